/*
 * Entry activity with two roles. Started by a home screen shortcut that carries a phone number, it
 * finishes at once and hands the number to the phone app. Started normally, it shows the main
 * layout and puts the splash screen in the fragment container.
 */
package com.quarivio.base.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.quarivio.base.App;
import com.quarivio.base.BaseActivity;
import com.quarivio.base.splash.SplashFragment;
import com.quarivio.base.util.LogUtils;
import com.quarivio.base.util.WindowUtils;
import com.quarivio.easycall.R;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setFullscreen(this, true);
        LogUtils.logError("onCreate");
        // Launched from a home screen shortcut: place the call right away. A number without the
        // key of the app's own shortcuts only opens the dialer, where the user confirms the call.
        String number = getIntent().getStringExtra("phone_number");
        if (!TextUtils.isEmpty(number)) {
            // finish() only marks the activity to close; the intent below is still started from
            // this onCreate.
            finish();
            boolean ownShortcut = App.getInstance().getShortcutKey()
                    .equals(getIntent().getStringExtra("shortcut_key"));
            Intent intent = new Intent(ownShortcut ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
            intent.setData(Uri.fromParts("tel", number, null));
            // For the app's own shortcut without CALL_PHONE granted, nothing is started at all; a
            // dial intent needs no permission and is always sent.
            if (!ownShortcut || ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            }
        } else {
            setContentView(R.layout.activity_main);
            final Fragment currentFragment = fragmentHolder.currentFragment();
            // Only an empty container gets the splash screen, so a fragment the manager already
            // holds, for example after recreation, stays in place.
            if (currentFragment == null) {
                // false keeps the splash screen off the back stack.
                fragmentHolder.show(new SplashFragment(), false);
            }
        }
    }
}
