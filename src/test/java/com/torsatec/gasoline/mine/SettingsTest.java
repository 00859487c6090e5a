/*
 * Walks the settings rows, the notification prompt and the two password-change forms, for the
 * login password and for the pay password. follow() taps a row, checks which class it started and
 * opens that same intent as a real screen, so that navigation chains such as main, then settings,
 * then the security center, then the password form can be followed, and each screen can be checked
 * afterwards to see whether it is finishing. checks() runs the client-side validation shared by
 * both password forms: each step fills one field, so the next tap fails on the next rule, and no
 * request is sent.
 */
package com.torsatec.gasoline.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.activityuser.CooperationActivity;
import com.torsatec.gasoline.model.account.activityuser.SeetingActivity;
import com.torsatec.gasoline.model.account.activityuser.SeetingChangePWActivity;
import com.torsatec.gasoline.model.account.activityuser.SeetingLoginPWActivity;
import com.torsatec.gasoline.model.account.activityuser.SeetingPWActivity;
import com.torsatec.gasoline.utils.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U37 settings and info pages, U38 change the login password, U39 change the pay password. */
public class SettingsTest extends AppTest {

    /** Opens the screen the tap on id started, after checking its class. */
    private <T extends Activity> T follow(Activity from, int id, Class<T> to) throws Exception {
        click(from, id);
        // The intent is only peeked, so it stays queued for started() and is still available to
        // open the real screen with its extras.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(to, started(from));
        return open(to, intent);
    }

    /** U37: each row opens its page; the web pages get their article URL and title. */
    @Test
    public void settingsRowsOpenPages() throws Exception {
        SeetingActivity settings = open(SeetingActivity.class);
        // With the default notification state, opening settings shows no dialog; the notification
        // test below turns them off to get one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Each row holds the row id as text, the article type the URL must end with, and the page
        // title; for example, rl_seeting3 must open a URL ending in /Article/Index?type=5 with the
        // title 新手教学.
        String[][] pages = {{"" + R.id.rl_seeting2, "0", "关于我们"}, {"" + R.id.rl_seeting3, "5", "新手教学"},
                {"" + R.id.rl_seeting5, "7", "隐私政策"}};
        for (String[] page : pages) {
            click(settings, Integer.parseInt(page[0]));
            // Taking the next started intent removes it from the queue, so each pass of the loop
            // sees only the intent from its own click.
            Intent web = shadowOf(settings).getNextStartedActivity();
            assertEquals(WebViewX5Activity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").endsWith("/Article/Index?type=" + page[1]));
            assertEquals(page[2], web.getStringExtra("title"));
        }
        // The cooperation row opens a native screen, not a web page.
        click(settings, R.id.rl_seeting4);
        assertEquals(CooperationActivity.class, started(settings));
        SeetingPWActivity security = follow(settings, R.id.rl_seeting1, SeetingPWActivity.class);
        assertEquals("安全中心", text(security, R.id.tv_topbar_title));
    }

    /** U37: with notifications off the screen asks to turn them on, and 去开启 opens the system notification settings. */
    @Test
    public void promptsForNotifications() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before the screen opens, because the dialog is read right
        // after opening.
        shadowOf(notifications).setNotificationsEnabled(false);
        SeetingActivity settings = open(SeetingActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("通知栏权限", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, so the settings intent has been started before it is read.
        idle();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(settings.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /** U38 from Mine 设置 → 安全中心: success logs out, closes the main and settings screens and opens login. */
    @Test
    public void changesLoginPassword() throws Exception {
        loggedIn("42", false);
        server.answer("/api/UserInfos/GetCode", "\"ok\"");
        server.answer("/api/UserInfos/EditLoginPwd", "\"ok\"");
        MainUserActivity main = open(MainUserActivity.class);
        // The Mine tab is the third child, at index 2, of the bottom indicator.
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(2));
        SeetingActivity settings = follow(main, R.id.ll_myself8, SeetingActivity.class);
        SeetingPWActivity security = follow(settings, R.id.rl_seeting1, SeetingPWActivity.class);
        SeetingLoginPWActivity screen = follow(security, R.id.rl_login_pw, SeetingLoginPWActivity.class);

        type(screen, R.id.et_phone, "13800138000");
        click(screen, R.id.tv_get_phone_captcha);
        // the main screen's own requests may still end in toasts meanwhile
        waitFor("the code sent", () -> ShadowToast.showedToast("发送到13800138000"));
        type(screen, R.id.et_regist_phone_captcha, "6688");
        type(screen, R.id.et_password, "newpass1");
        type(screen, R.id.et_change_pw, "newpass1");
        click(screen, R.id.btn_regist);
        // Two toasts are expected: the logout toast waited for here, and the success toast checked
        // on the next line.
        waitFor("the logout", () -> ShadowToast.showedToast("请重新登陆"));

        assertTrue(ShadowToast.showedToast("修改密码成功,请重新登陆"));
        Map<String, String> sent = request("/api/UserInfos/EditLoginPwd").params;
        assertEquals("42", sent.get("UserId"));
        assertEquals("13800138000", sent.get("Phone"));
        assertEquals("newpass1", sent.get("Password"));
        assertEquals("6688", sent.get("Code"));
        // After logout, the stored user_id is expected to be "1" instead of the logged-in 42.
        assertEquals("1", app().spUtil.getString("user_id", ""));
        assertEquals(LoginActivity.class, started(screen));
        // Every screen in the chain, from the form back to the main screen, must be finishing.
        assertTrue(screen.isFinishing() && security.isFinishing() && settings.isFinishing() && main.isFinishing());
    }

    /** U38 checks: the code needs a valid phone; the submit checks run in order and nothing is sent. */
    @Test
    public void loginPasswordChecks() throws Exception {
        SeetingLoginPWActivity screen = open(SeetingLoginPWActivity.class);
        checks(screen, "登陆");
        assertNull(server.last("/api/UserInfos/EditLoginPwd"));
    }

    /** U39: code, then the new pay password (sent as MD5); success closes the screen. */
    @Test
    public void changesPayPassword() throws Exception {
        loggedIn("42", false);
        server.answer("/api/UserInfos/GetCode", "\"ok\"");
        server.answer("/api/UserInfos/EditPayPwd", "\"ok\"");
        SeetingPWActivity security = open(SeetingPWActivity.class);
        // The pay-password form is reached from the security center through the rl_chang_pw row.
        SeetingChangePWActivity screen = follow(security, R.id.rl_chang_pw, SeetingChangePWActivity.class);

        type(screen, R.id.et_phone, "13800138000");
        click(screen, R.id.tv_get_phone_captcha);
        waitForToast("发送到13800138000");
        type(screen, R.id.et_regist_phone_captcha, "6688");
        type(screen, R.id.et_password, "246810");
        type(screen, R.id.et_change_pw, "246810");
        click(screen, R.id.btn_regist);
        waitForToast("修改支付密码成功");

        Map<String, String> sent = request("/api/UserInfos/EditPayPwd").params;
        assertEquals("13800138000", sent.get("Phone"));
        // The expected value is computed with the app's own MD5 helper, so it matches whatever
        // digest that helper gives for the typed password.
        assertEquals(MD5.getMD5("246810"), sent.get("PayPwd"));
        assertEquals("6688", sent.get("Code"));
        assertTrue(screen.isFinishing());
    }

    /** U39 checks, as in U38 with the pay password's messages. */
    @Test
    public void payPasswordChecks() throws Exception {
        SeetingChangePWActivity screen = open(SeetingChangePWActivity.class);
        checks(screen, "支付");
        assertNull(server.last("/api/UserInfos/EditPayPwd"));
    }

    /** The checks of the two password forms (same ids); kind is 登陆 or 支付. */
    private void checks(Activity screen, String kind) {
        // With an empty phone, the captcha tap stops at once, and the seven-digit number that
        // follows fails on its format.
        click(screen, R.id.tv_get_phone_captcha);
        assertEquals("手机号码不能为空", toast());
        type(screen, R.id.et_phone, "1380013");
        tapLater(screen, R.id.tv_get_phone_captcha);
        assertEquals("手机号格式不正确", toast());
        // The phone field is cleared so the submit sequence starts again from its first rule.
        type(screen, R.id.et_phone, "");

        // Each row gives the expected toast, then the field to fill and its value before the next
        // tap. Trace: the phone gets 1380013, the code gets 6688, the password gets abc123, and
        // the confirmation gets abc124, which gives the mismatch message; fixing the confirmation
        // to abc123 leaves only the seven-digit phone, so its format check fails last.
        String[][] steps = {
                {"手机号不能为空", "" + R.id.et_phone, "1380013"},
                {"请输入短信验证码", "" + R.id.et_regist_phone_captcha, "6688"},
                {"请输入新的" + kind + "密码", "" + R.id.et_password, "abc123"},
                {"请输入新的" + kind + "密码", "" + R.id.et_change_pw, "abc124"},
                {"两次输入的" + kind + "密码不一致", "" + R.id.et_change_pw, "abc123"},
                {"手机号格式不正确", "" + R.id.et_phone, "13800138000"}};
        for (String[] step : steps) {
            tapLater(screen, R.id.btn_regist);
            assertEquals(step[0], toast());
            type(screen, Integer.parseInt(step[1]), step[2]);
        }
        // Both captcha taps were rejected, so no code was ever requested.
        assertNull(server.last("/api/UserInfos/GetCode"));
    }
}
