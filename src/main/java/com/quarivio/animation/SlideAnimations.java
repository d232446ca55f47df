/*
 * Moves a view sideways by its width with no rotation, one class per direction, each setting
 * translateX before applying the matrix.
 */
package com.quarivio.animation;

import android.view.animation.Transformation;

class SlideAnimations {

    static class SlideInAnimation extends DirectionalAnimation {

        /**
         * Takes duration before reverse, the opposite order to DirectionalAnimation.
         */
        SlideInAnimation(int duration, boolean reverse) {
            super(reverse, duration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Forward slides from 0 to the width; reverse slides from minus the width to 0.
            float time = reverse ? (interpolatedTime - 1.0f) : interpolatedTime;
            translateX = viewWidth * time;
            super.applyTransformation(interpolatedTime, t);
            applyMatrix(t);
        }
    }

    static class SlideOutAnimation extends DirectionalAnimation {

        SlideOutAnimation(int duration, boolean reverse) {
            super(reverse, duration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Forward slides from 0 to minus the width; reverse slides from the width to 0.
            float time = reverse ? (interpolatedTime - 1.0f) : interpolatedTime;
            translateX = -viewWidth * time;
            super.applyTransformation(interpolatedTime, t);
            applyMatrix(t);
        }
    }
}
