package com.quarivio.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.quarivio.base.activitys.MainActivity;
import com.quarivio.base.home.HomeFragment;
import com.quarivio.base.splash.SplashFragment;
import com.quarivio.easycall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsSplashThenHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.getInstance().getTypeface());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        assertTrue(current instanceof SplashFragment);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        current = activity.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        assertTrue(current instanceof HomeFragment);
        View home = current.getView();
        for (int id : new int[]{R.id.avatar, R.id.shortcut_name, R.id.shortcut_phone_number, R.id.create, R.id.contact, R.id.choose_image}) {
            assertNotNull(home.findViewById(id));
        }
    }
}
