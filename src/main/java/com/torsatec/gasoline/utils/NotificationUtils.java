package com.torsatec.gasoline.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Notification permission state for the settings screens' prompt.
 */
public class NotificationUtils {

    /**
     * True when the user has notifications for this app switched on.
     */
    public static boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
