/*
 * Compresses a bitmap to JPEG in memory, Base64-encodes the bytes and wraps the text with the
 * bitmap's pixel size in a CapturedImage.
 */
package com.huawei.educenter;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a camera frame into the picture the look-up request sends.
 */
public final class BitmapUtils {
    /**
     * Quality on the 0 to 100 scale of Bitmap.compress.
     */
    private static final int JPEG_QUALITY = 90;

    private BitmapUtils() {
    }

    /**
     * JPEG, Base64 without line breaks. The bitmap is only read, so the caller may recycle it
     * afterwards.
     */
    public static CapturedImage toCapturedImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        String data = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        // Width and height come from the bitmap itself, which the JPEG keeps.
        return new CapturedImage(data, bitmap.getWidth(), bitmap.getHeight());
    }
}
