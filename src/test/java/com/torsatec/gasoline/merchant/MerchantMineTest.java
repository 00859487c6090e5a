/*
 * Tests the merchant Mine tab and the screens reached from it: profile values, earnings by period,
 * the bill list with paging, the order voice alert switch, the notification permission prompt, and
 * logout. Every test starts from mine(), which logs in merchant 7, opens the main screen, switches
 * to the Mine tab and waits until the user info has arrived. openFromMine then taps an entry,
 * checks which activity the app asked to start, and opens that intent. This way each sub-screen
 * gets the same extras the app would pass. Server answers are stored before the action that
 * requests them.
 */
package com.torsatec.gasoline.merchant;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activityBusiness.BillBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.EarningsBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.GasonLineInfoBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.SeetingBusinessActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantMineTest extends AppTest {

    /** The merchant main screen on its Mine tab, with the user info answered. */
    private MainBusinessActivity mine() throws Exception {
        loggedIn("7", true);
        app().spUtil.putInt("user_BusType", 1);
        // Answered before the activity opens, so its first user info load gets these values.
        server.answer("/api/UserInfos/GetUserInfo",
                "{\"Phone\":\"13900000000\",\"Balance\":\"88.5\",\"UnReadMessageCount\":2}");
        MainBusinessActivity main = open(MainBusinessActivity.class);
        // Child 2 of the bottom indicator is the Mine tab.
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(2));
        View mine = main.myselfBusinessFragment.getView();
        // Waits for the phone so that tests begin only once the tab is filled in.
        waitFor("the user info", () -> "13900000000".equals(text(mine, R.id.tv_myself_phone)));
        return main;
    }

    /** The screen the tap on id in the Mine tab opens, opened the way the app opens it. */
    private <T extends android.app.Activity> T openFromMine(MainBusinessActivity main, int id, Class<T> cls) throws Exception {
        click(main.myselfBusinessFragment.getView().findViewById(id));
        // The started intent is only recorded, not run; checking its class first makes the test
        // fail early if the tap leads elsewhere.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** M6: the Mine tab shows the merchant's phone, balance and unread badge; 我的门店 follows user_BusType 1. */
    @Test
    public void showsMineTab() throws Exception {
        MainBusinessActivity main = mine();
        View mine = main.myselfBusinessFragment.getView();
        // UserId is the id given to loggedIn in mine().
        assertEquals("7", server.last("/api/UserInfos/GetUserInfo").params.get("UserId"));
        assertEquals("88.5", text(mine, R.id.tv_myself_money));
        // UnReadMessageCount 2 appears in the badge, and the badge must also be shown, not just
        // filled.
        assertEquals("2", text(mine, R.id.tv_message_count_myself));
        assertTrue(mine.findViewById(R.id.tv_message_count_myself).isShown());
        // With user_BusType 1 this entry leads to the gas station screen; StoreTest checks that
        // type 2 leads to a different one.
        click(mine.findViewById(R.id.ll_myself5));
        assertEquals(GasonLineInfoBusinessActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** M7: the overview shows the totals, and each tab loads its own period. */
    @Test
    public void showsEarningsOverview() throws Exception {
        MainBusinessActivity main = mine();
        // Both answers are stored before the screen opens, because the totals and today's income
        // are checked right after it starts.
        server.answer("/api/Business/GetTotalIncomeData", "{\"Balance\":\"10\",\"TotalMoney\":\"500\",\"TotalTakeMoney\":\"300\"}");
        server.answer("/api/Business/GetIncomeData", "{\"Count\":\"2\",\"Money\":\"50\"}");
        EarningsBusinessActivity earnings = openFromMine(main, R.id.ll_myself6, EarningsBusinessActivity.class);
        assertEquals("营收概览", text(earnings, R.id.tv_topbar_title));
        // TotalMoney appears in head_business_sy2, Balance in the money field and TotalTakeMoney
        // in head_business_sy4.
        waitFor("the totals", () -> "500".equals(text(earnings, R.id.head_business_sy2)));
        assertEquals("10", text(earnings, R.id.tv_myself_money));
        assertEquals("300", text(earnings, R.id.head_business_sy4));
        // The first tab asks with State 1, its page index 0 plus one.
        assertEquals("1", request("/api/Business/GetIncomeData").params.get("State"));
        waitFor("today's income", () -> "50".equals(text(page(earnings, 0), R.id.head_business_sy4)));

        server.answer("/api/Business/GetIncomeData", "{\"Count\":\"9\",\"Money\":\"900\"}");
        // Title 2 selects the third tab, which asks with State 3; a new answer was stored first so
        // its figures differ from the first tab's.
        click(title(earnings.findViewById(R.id.magic_indicator1), 2));
        awaitRequest("/api/Business/GetIncomeData", "State", "3");
        waitFor("last month's income", () -> "900".equals(text(page(earnings, 2), R.id.head_business_sy4)));
        assertEquals("9", text(page(earnings, 2), R.id.head_business_sy2));
    }

    /** M8: the bill lists the records, loads the next page when pulled up, and shows the empty view. */
    @Test
    public void showsMerchantBill() throws Exception {
        MainBusinessActivity main = mine();
        server.answer("/api/UserBillRecord/GetUserBillRecord",
                "[{\"Remark\":\"加油收入\",\"Amount\":200,\"CreateTime\":\"2024-05-01\"},{\"ActionTypeTxt\":\"提现\",\"Amount\":-50}]");
        BillBusinessActivity bill = openFromMine(main, R.id.ll_myself3, BillBusinessActivity.class);
        assertEquals("账单明细", text(bill, R.id.tv_topbar_title));
        // ActionType goes out as an empty string for the full bill.
        assertEquals("", request("/api/UserBillRecord/GetUserBillRecord").params.get("ActionType"));
        RecyclerView list = bill.findViewById(R.id.notify_info_recyclerView);
        // The item count is polled first; idle() then lets the list lay out its children, which
        // getChildAt reads in on-screen order.
        waitFor("two rows", () -> list.getAdapter().getItemCount() == 2);
        idle();
        // Amount 200 is shown signed and with a decimal.
        assertEquals("+200.0", text(list.getChildAt(0), R.id.tv_item_bill_money));
        // The second record has only ActionTypeTxt, and that is what its type label shows.
        assertEquals("提现", text(list.getChildAt(1), R.id.tv_item_bill_type));

        server.answer("/api/UserBillRecord/GetUserBillRecord", "[{\"Remark\":\"洗车收入\",\"Amount\":30}]");
        // A negative pull drags upward, which asks for PageIndex 2 and appends its one record to
        // the two already shown.
        pull(bill.findViewById(R.id.notify_info_frame), -300);
        awaitRequest("/api/UserBillRecord/GetUserBillRecord", "PageIndex", "2");
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 3);

        server.answer("/api/UserBillRecord/GetUserBillRecord", "[]");
        // A positive pull drags downward to refresh; the empty answer replaces the list, leaving
        // no items and showing the empty view.
        pull(bill.findViewById(R.id.notify_info_frame), 300);
        waitFor("the empty view", () -> bill.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** M14: the switch turns the order voice alert on and off: ym_sound, push sound/lights/vibrate, volume. */
    @Test
    public void togglesOrderVoiceAlert() throws Exception {
        MainBusinessActivity main = mine();
        SeetingBusinessActivity settings = openFromMine(main, R.id.ll_myself7, SeetingBusinessActivity.class);
        assertEquals("设置", text(settings, R.id.tv_topbar_title));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        PushAgent push = app().mPushAgent;
        // Maximum notification volume; half of it, by integer division (e.g. 7 gives 3), is
        // expected after turning the alert on.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);

        click(settings, R.id.rl_switch_fp);
        // In both checks the default is the opposite of the expected value, so each passes only if
        // ym_sound was actually stored.
        assertTrue(app().spUtil.getBoolean("ym_sound", false));
        // The push agent's lights and vibrate settings read 1 with the alert on and 2 with it off.
        assertEquals(1, push.getNotificationPlayLights());
        assertEquals(1, push.getNotificationPlayVibrate());
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

        click(settings, R.id.rl_switch_fp);
        assertFalse(app().spUtil.getBoolean("ym_sound", true));
        assertEquals(2, push.getNotificationPlayLights());
        assertEquals(2, push.getNotificationPlayVibrate());
        // Turning the alert off mutes the notification stream.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
    }

    /** M14: with the app's notifications off, settings asks to turn them on and leads to the system page. */
    @Test
    public void asksToTurnOnNotifications() throws Exception {
        MainBusinessActivity main = mine();
        // Notifications are disabled before settings opens, since the prompt is expected as soon
        // as that screen starts.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SeetingBusinessActivity settings = openFromMine(main, R.id.ll_myself7, SeetingBusinessActivity.class);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("通知栏权限", shadowOf(prompt).getTitle());
        // The positive button leads to the system's per-app notification settings; idle() lets
        // that start go through.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }

    /** M15: logging out closes the merchant screens, clears the session and opens the user main screen. */
    @Test
    public void logsOut() throws Exception {
        MainBusinessActivity main = mine();
        SeetingBusinessActivity settings = openFromMine(main, R.id.ll_myself7, SeetingBusinessActivity.class);
        click(settings, R.id.btn_login_out);
        waitForToast("退出成功");
        // Both the main screen and the settings screen must be finishing, so no merchant screen
        // stays open.
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        assertFalse(app().isLogin());
        // The default true means this passes only if IsBusiness was stored as false.
        assertFalse(app().spUtil.getBoolean("IsBusiness", true));
        assertEquals(MainUserActivity.class, started(settings));
    }

    /** The view of the earnings tab at index (State index + 1). */
    private static View page(EarningsBusinessActivity earnings, int index) {
        // Relies on the fragment manager listing the earnings pages in tab order, the page index
        // being State minus one.
        return earnings.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Title index of the tab bar (magic indicator, its navigator, the row of titles). */
    private static View title(View indicator, int index) {
        // Same nesting as the orders tab's bar: indicator, navigator, then the row of titles.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) indicator).getChildAt(0)).getChildAt(0);
        return titles.getChildAt(index);
    }

    /** Waits for a request to path whose parameter key has this value. */
    private static void awaitRequest(String path, String key, String value) throws Exception {
        // server.last is null until a first request arrives, so it is checked before reading
        // params; polling allows the request to go out after the tap returns.
        waitFor(path + " with " + key + "=" + value,
                () -> server.last(path) != null && value.equals(server.last(path).params.get(key)));
    }
}
