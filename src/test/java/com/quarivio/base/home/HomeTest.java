package com.quarivio.base.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarivio.base.activitys.MainActivity;
import com.quarivio.base.mvp.dialog.PermissionRationaleDialog;
import com.quarivio.easycall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Create a shortcut, permission refused, call from a shortcut, pick a contact
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private static final String INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    private Application app;
    private MainActivity activity;
    private Fragment home;

    @Before
    public void launchToHome() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home = activity.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
    }

    private void create(String name, String number) {
        ((TextView) home.getView().findViewById(R.id.shortcut_name)).setText(name);
        ((TextView) home.getView().findViewById(R.id.shortcut_phone_number)).setText(number);
        home.getView().findViewById(R.id.create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> shortcuts() {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (INSTALL_SHORTCUT.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    /**
     * Answers the system's permission screen, as Android does when the user taps
     */
    private void answerPermission(int result) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.CALL_PHONE, names[0]);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createSendsCallShortcutWithCircleIcon() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        create("Mum", "0123 456");

        assertEquals(1, shortcuts().size());
        Intent shortcut = shortcuts().get(0);
        assertEquals("Mum", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent call = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("0123 456", call.getStringExtra("phone_number"));
        Bitmap icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        assertEquals(96, icon.getWidth());
        assertEquals(0, Color.alpha(icon.getPixel(2, 2)));
        assertEquals(Color.rgb(0x60, 0x7D, 0x8B), icon.getPixel(48, 48));
    }

    @Test
    public void labelFallsBackToNumberAndEmptyNumberIsRefused() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        create("", "0123 456");
        assertEquals("0123 456", shortcuts().get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        create("Mum", "  ");
        assertEquals(1, shortcuts().size());
        assertEquals(app.getString(R.string.phone_number_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionShowsRationaleOnce() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        create("Mum", "0123 456");
        answerPermission(PackageManager.PERMISSION_DENIED);

        Fragment shown = home.getChildFragmentManager().findFragmentByTag("tag_permission");
        assertTrue(shown instanceof PermissionRationaleDialog);
        Dialog dialog = ((PermissionRationaleDialog) shown).getDialog();
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        assertEquals(0.5f, attributes.dimAmount, 0f);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, attributes.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, attributes.height);

        create("Mum", "0123 456");
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(1, home.getChildFragmentManager().getFragments().size());
        assertTrue(shortcuts().isEmpty());

        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void grantedOnRequestCreatesShortcut() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        create("Mum", "0123 456");
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals("Mum", shortcuts().get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNull(home.getChildFragmentManager().findFragmentByTag("tag_permission"));
    }

    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void shortcutCallsNumberOnlyWithPermission() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        create("Mum", "0123 456");
        Intent shortcut = shortcuts().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        MainActivity called = start(shortcut);
        assertTrue(called.isFinishing());
        Intent call = shadowOf(called).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertEquals("0123 456", call.getData().getSchemeSpecificPart());

        // a number that does not come from the app's own shortcut only opens the dialer
        Intent other = new Intent(app, MainActivity.class).putExtra("phone_number", "0123 456");
        assertEquals(Intent.ACTION_DIAL, shadowOf(start(other)).getNextStartedActivity().getAction());

        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        MainActivity refused = start(shortcut);
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void pickedContactFillsNumber() {
        Robolectric.buildContentProvider(ContactsProvider.class).create("test.contacts");
        home.getView().findViewById(R.id.contact).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        assertEquals(1405, pick.requestCode & 0xffff);

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.contacts/phones/1")));
        shadowOf(Looper.getMainLooper()).idle();
        View number = home.getView().findViewById(R.id.shortcut_phone_number);
        assertEquals("555 0101", ((TextView) number).getText().toString());
    }

    /**
     * Stands for the contacts app: any row it is asked for has the number 555 0101
     */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"555 0101"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
