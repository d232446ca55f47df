package com.quarivio.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationsTest {
    private static final int WIDTH = 400;

    /**
     * Rotation, translation and alpha of a 400 px wide view at the start, middle and end
     */
    private static float[] frames(DirectionalAnimation animation) {
        animation.initialize(WIDTH, 200, WIDTH, 200);
        float[] frames = new float[9];
        for (int i = 0; i < 3; i++) {
            Transformation t = new Transformation();
            animation.applyTransformation(i * 0.5f, t);
            float[] matrix = new float[9];
            t.getMatrix().getValues(matrix);
            frames[i * 3] = animation.rotationY;
            // with no rotation the matrix holds the translation alone
            frames[i * 3 + 1] = animation.rotationY == 0 ? matrix[Matrix.MTRANS_X] : animation.translateX;
            frames[i * 3 + 2] = t.getAlpha();
        }
        return frames;
    }

    @Test
    public void flipsTurnMoveAndFadeAtMidpoint() {
        assertArrayEquals(new float[]{0, 0, 1, -90, -200, 1, -180, -400, 0},
                frames(new FlipAnimations.FlipInAnimation(false, 700)), 0.01f);
        assertArrayEquals(new float[]{180, 400, 0, 90, 200, 0, 0, 0, 1},
                frames(new FlipAnimations.FlipInAnimation(true, 700)), 0.01f);
        assertArrayEquals(new float[]{0, 0, 1, 90, 200, 1, 180, 400, 0},
                frames(new FlipAnimations.FlipOutAnimation(false, 700)), 0.01f);
        assertArrayEquals(new float[]{-180, -400, 0, -90, -200, 0, 0, 0, 1},
                frames(new FlipAnimations.FlipOutAnimation(true, 700)), 0.01f);

        FlipAnimations.FlipInAnimation flip = new FlipAnimations.FlipInAnimation(false, 700);
        flip.initialize(WIDTH, 200, WIDTH, 200);
        assertEquals(WIDTH, flip.pivotX, 0f);
        assertEquals(-6, flip.cameraZ, 0.01f);
    }

    @Test
    public void slidesMoveOneWidth() {
        assertArrayEquals(new float[]{0, 0, 1, 0, 200, 1, 0, 400, 1},
                frames(new SlideAnimations.SlideInAnimation(700, false)), 0.01f);
        assertArrayEquals(new float[]{0, -400, 1, 0, -200, 1, 0, 0, 1},
                frames(new SlideAnimations.SlideInAnimation(700, true)), 0.01f);
        assertArrayEquals(new float[]{0, 0, 1, 0, -200, 1, 0, -400, 1},
                frames(new SlideAnimations.SlideOutAnimation(700, false)), 0.01f);
        assertArrayEquals(new float[]{0, 400, 1, 0, 200, 1, 0, 0, 1},
                frames(new SlideAnimations.SlideOutAnimation(700, true)), 0.01f);
    }

    private static String created(int type, boolean in, boolean viewDestroyed) {
        Animation animation = AnimationFactory.createAnimation(type, in, viewDestroyed);
        return animation == null ? null : animation.getClass().getSimpleName();
    }

    @Test
    public void factorySwapsEntryForRebuiltViews() {
        assertEquals("FlipOutAnimation", created(-1, true, false));
        assertEquals("FlipInAnimation", created(-1, true, true));
        assertEquals("FlipOutAnimation", created(-1, false, true));
        assertEquals("FlipInAnimation", created(1, true, false));
        assertEquals("FlipOutAnimation", created(1, true, true));
        assertEquals("FlipInAnimation", created(1, false, true));
        assertEquals("SlideOutAnimation", created(9, true, false));
        assertEquals("SlideInAnimation", created(9, true, true));
        assertEquals("SlideInAnimation", created(11, true, false));
        assertEquals("SlideInAnimation", created(11, false, true));
        assertNull(created(2, true, false));
    }

    @Test
    public void mirroredTypesPairUp() {
        int[][] pairs = {{-2, 2}, {-1, 1}, {5, 7}, {6, 8}, {9, 11}, {10, 12}};
        for (int[] pair : pairs) {
            assertEquals(pair[1], AnimationFactory.getMirroredAnimType(pair[0]));
            assertEquals(pair[0], AnimationFactory.getMirroredAnimType(pair[1]));
        }
        assertEquals(0, AnimationFactory.getMirroredAnimType(0));
        assertEquals(0, AnimationFactory.getMirroredAnimType(3));
    }
}
