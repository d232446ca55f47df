/*
 * Turns a set of protected fields (rotation, scale, translation, pivot, camera position, alpha)
 * into the matrix and alpha of an Android Transformation. initialize stores the view size that
 * subclasses read. Subclasses set the fields in applyTransformation, call super so the base can
 * interpolate alpha, and then call applyMatrix.
 */
package com.quarivio.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Transform3dAnimation extends Animation {
    private Camera camera = new Camera();
    protected int viewWidth = 0, viewHeight = 0;

    // Matrix values
    protected float alpha = 1f, pivotX = 0, pivotY = 0;
    protected float scaleX = 1f, scaleY = 1f;
    protected float rotationX = 0, rotationY = 0, rotationZ = 0;
    protected float translateX = 0, translateY = 0;
    protected float depth = 0;
    protected float cameraX = 0f, cameraY = 0f, cameraZ = -0.8f;
    /**
     * Alpha is interpolated only when both values are non-negative; with the -1 defaults, alpha
     * keeps whatever the subclass set.
     */
    private float startAlpha = -1, endAlpha = -1;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (startAlpha >= 0 && endAlpha >= 0) {
            alpha = startAlpha + (endAlpha - startAlpha) * interpolatedTime;
        }
    }

    protected void applyMatrix(Transformation t) {
        Matrix matrix = t.getMatrix();
        final float width = viewWidth;
        final float height = viewHeight;

        final float px = pivotX;
        final float py = pivotY;
        final float rx = rotationX;
        final float ry = rotationY;
        final float rz = rotationZ;

        // The camera is used only for a nonzero rotation. Save and restore keep one frame's
        // rotation from stacking on the next, and the pre and post translations move the centre of
        // rotation to the pivot.
        if (rx != 0 || ry != 0 || rz != 0) {
            Camera camera = this.camera;
            camera.save();
            camera.setLocation(cameraX, cameraY, cameraZ);
            if (depth != 0) {
                camera.translate(0, 0, depth);
            }
            camera.rotateX(rx);
            camera.rotateY(ry);
            camera.rotateZ(-rz);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-px, -py);
            matrix.postTranslate(px, py);
        }

        final float sx = scaleX;
        final float sy = scaleY;
        if (sx != 1.0f || sy != 1.0f) {
            matrix.postScale(sx, sy);
            // Shifts the result so the pivot stays in place: with width 100, pivot 50 and scale 2,
            // the shift is -(50/100)*(200-100) = -50.
            matrix.postTranslate(-(px / width) * ((width * sx) - width), -(py / height) * ((height * sy) - height));
        }

        matrix.postTranslate(translateX, translateY);
        t.setAlpha(alpha);
    }
}
