package com.torsatec.gasoline.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads image files from storage into bitmaps.
 */
public class AbFileUtil {

    /** The type that scales the picture to fit the desired size, keeping its proportions. */
    public static final int SCALEIMG = 1;

    /**
     * Decodes file. With a desired width or height of 0 or less the picture is read at full size;
     * otherwise it is scaled (type SCALEIMG, the only type callers use) to fit inside
     * desiredWidth x desiredHeight. Returns null when the file is missing or does not decode. Running
     * out of memory is thrown as an IllegalStateException, so a caller can retry with a smaller size.
     */
    public static Bitmap getBitmapFromSD(File file, int type, int desiredWidth, int desiredHeight) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            if (desiredWidth <= 0 || desiredHeight <= 0) {
                return BitmapFactory.decodeFile(file.getPath());
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= desiredWidth && options.outHeight / (sample * 2) >= desiredHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null || (bitmap.getWidth() <= desiredWidth && bitmap.getHeight() <= desiredHeight)) {
                return bitmap;
            }
            float scale = Math.min((float) desiredWidth / bitmap.getWidth(), (float) desiredHeight / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (OutOfMemoryError e) {
            throw new IllegalStateException("bitmap too large: " + file, e);
        }
    }
}
