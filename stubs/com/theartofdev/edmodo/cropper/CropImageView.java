/*
 * Stand-in for the crop view of an outside image-cropper library that no registry here serves.
 * It holds only what EditPictureFragment calls, written from those calls: it rotates and crops
 * the bitmap it holds for real, and draws the picture with its crop window. The one-letter
 * names a(...) are the callers'.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {

    /**
     * The library's Guidelines also has OFF and ON_TOUCH; this enum holds only ON.
     */
    public enum Guidelines { ON }

    /**
     * The library also offers an OVAL shape; here RECTANGLE is the only one.
     */
    public enum CropShape { RECTANGLE }

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int degrees;
    private Guidelines guidelines;
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean fixedAspectRatio;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setColor(Color.WHITE);
        windowPaint.setStrokeWidth(3);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        invalidate();
    }

    /**
     * A new image starts unrotated
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        degrees = 0;
        invalidate();
    }

    /**
     * Sets the rotation of the image, in degrees
     */
    public void a(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    public int getRotatedDegrees() {
        return degrees;
    }

    /**
     * The rotated image cut to the crop window
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Rect window = cropWindow(rotated.getWidth(), rotated.getHeight());
        return Bitmap.createBitmap(rotated, window.left, window.top, window.width(), window.height());
    }

    /**
     * The cropped image scaled to width x height
     */
    public Bitmap a(int width, int height) {
        Bitmap cropped = getCroppedImage();
        return cropped == null ? null : Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    /**
     * With a fixed aspect ratio the largest centred square, else the whole image
     */
    private Rect cropWindow(int width, int height) {
        if (!fixedAspectRatio) {
            return new Rect(0, 0, width, height);
        }
        // This window is fixed and the user cannot drag or resize it, unlike the library's crop
        // view, where the window can be moved by touch.
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        boolean sideways = degrees % 180 != 0;
        int width = sideways ? bitmap.getHeight() : bitmap.getWidth();
        int height = sideways ? bitmap.getWidth() : bitmap.getHeight();
        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        float left = (getWidth() - width * scale) / 2;
        float top = (getHeight() - height * scale) / 2;

        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.scale(scale, scale);
        canvas.rotate(degrees);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, bitmapPaint);
        canvas.restore();

        Rect crop = cropWindow(width, height);
        RectF window = new RectF(left + crop.left * scale, top + crop.top * scale,
                left + crop.right * scale, top + crop.bottom * scale);
        if (cropShape == CropShape.RECTANGLE) {
            canvas.drawRect(window, windowPaint);
        }
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, windowPaint);
                canvas.drawLine(window.left, y, window.right, y, windowPaint);
            }
        }
    }
}
