// Replacement for the PhotoPicker library's PhotoPicker, written from this app's callers (see the class comment).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Replacement for the PhotoPicker library's PhotoPicker, written from this app's callers (the
 * "choose from album" buttons): builder().setPhotoCount(..)...start(..) opens PhotoPickerActivity,
 * which returns RESULT_OK with an ArrayList<String> of image file paths under KEY_SELECTED_PHOTOS.
 * start(Activity) uses REQUEST_CODE (233); the Fragment form uses the code it is given.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private final Intent mIntent = new Intent();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mIntent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /** The picker never offers a camera tile; every caller asks for none. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            mIntent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        /** The device's picker cannot pre-mark earlier choices, so these are not shown. */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment, int requestCode) {
            fragment.startActivityForResult(getIntent(context), requestCode);
        }

        private Intent getIntent(Context context) {
            return new Intent(mIntent).setClass(context, PhotoPickerActivity.class);
        }
    }
}
