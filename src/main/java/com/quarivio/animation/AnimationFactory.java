/*
 * Builds the custom transition animations that fragments ask for by an integer type, and maps each
 * type to its opposite for Back navigation. createAnimation turns a type plus an enter flag into a
 * 700 ms flip or slide, and passes the enter flag on as the animation's reverse flag.
 * getMirroredAnimType pairs the types so that a fragment popped by Back plays its transition the
 * other way.
 */
package com.quarivio.animation;

import android.view.animation.Animation;

import com.quarivio.animation.FlipAnimations.FlipInAnimation;
import com.quarivio.animation.FlipAnimations.FlipOutAnimation;
import com.quarivio.animation.SlideAnimations.SlideInAnimation;
import com.quarivio.animation.SlideAnimations.SlideOutAnimation;

public class AnimationFactory {

    // -1 and 1 are the two flip directions, 9 and 11 the two slide directions
    public static Animation createAnimation(int type, boolean in, boolean viewDestroyed) {
        Animation animation = null;
        switch (type) {
            case -1:
                if (viewDestroyed && in) {
                    animation = new FlipInAnimation(in, 700);
                } else {
                    animation = new FlipOutAnimation(in, 700);
                }
                break;
            case 1:
                if (viewDestroyed && in) {
                    animation = new FlipOutAnimation(in, 700);
                } else {
                    animation = new FlipInAnimation(in, 700);
                }
                break;
            case 9:
                if (viewDestroyed && in) {
                    animation = new SlideInAnimation(700, in);
                } else {
                    animation = new SlideOutAnimation(700, in);
                }
                break;
            case 11:
                // Type 11 ignores viewDestroyed and always uses the In slide.
                animation = new SlideInAnimation(700, in);
                break;
        }
        return animation;
    }

    // Maps an animation type to the one played in the opposite direction
    public static int getMirroredAnimType(int type) {
        // Pairs are symmetric, so 9 gives 11 and 11 gives 9; an unknown type gives 0, which
        // BaseFragment treats as no custom animation.
        switch (type) {
            case -2:
                return 2;
            case -1:
                return 1;
            case 1:
                return -1;
            case 2:
                return -2;
            case 5:
                return 7;
            case 6:
                return 8;
            case 7:
                return 5;
            case 8:
                return 6;
            case 9:
                return 11;
            case 10:
                return 12;
            case 11:
                return 9;
            case 12:
                return 10;
        }
        return 0;
    }

}
