package com.quarivio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivio.animation.AnimationFactory;
import com.quarivio.base.activitys.MainActivity;
import com.quarivio.base.actionbar.NativeActionBar;
import com.quarivio.base.home.HomeFragment;
import com.quarivio.base.mvp.model.MvpModel;
import com.quarivio.base.mvp.presenter.BasePresenter;
import com.quarivio.base.mvp.view.MvpView;
import com.quarivio.base.sound.SoundPlayer;
import com.quarivio.easycall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment transitions, fragment wrappers, widgets
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BasePartsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment current(BaseActivity activity) {
        return activity.fragmentHolder.currentFragment();
    }

    private static MainActivity launchToHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void animTypePicksTransitionAndBackMirrorsIt() {
        MainActivity activity = launchToHome();
        Fragment home = current(activity);
        int[][] typeAndMirror = {{1, -1}, {9, 11}};
        for (int[] types : typeAndMirror) {
            HomeFragment next = new HomeFragment();
            next.setAnimType(types[0]);
            activity.fragmentHolder.show(next, true);
            activity.getSupportFragmentManager().executePendingTransactions();
            assertEquals(AnimationFactory.createAnimation(types[0], true, false).getClass(),
                    next.getView().getAnimation().getClass());

            activity.onBackPressed();
            assertEquals(types[1], next.getAnimType());
            idle();
            assertSame(home, current(activity));
        }
    }

    @Test
    public void navigatorSkipsTransactionsWhileStateIsSaved() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Fragment splash = current(activity);
        controller.pause().saveInstanceState(new Bundle()).stop();
        activity.fragmentHolder.show(new HomeFragment(), false);
        idle();
        assertSame(splash, current(activity));

        controller.restart().start().resume();
        activity.fragmentHolder.show(new HomeFragment(), false);
        idle();
        assertTrue(current(activity) instanceof HomeFragment);
    }

    /**
     * A fragment with the loading view, on the app's own splash layout
     */
    public static class LoadingFragment extends BaseFragment<BasePresenter> {
        @Override
        protected boolean hasLoadingView() {
            return true;
        }

        @Override
        public boolean hasActionBar() {
            return getArguments() != null;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.fragment_splash;
        }

        @Override
        protected void initViews() {
        }
    }

    private static View show(BaseActivity activity, Fragment fragment) {
        activity.fragmentHolder.show(fragment, false);
        idle();
        return fragment.getView();
    }

    @Test
    public void wrappersAddActionBarAndLoadingView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View splash = current(activity).getView();
        assertNull(splash.findViewById(R.id.action_bar));
        assertNull(splash.findViewById(R.id.loading));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View home = current(activity).getView();
        assertTrue(home.findViewById(R.id.action_bar) instanceof NativeActionBar);
        assertEquals("", ((TextView) home.findViewById(R.id.actionbar_title)).getText().toString());
        assertNull(home.findViewById(R.id.loading));

        LoadingFragment loadingOnly = new LoadingFragment();
        View view = show(activity, loadingOnly);
        assertTrue(view.findViewById(R.id.loading) instanceof LoadingView);
        assertSame(loadingOnly.loadingView, view.findViewById(R.id.loading));
        assertNull(view.findViewById(R.id.action_bar));

        LoadingFragment both = new LoadingFragment();
        both.setArguments(new Bundle());
        view = show(activity, both);
        assertSame(both.loadingView, view.findViewById(R.id.loading));
        assertTrue(view.findViewById(R.id.actionbar_title) != null);
        for (View below : new View[]{both.loadingView, ((RelativeLayout) view).getChildAt(2)}) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) below.getLayoutParams();
            assertEquals(R.id.action_bar, params.getRule(RelativeLayout.BELOW));
        }
    }

    /**
     * Writes down each hook that BaseFragment calls on its presenter
     */
    public static class HookFragment extends LoadingFragment {
        final List<String> hooks = new ArrayList<>();

        @Override
        protected void initViews() {
            presenter = new BasePresenter<MvpView, MvpModel>(getActivity(), fragmentHolder, null) {
                @Override public void onCreate(Bundle savedInstanceState) { hooks.add("create"); }
                @Override public void onStart() { hooks.add("start"); }
                @Override public void onResume() { hooks.add("resume"); }
                @Override public void onPause() { hooks.add("pause"); }
                @Override public void onStop() { hooks.add("stop"); }
                @Override public void onDestroyView() { hooks.add("destroyView"); }
                @Override public void onDestroy() { hooks.add("destroy"); }
            };
        }
    }

    @Test
    public void presenterHooksFollowFragmentLifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HookFragment fragment = new HookFragment();
        show(controller.get(), fragment);
        assertEquals(Arrays.asList("create", "start", "resume"), fragment.hooks);
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("create", "start", "resume", "pause", "stop", "start", "resume",
                "pause", "stop", "destroyView", "destroy"), fragment.hooks);
    }

    /**
     * Records the primary arc of each frame: its start and sweep
     */
    private static class ArcCanvas extends Canvas {
        final List<float[]> arcs = new ArrayList<>();

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            arcs.add(new float[]{startAngle, sweepAngle});
        }
    }

    @Test
    public void loadingArcsTurnGrowAndShrink() {
        launchToHome();
        LoadingView loading = new LoadingView(App.getInstance());
        loading.layout(0, 0, 100, 100);
        ArcCanvas canvas = new ArcCanvas();
        int frames = 130;
        for (int i = 0; i < frames; i++) {
            loading.onDraw(canvas);
        }
        List<Float> sweeps = new ArrayList<>();
        for (int i = 0; i < frames; i++) {
            float[] shadowFirst = canvas.arcs.get(i * 4);
            float[] first = canvas.arcs.get(i * 4 + 2);
            float[] second = canvas.arcs.get(i * 4 + 3);
            // turns 10 degrees a frame, kept within 1..360
            assertEquals((10 * i + 9) % 360 + 1, first[0], 0f);
            assertEquals(180, (second[0] - first[0] + 360) % 360, 0f);
            assertEquals(first[1], second[1], 0f);
            assertEquals(first[1], shadowFirst[1], 0f);
            sweeps.add(first[1]);
        }
        // grows by 2 from 10 to 160, shrinks by 4 to 8, then grows again
        for (int i = 0; i <= 75; i++) {
            assertEquals(10 + 2 * i, sweeps.get(i), 0f);
        }
        for (int i = 76; i <= 113; i++) {
            assertEquals(160 - 4 * (i - 75), sweeps.get(i), 0f);
        }
        assertEquals(8, sweeps.get(113), 0f);
        assertTrue(sweeps.get(frames - 1) > 10);
    }

    @Test
    public void widgetsUseAppTypefaceAndButtonsClick() {
        View home = current(launchToHome()).getView();
        assertSame(App.getInstance().getTypeface(), ((TextView) home.findViewById(R.id.create)).getTypeface());
        assertSame(App.getInstance().getTypeface(), ((TextView) home.findViewById(R.id.shortcut_phone_number)).getTypeface());
        assertSame(App.getInstance().getTypeface(), ((TextView) home.findViewById(R.id.actionbar_title)).getTypeface());

        SoundPool sounds = ReflectionHelpers.getField(SoundPlayer.getInstance(), "soundPool");
        shadowOf(sounds).clearPlayed();
        home.findViewById(R.id.contact).performClick();
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.click));
    }
}
