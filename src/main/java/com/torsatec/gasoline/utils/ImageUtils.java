package com.torsatec.gasoline.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares picked or photographed pictures for upload.
 */
public class ImageUtils {

    /** Longest side, in pixels, a picture is reduced to before upload. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * Reduces the picture at path to at most about 1280 pixels on its longest side and saves it as
     * a JPEG in the app's cache folder. Returns that file, or a File for the original path when the
     * picture cannot be read or written.
     */
    public static File dealAlbum(String path, Context context) {
        Bitmap bitmap = AbFileUtil.getBitmapFromSD(new File(path), AbFileUtil.SCALEIMG, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return new File(path);
        }
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            return out;
        } catch (IOException e) {
            return new File(path);
        } finally {
            bitmap.recycle();
        }
    }
}
