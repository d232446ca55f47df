/*
 * Turns the home screen's input into a launcher shortcut. The number is checked, then the picture
 * bytes or a default drawable are decoded and cropped to a circle. An install broadcast is then
 * sent, whose launch intent reopens MainActivity with the number and the app's shortcut key.
 * Errors reach the user only through the HomeView.
 */
package com.quarivio.base.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;

import com.quarivio.base.App;
import com.quarivio.base.activitys.MainActivity;
import com.quarivio.base.fragment.FragmentNavigator;
import com.quarivio.base.mvp.presenter.BasePresenter;
import com.quarivio.easycall.R;

class ShortcutPresenter extends BasePresenter<HomeView, HomePresenter> {

    ShortcutPresenter(Context context, FragmentNavigator fragmentHolder, HomeView view) {
        super(context, fragmentHolder, view);
        model = new EmptyHomePresenter();
    }

    void createShortcut(String label, String number, byte[] pictureBytes) {
        // An empty number stops here after the view shows the error, and nothing is broadcast.
        if (!checkPhoneNumber(number)) {
            return;
        }
        if (pictureBytes != null && pictureBytes.length != 0) {
            // decodeByteArray returns null for bytes it can't decode; toCircle passes null
            // through, so the shortcut then carries no icon bitmap.
            Bitmap avatar = BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length);
            avatar = toCircle(avatar);
            installShortcut(label, number, avatar);
        } else {
            Bitmap avatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_person);
            avatar = toCircle(avatar);
            installShortcut(label, number, avatar);
        }
    }

    private void installShortcut(String title, String number, Bitmap avatar) {
        Intent shortcutIntent = new Intent(App.getInstance(), MainActivity.class);
        // Launched from the launcher, the activity needs a new task; CLEAR_TOP closes activities
        // above an existing MainActivity instance in that task.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutIntent.putExtra("phone_number", number);
        // MainActivity compares this key to decide between calling directly and only opening the
        // dialer.
        shortcutIntent.putExtra("shortcut_key", App.getInstance().getShortcutKey());

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // An empty label falls back to the number, so a label "" with the number 12345 yields an
        // icon named 12345.
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, !TextUtils.isEmpty(title) ? title : number);
        // Launchers that read the duplicate extra are asked not to add a second icon with the same
        // name.
        intent.putExtra("duplicate", false);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, avatar);
        App.getInstance().sendBroadcast(intent);
    }

    private static Bitmap toCircle(Bitmap avatar) {
        if (avatar == null) {
            return null;
        }

        Bitmap newbmp = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbmp);
        // The radius uses the shorter side. A 200 by 120 bitmap gets r = 60 around the centre
        // (100, 60), so the circle touches the top and bottom edges and the sides are cut off.
        int r = Math.min(avatar.getWidth(), avatar.getHeight()) / 2;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, avatar.getWidth(), avatar.getHeight());
        paint.setAntiAlias(true);
        // A fully transparent base keeps everything outside the circle see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(avatar.getWidth() / 2, avatar.getHeight() / 2, r, paint);
        // With SRC_IN the avatar is drawn only where the circle already has alpha, so the circle
        // acts as a mask and its fill colour never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source and destination rects are the same, so the avatar is copied at its own size
        // without scaling.
        canvas.drawBitmap(avatar, rect, rect, paint);
        return newbmp;
    }

    private boolean checkPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            view.showError(App.getInstance().getString(R.string.phone_number_empty));
            return false;
        }

        return true;
    }
}
