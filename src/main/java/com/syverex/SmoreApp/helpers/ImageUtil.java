/*
 * Turns views and drawables into bitmaps and bitmaps into JPEG data. captureScreenshot draws a
 * view once it is laid out, saves the result to the cache dir and returns it by callback.
 * base64EncodeImage turns a bitmap into one base64 line, for example a captured screenshot.
 */
package com.syverex.SmoreApp.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.syverex.SmoreApp.Smore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    private static final String TAG = "ImageUtil";
    private static final int JPEG_QUALITY = 80;

    public interface ScreenshotCallback {
        void onCaptured(Bitmap bitmap);
    }

    /**
     * Draws the view into a bitmap, keeps it as a JPEG named fileName in the cache dir and hands
     * it to the callback (null when the view has no size yet).
     */
    public static void captureScreenshot(View view, String fileName, ScreenshotCallback callback) {
        // Posting waits until pending layout has run, so the width and height can be known. The
        // callback then runs on the view's UI thread.
        view.post(() -> {
            // A view without a size gives the callback null and writes no file.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                callback.onCaptured(null);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(Smore.getInstance().getCacheDir(), fileName);
            // The stream closes on every path. A write failure is only logged, and the bitmap is
            // still handed over, so the caller cannot tell that the file is missing.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } catch (IOException e) {
                DILog.e(TAG, "captureScreenshot: " + e);
            }
            callback.onCaptured(bitmap);
        });
    }

    /** The bitmap as a JPEG, base64-encoded on one line; null for no bitmap. */
    public static String base64EncodeImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // NO_WRAP leaves out the line breaks that Base64.DEFAULT inserts every 76 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, not a new one, when it has one.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and createBitmap throws on sizes below 1.
        // Such drawables become a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Sets the bounds to the bitmap size so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
