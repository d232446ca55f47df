/*
 * Holds the reverse flag shared by the flip and slide animations and sets their duration.
 */
package com.quarivio.animation;

class DirectionalAnimation extends Transform3dAnimation {
    boolean reverse;

    DirectionalAnimation(boolean reverse, int duration) {
        this.reverse = reverse;
        setDuration(duration);
    }
}
