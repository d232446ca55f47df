/*
 * Drives the picture flow end to end under Robolectric with native graphics, so bitmaps hold real
 * pixels that can be compressed, decoded and read back. The home fragment of MainActivity starts
 * ImagePickerActivity for a result. pick() builds that picker, checks that it asks for any image
 * through ACTION_GET_CONTENT, and answers with a generated two-colour PNG. The picker shows
 * EditPictureFragment, whose rotate, cut and finish buttons end the picker with the image as bytes
 * in the data_picture extra. Home then shows those bytes as its avatar and puts them into the
 * shortcut it broadcasts. Other tests cover finishing without a cut, cancelled or unreadable
 * picks, and BitmapUtils' sampled decoding.
 */
package com.quarivio.base.pickers.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivio.base.activitys.MainActivity;
import com.quarivio.base.pickers.images.edit.EditPictureFragment;
import com.quarivio.base.util.BitmapUtils;
import com.quarivio.easycall.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Choose a picture, rotate and cut it, and use it for the shortcut
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A picture file, red in its top half and blue in its bottom half
     */
    private Uri picture(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Everything is painted red, then drawing is clipped to the lower half before blue is
        // drawn, so only the top rows stay red and any later check of which side is red shows how
        // the picture was turned.
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, height / 2, width, height);
        canvas.drawColor(Color.BLUE);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so pixels read back stay exactly
            // Color.RED and Color.BLUE.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Holds the controller from the last pick() so a test can drive the picker's lifecycle
     * afterwards; each call to pick() replaces it.
     */
    private ActivityController<ImagePickerActivity> picking;

    /**
     * Starts the picker as home asks for it and answers its image pick
     */
    private ImagePickerActivity pick(Intent fromHome, int resultCode, Uri picked) {
        // setup() runs create, start and resume, and by then the picker must already have started
        // the content request that is read next.
        picking = Robolectric.buildActivity(ImagePickerActivity.class, fromHome).setup();
        ImagePickerActivity picker = picking.get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // A null URI stands for a cancelled pick; idling the main looper lets the work the picker
        // posts in answer run before the caller inspects it.
        shadowOf(picker).receiveResult(pick.intent, resultCode, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static EditPictureFragment editor(ImagePickerActivity picker) {
        // The cast fails if the picker has put anything other than the editor into contentLayout.
        return (EditPictureFragment) picker.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
    }

    @Test
    public void chosenPictureIsRotatedCutAndUsedForShortcut() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets main-looper work due within two seconds run before the home fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        home.getView().findViewById(R.id.choose_image).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), choose.intent.getComponent().getClassName());
        // Support-library fragments start activities with their index packed above the low 16 bits
        // of the request code, so masking leaves the fragment's own code.
        assertEquals(2303, choose.requestCode & 0xffff);

        ImagePickerActivity picker = pick(choose.intent, Activity.RESULT_OK, picture(600, 400));
        EditPictureFragment editor = editor(picker);
        TextView title = editor.getView().findViewById(R.id.actionbar_title);
        assertEquals(picker.getString(R.string.edit_picture), title.getText().toString());
        CropImageView cropView = editor.getView().findViewById(R.id.avatar);
        // decoded within 512x512 as 300x200, so its square crop is 200 wide
        assertEquals(200, cropView.getCroppedImage().getWidth());

        editor.getView().findViewById(R.id.rotate).performClick();
        assertEquals("rotate = -90", ShadowToast.getTextOfLatestToast());
        assertEquals(-90, cropView.getRotatedDegrees());
        // leaving the app and coming back keeps the turned picture
        picking.pause().stop().restart().start().resume();
        assertEquals(-90, cropView.getRotatedDegrees());
        editor.getView().findViewById(R.id.cut).performClick();
        editor.getView().findViewById(R.id.finish).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        byte[] bytes = result.getByteArrayExtra("data_picture");
        Bitmap returned = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The square keeps the 200-pixel side: the turned image is 200x300, its centred square
        // spans rows 50 to 250, and columns below 100 are red while the rest are blue.
        assertEquals(200, returned.getWidth());
        assertEquals(200, returned.getHeight());
        // turned -90 degrees, the red top half is now on the left
        assertEquals(Color.RED, returned.getPixel(10, 20));
        assertEquals(Color.BLUE, returned.getPixel(190, 20));

        // Hands the picker's result back to main under the original request, as if the picker had
        // just closed.
        shadowOf(main).receiveResult(choose.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView avatar = home.getView().findViewById(R.id.avatar);
        assertEquals(200, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

        // The create click runs with CALL_PHONE already granted, so it goes on to send the
        // shortcut.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ((TextView) home.getView().findViewById(R.id.shortcut_phone_number)).setText("0123 456");
        home.getView().findViewById(R.id.create).performClick();
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        Bitmap icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        // The test expects a fully transparent corner in the icon, while points at mid-height near
        // the left and right still show the picture's red and blue.
        assertEquals(0, Color.alpha(icon.getPixel(2, 2)));
        assertEquals(Color.RED, icon.getPixel(30, 100));
        assertEquals(Color.BLUE, icon.getPixel(170, 100));
    }

    @Test
    public void finishWithoutCutReturns256Square() throws IOException {
        // Any starting intent works for pick(); with no rotate or cut, finishing is expected to
        // give a 256-pixel square.
        ImagePickerActivity picker = pick(new Intent(), Activity.RESULT_OK, picture(600, 400));
        editor(picker).getView().findViewById(R.id.finish).performClick();
        byte[] bytes = shadowOf(picker).getResultIntent().getByteArrayExtra("data_picture");
        Bitmap returned = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(256, returned.getWidth());
        assertEquals(256, returned.getHeight());
    }

    @Test
    public void cancelledOrUnreadablePickFinishesCancelled() {
        ImagePickerActivity cancelled = pick(new Intent(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // gone.png is never created, so the URI points at nothing the picker can read.
        ImagePickerActivity unreadable = pick(new Intent(), Activity.RESULT_OK, Uri.fromFile(new File(folder.getRoot(), "gone.png")));
        assertTrue(unreadable.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unreadable).getResultCode());
    }

    @Test
    public void sampledDecodeFitsBoundsAndRejectsNonImages() throws IOException {
        String path = picture(600, 400).getPath();
        // A 600x400 file fits 600x400 at full size; within 512x512 it is halved to 300x200; within
        // 200x200 even 300 is too wide, so it is quartered to 150 wide.
        Bitmap fits = BitmapUtils.decodeSampledBitmap(path, 600, 400);
        assertEquals(600, fits.getWidth());
        Bitmap halved = BitmapUtils.decodeSampledBitmap(path, 512, 512);
        assertEquals(300, halved.getWidth());
        assertEquals(200, halved.getHeight());
        Bitmap quartered = BitmapUtils.decodeSampledBitmap(path, 200, 200);
        assertEquals(150, quartered.getWidth());

        // A fresh temporary file is empty and holds no image, so it gives null, and so does a null
        // path.
        assertNull(BitmapUtils.decodeSampledBitmap(folder.newFile().getPath(), 512, 512));
        assertNull(BitmapUtils.decodeSampledBitmap(null, 512, 512));
    }
}
