/*
 * Turns a view half a circle about its vertical axis while shifting it by its width, so one screen
 * flips out as another flips in. initialize fixes the pivot and camera depth from the view size.
 * On each frame applyTransformation sets rotation, translation and alpha, and then applyMatrix
 * writes them into the Transformation.
 */
package com.quarivio.animation;

import android.view.animation.Transformation;

public class FlipAnimations {

    public static class FlipInAnimation extends DirectionalAnimation {

        public FlipInAnimation(boolean reverse, int duration) {
            super(reverse, duration);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // pivot on the vertical center and on the flipping edge
            pivotY = height * 0.5f;
            pivotX = reverse ? 0 : width;
            // Camera depth scales with width, so a 1000 px view gives -15.
            cameraZ = -width * 0.015f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // After negation, forward runs rotationY from 0 to -180 and reverse runs it from 180
            // down to 0; for example, reverse at 0.25 gives time 0.75, 135 degrees and translateX
            // of 0.75 widths.
            float time = reverse ? (interpolatedTime - 1.0f) : interpolatedTime;
            time *= -1.0f;
            rotationY = 180.0f * time;
            translateX = viewWidth * time;

            // Alpha is assigned after this call, so it overrides any fade the base class
            // interpolates.
            super.applyTransformation(interpolatedTime, t);

            // 180 / 360 = 0.5f
            if (reverse) {
                // Reverse hides the view for the first half of the turn and shows it for the
                // second; forward does the opposite.
                alpha = interpolatedTime <= 0.5f ? 0.0f : 1.0f;
            } else {
                alpha = interpolatedTime <= 0.5f ? 1.0f : 0.0f;
            }

            applyMatrix(t);
        }
    }

    static class FlipOutAnimation extends DirectionalAnimation {

        FlipOutAnimation(boolean reverse, int duration) {
            super(reverse, duration);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            pivotY = height * 0.5f;
            pivotX = reverse ? width : 0;
            cameraZ = -width * 0.015f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Mirror of FlipInAnimation: forward runs rotationY from 0 to 180 and translateX from
            // 0 to the width, while reverse starts from -180 and minus the width and ends at 0.
            float time = reverse ? (interpolatedTime - 1.0f) : interpolatedTime;
            time *= -1.0f;
            rotationY = -180.0f * time;
            translateX = -viewWidth * time;
            super.applyTransformation(interpolatedTime, t);

            // 180 / 360 = 0.5f
            if (reverse) {
                alpha = interpolatedTime <= 0.5f ? 0.0f : 1.0f;
            } else {
                alpha = interpolatedTime <= 0.5f ? 1.0f : 0.0f;
            }
            applyMatrix(t);
        }
    }
}
