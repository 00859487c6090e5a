/*
 * Tests push handling. push() builds a message with type and key extras, hands it to the app's
 * push agent, idles, and then finds the posted notification by its title; the tap() methods send a
 * notification's content intent and read the next activity started on the application, or null if
 * none was started. Each push title must be unique, so the lookup finds the right notification;
 * tap(type, key) uses the title "t" + type + key for that reason.
 */
package com.torsatec.gasoline.system;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activityuser.BuyOilPackActivity;
import com.torsatec.gasoline.model.account.activityuser.CarCertificationNewActivity;
import com.torsatec.gasoline.model.account.activityuser.MyOrderActivity;
import com.torsatec.gasoline.model.account.activityuser.RealNameActivity;
import com.umeng.message.entity.UMessage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    private static NotificationManager manager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A message arrives from the push service; returns the notification the app posted for it. */
    private static Notification push(String type, String key, String title) {
        UMessage msg = new UMessage();
        msg.title = title;
        msg.text = "内容";
        msg.extra.put("type", type);
        msg.extra.put("key", key);
        app().mPushAgent.onMessage(msg);
        idle();
        // This returns the first listed notification with a matching title, so a repeated title
        // could match an older notification.
        for (Notification n : shadowOf(manager()).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        throw new AssertionError("no notification " + title);
    }

    /** Taps the notification of a message and returns the screen it opens, or null. */
    private static Intent tap(String type, String key) throws Exception {
        return tap(push(type, key, "t" + type + key).contentIntent);
    }

    /** Taps a notification's content and returns the screen it opens, or null. */
    private static Intent tap(PendingIntent content) throws Exception {
        content.send();
        // Idling after send lets the started activity be recorded before it is read.
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    private static Class<?> screen(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    /** S1: types 1 and 2 ring the order tone when ym_sound is on, others the default; off is silent. */
    @Test
    public void pushShowsNotificationWithSoundRule() {
        // The sound flag is set before the push, because the channel is chosen when the
        // notification is posted.
        app().spUtil.putBoolean("ym_sound", true);
        Notification order = push("1", "1", "新订单");
        assertEquals("内容", order.extras.getString(Notification.EXTRA_TEXT));
        // With sound on, type 1 goes to channel 1 with the raw/sound tone, and type 4 goes to
        // channel 2 with the default tone; with sound off, type 2 goes to channel 3, which has no
        // sound.
        assertEquals("channel_id_push1", order.getChannelId());
        assertEquals(Uri.parse("android.resource://" + app().getPackageName() + "/raw/sound"),
                manager().getNotificationChannel("channel_id_push1").getSound());
        assertEquals("channel_id_push2", push("4", "4", "认证").getChannelId());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI,
                manager().getNotificationChannel("channel_id_push2").getSound());

        app().spUtil.putBoolean("ym_sound", false);
        assertEquals("channel_id_push3", push("2", "2", "静音").getChannelId());
        assertNull(manager().getNotificationChannel("channel_id_push3").getSound());
    }

    /** S2: a tap opens login when logged out, else the screen of the message's type. */
    @Test
    public void tapRoutesByType() throws Exception {
        Intent intent = tap("1", "1");
        assertEquals(LoginActivity.class, screen(intent));
        // When logged out, the tap opens login and clears the task; the mask isolates that one
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        loggedIn("42", true);
        for (String type : new String[]{"1", "2"}) {
            intent = tap(type, type);
            assertEquals(MainBusinessActivity.class, screen(intent));
            // Types 1 and 2 open the business main screen with ym_push_code set to 1.
            assertEquals(1, intent.getIntExtra("ym_push_code", 0));
        }
        assertEquals(BuyOilPackActivity.class, screen(tap("3", "3")));
        assertEquals(CarCertificationNewActivity.class, screen(tap("4", "4")));
        intent = tap("6", "6");
        assertEquals(MyOrderActivity.class, screen(intent));
        // Type 6 opens the orders screen with goto set to 2.
        assertEquals(2, intent.getIntExtra("goto", 0));
        assertEquals(RealNameActivity.class, screen(tap("8", "8")));
        // A type of 1 with a key of 2 opens nothing, so tap returns null.
        assertNull(tap("1", "2"));
        // two in the tray: each tap opens its own screen
        PendingIntent older = push("3", "3", "套餐").contentIntent;
        push("4", "4", "认证");
        // The older notification still opens its own screen after a newer one has been posted.
        assertEquals(BuyOilPackActivity.class, screen(tap(older)));

        // Type 5 logs the user out: it opens login, shows the relogin toast and clears the login
        // state.
        assertEquals(LoginActivity.class, screen(tap("5", "5")));
        assertEquals("请重新登陆", toast());
        assertFalse(app().isLogin());
    }
}
