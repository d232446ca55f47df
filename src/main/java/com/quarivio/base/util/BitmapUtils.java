package com.quarivio.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * Decodes the file at path, sampled down by powers of two until it fits reqWidth x reqHeight.
     * Returns null when the file is missing or is not an image.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        // Rounded up, as some decoders round a sampled size up
        int sampleSize = 1;
        while ((options.outWidth + sampleSize - 1) / sampleSize > reqWidth
                || (options.outHeight + sampleSize - 1) / sampleSize > reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Lossless PNG bytes, so the picture decodes back unchanged
     */
    public static byte[] compressThumbnail(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
