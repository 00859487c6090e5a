// Stand-in for the Umeng share SDK's ContextUtil: holds the application context the share SDK was given
// (UMShareAPI.get, or setContext from the app).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The app's package name, or "" before any context was given. */
    public static String getPackageName() {
        return sContext == null ? "" : sContext.getPackageName();
    }
}
