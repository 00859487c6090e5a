package com.torsatec.gasoline.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torsatec.gasoline.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen sizes, the shared action-sheet dialog, and device and permission helpers.
 */
public class Utils {

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Height in pixels of the app window area of the display.
     */
    public static int getWindowsHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Height in pixels of the system status bar, or 0 when the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Builds (without showing) a dialog in the action_sheet style holding contentView, placed by
     * gravity, as wide as the screen and 1/heightDivisor of its height. For example a 1080x1920
     * screen with divisor 3 gives 1080x640. cancelOutside decides whether a tap outside the
     * content closes it.
     */
    public static Dialog getActionSpSheet(Context context, View contentView, int gravity, boolean cancelOutside,
                                          int heightDivisor) {
        Dialog dialog = new Dialog(context, R.style.action_sheet);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int[] screenSize = getScreenSize(context);
        lp.width = screenSize[0];
        lp.height = screenSize[1] / heightDivisor;
        window.setGravity(gravity);
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * True when the back camera can be opened, i.e. it exists, is free and the camera permission
     * is granted.
     */
    public static boolean cameraIsCanUse() {
        boolean canUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            // Some systems only refuse once the parameters are touched.
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            canUse = false;
        }
        if (camera != null) {
            camera.release();
        }
        return canUse;
    }

    /**
     * Intent for this app's page in the system settings, where permissions can be granted.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Device information as JSON: {"device_id": the Android ID ("" when the system gives none)}.
     */
    public static String getDeviceInfo(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", deviceId == null ? "" : deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
