/*
 * Draws a spinner of two arcs on opposite sides of a circle, each over a shadow shifted 2 px down
 * and right. The arcs rotate 10 degrees per frame while their sweep grows to 160 degrees and
 * shrinks back again. onSizeChanged lays out the arc boxes and resets the sweep. onDraw draws one
 * frame, advances the angles and invalidates itself to draw the next.
 */
package com.quarivio.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quarivio.easycall.R;

public class LoadingView extends View {
    private static final int colorGreen = Color.parseColor("#FF2FBA00");
    private static final int colorOrange = Color.parseColor("#FFFF6600");
    private static final int colorGray = Color.parseColor("#b8b8b8");

    /**
     * Read when the class loads through App.getInstance, so App.onCreate must have run before any
     * LoadingView is used.
     */
    private static final int defaultStrokeWidth =
            App.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_weight_loading_view);

    private Paint paint;
    private int strokeWidth, shadowOffset;
    private int primaryColor, secondaryColor, shadowColor;

    /**
     * Start angles 180 degrees apart keep the two arcs opposite, since both advance by the same
     * step.
     */
    private int firstStartAngle = 10, secondStartAngle = 190;
    private int sweepAngle, rotationSpeed;
    private float sweepSpeed;
    private boolean growing = true;

    private RectF arcRect, shadowRect;

    public LoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        rotationSpeed = 10;
        sweepSpeed = 2;
        strokeWidth = defaultStrokeWidth;
        shadowOffset = 2;
        primaryColor = colorGreen;
        secondaryColor = colorOrange;
        shadowColor = colorGray;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        sweepAngle = 10;

        // Insets the arc by twice the stroke width so the stroke and its shadow stay inside the
        // view; shadowRect is the same box moved by shadowOffset.
        int padding = strokeWidth * 2;
        arcRect = new RectF(padding, padding, w - padding, h - padding);

        shadowRect = new RectF(shadowOffset + padding, shadowOffset + padding,
                w - padding + shadowOffset, h - padding + shadowOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean invalidate = false;

        // Shadows are drawn first so the colored arcs paint over them.
        paint.setColor(shadowColor);
        canvas.drawArc(shadowRect, firstStartAngle, sweepAngle, false, paint);
        canvas.drawArc(shadowRect, secondStartAngle, sweepAngle, false, paint);

        paint.setColor(primaryColor);
        canvas.drawArc(arcRect, firstStartAngle, sweepAngle, false, paint);
        paint.setColor(secondaryColor);
        canvas.drawArc(arcRect, secondStartAngle, sweepAngle, false, paint);

        firstStartAngle += rotationSpeed;
        secondStartAngle += rotationSpeed;

        // The wrap keeps angles within 10..360: 360 stays, and 370 becomes 10.
        if (firstStartAngle > 360) firstStartAngle -= 360;
        if (secondStartAngle > 360) secondStartAngle -= 360;

        // The sweep grows by 2 per frame and shrinks by 4, so from 160 it passes 12 and stops at 8
        // after 38 frames, where the bound check flips it back to growing.
        if (growing) {
            if (sweepAngle < 160) {
                sweepAngle += sweepSpeed;
                invalidate = true;
            }
        } else {
            if (sweepAngle > rotationSpeed) {
                sweepAngle -= 2 * sweepSpeed;
                invalidate = true;
            }
        }

        // Flips direction at either bound; every path sets invalidate, so the spinner keeps
        // redrawing for as long as the view is drawn.
        if (sweepAngle >= 160 || sweepAngle <= 10) {
            growing = !growing;
            invalidate = true;
        }

        if (invalidate) invalidate();
    }
}
