package com.torsatec.gasoline.account;

import android.content.Intent;
import android.widget.TextView;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activitybase.WxBindPhoneActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1-U4: the login screen and binding a phone to a WeChat account. */
public class LoginTest extends AppTest {

    /**
     * These must match the paths the screens post to, since server.answer, server.fail and
     * server.last all key on the path.
     */
    private static final String SMS_LOGIN = "/api/UserInfos/UserSMSLogin";
    private static final String GET_CODE = "/api/UserInfos/GetCode";

    /** U1: phone and SMS code, first login on the device, lands on the user main screen. */
    @Test
    public void logsInWithSmsCode() throws Exception {
        // The token path is answered because this is a first login on the device; the merchant
        // test sets hadDeviceToken instead and answers only the login.
        server.answer(SMS_LOGIN, "{\"UserId\":\"42\",\"IsBusiness\":false,\"UserLevel\":1}");
        server.answer("/api/Umeng/InstertUserDeviceToken", "\"ok\"");
        LoginActivity login = logIn();

        waitForToast("登陆成功");
        // request waits until the login has reached the server; server.last then reads that same
        // request without waiting again.
        assertEquals("13800138000", request(SMS_LOGIN).params.get("Phone"));
        assertEquals("123456", server.last(SMS_LOGIN).params.get("Code"));
        // The defaults "1" and 0 differ from the expected values, so these fail if the login
        // stored nothing.
        assertEquals("42", app().spUtil.getString("user_id", "1"));
        assertEquals(1, app().spUtil.getInt("user_UserLevel", 0));
        // started takes the next started intent off the shadow, so each activity's start can be
        // checked only once.
        assertEquals(MainUserActivity.class, started(login));
    }

    /** U2: a merchant logs in with his password on a device that has sent its token; E3 stores and routes. */
    @Test
    public void merchantLogsInWithPassword() throws Exception {
        app().spUtil.putBoolean("hadDeviceToken", true);
        server.answer("/api/UserInfos/UserLogin", "{\"UserId\":\"7\",\"IsBusiness\":true,\"BusId\":5,\"BusType\":1}");
        LoginActivity login = open(LoginActivity.class);
        // The password link switches the screen to password entry in the same et_password field;
        // the hint shows the switch happened before typing.
        click(login, R.id.tv_login_pw_login);
        assertEquals("请输入密码", ((TextView) login.findViewById(R.id.et_password)).getHint().toString());
        type(login, R.id.et_username, "13800138000");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);

        waitForToast("登陆成功");
        assertEquals("secret1", request("/api/UserInfos/UserLogin").params.get("Password"));
        assertTrue(app().spUtil.getBoolean("IsBusiness", false));
        assertEquals(5, app().spUtil.getInt("user_BusId", 0));
        assertEquals(1, app().spUtil.getInt("user_BusType", 0));
        assertEquals("13800138000", app().spUtil.getString("user_phone", ""));
        assertEquals(MainBusinessActivity.class, started(login));
        // The merchant screen is started and the login screen also closes.
        assertTrue(login.isFinishing());
    }

    /** U1, U2: the checks before the code request and the login, then the code request and its countdown. */
    @Test
    public void checksInputAndRequestsCode() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Each tap here must toast without reaching the server: an empty phone, then the 7-digit
        // "1380013" failing the format check on both buttons, then password mode with no password.
        click(login, R.id.tv_get_phone_captcha);
        assertEquals("手机号码不能为空", toast());
        click(login, R.id.btn_login);
        assertEquals("手机号或验证码不能为空", toast());
        type(login, R.id.et_username, "1380013");
        click(login, R.id.tv_get_phone_captcha);
        assertEquals("手机号格式不正确", toast());
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        assertEquals("手机号格式不正确", toast());
        click(login, R.id.tv_login_pw_login);
        click(login, R.id.btn_login);
        assertEquals("手机号或密码不能为空", toast());
        assertTrue(server.requests().isEmpty());

        // Back in code mode with an 11-digit phone the code button posts GetCode; one second of
        // looper time later the button shows the countdown instead of its label.
        click(login, R.id.tv_login_yz_login);
        type(login, R.id.et_username, "13800138000");
        click(login, R.id.tv_get_phone_captcha);
        assertEquals("13800138000", request(GET_CODE).params.get("Phone"));
        idleFor(1000);
        assertTrue(text(login, R.id.tv_get_phone_captcha).endsWith("秒后重新获取"));
    }

    /** Login errors: a server message is shown; code 511 opens the phone binding with the WeChat data and the push key. */
    @Test
    public void showsServerErrorsAndBindsOn511() throws Exception {
        // A 500 with a message shows that message as a toast and leaves the login screen open.
        server.fail(SMS_LOGIN, 500, "验证码错误");
        LoginActivity login = logIn();
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());

        // A 511 closes the login and starts WxBindPhoneActivity with an openId and the ym_push_key
        // extra copied from the login's own intent.
        server.fail(SMS_LOGIN, 511, "请绑定手机号");
        login = logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("ym_push_key", "ym_push_value"));
        // Polls isFinishing because the failure answer arrives off the main thread.
        waitFor("the login to close", login::isFinishing);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(WxBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.hasExtra("openId"));
        assertEquals("ym_push_value", bind.getStringExtra("ym_push_key"));
    }

    private LoginActivity logIn() {
        return logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Opens the login screen and logs in with a phone and an SMS code. */
    private LoginActivity logIn(Intent intent) {
        // In code mode the SMS code goes into et_password; U1 shows it is sent as Code.
        LoginActivity login = open(LoginActivity.class, intent);
        type(login, R.id.et_username, "13800138000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        return login;
    }

    /** U3: WeChat login runs to the stand-in's answer (no WeChat app here). */
    @Test
    public void weChatLoginReportsNoPlatform() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Without the WeChat app the tap ends in a toast and no third-party login request is sent.
        click(login, R.id.layout_wechat);
        assertEquals("获取平台数据错误", toast());
        assertNull(server.last("/api/UserInfos/UserThirdLogin"));
    }

    /** U4: the WeChat account gets a phone: code sent, binding sent with the WeChat data, then logged in. */
    @Test
    public void bindsPhoneToWeChatAccount() throws Exception {
        // The binding sends GetCode, then RegLogin, then the device token, so all three are
        // answered.
        server.answer("/api/UserInfos/RegLogin", "{\"UserId\":\"9\",\"IsBusiness\":false,\"UserLevel\":1}");
        server.answer("/api/Umeng/InstertUserDeviceToken", "\"ok\"");
        server.answer(GET_CODE, "\"ok\"");
        WxBindPhoneActivity bind = openBind();
        assertEquals("绑定手机号", text(bind, R.id.tv_topbar_title));
        type(bind, R.id.et_phone, "13800138000");
        click(bind, R.id.tv_get_phone_captcha);
        waitForToast("发送到13800138000");
        // The binding screen asks for its code with IsRegister set to "true".
        assertEquals("true", request(GET_CODE).params.get("IsRegister"));
        type(bind, R.id.et_regist_phone_captcha, "6789");
        type(bind, R.id.et_regist_tjr, "INV1");
        click(bind, R.id.btn_regist);

        waitForToast("登陆成功");
        assertTrue(ShadowToast.showedToast("绑定成功"));
        // UnionId and NickName come from openBind's openId and nickName extras; phone, code and
        // invite code are the typed values.
        Map<String, String> sent = request("/api/UserInfos/RegLogin").params;
        assertEquals("13800138000", sent.get("Phone"));
        assertEquals("6789", sent.get("Code"));
        assertEquals("union-1", sent.get("UnionId"));
        assertEquals("Nick", sent.get("NickName"));
        assertEquals("INV1", sent.get("InviteCode"));
        assertEquals("9", app().spUtil.getString("user_id", "1"));
        assertEquals(MainUserActivity.class, started(bind));
    }

    /** U4: the checks of both buttons of the binding screen. */
    @Test
    public void bindChecksInput() throws Exception {
        WxBindPhoneActivity bind = openBind();
        // tapLater first moves the test clock three seconds, since these buttons ignore repeat
        // taps on the RxJava computation clock; a plain click after the first would be dropped.
        tapLater(bind, R.id.tv_get_phone_captcha);
        assertEquals("手机号码不能为空", toast());
        tapLater(bind, R.id.btn_regist);
        assertEquals("手机号码不能为空", toast());
        type(bind, R.id.et_phone, "1380013");
        tapLater(bind, R.id.tv_get_phone_captcha);
        assertEquals("手机号格式不正确", toast());
        tapLater(bind, R.id.btn_regist);
        assertEquals("手机号格式不正确", toast());
        type(bind, R.id.et_phone, "13800138000");
        tapLater(bind, R.id.btn_regist);
        assertEquals("验证码不能为空", toast());
        assertTrue(server.requests().isEmpty());
    }

    /** The binding screen as U3's code 511 opens it. */
    private WxBindPhoneActivity openBind() {
        // The extras a 511 passes; openId "union-1" comes back as UnionId in the binding request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WxBindPhoneActivity.class)
                .putExtra("nickName", "Nick").putExtra("headImg", "http://img.example/h.png").putExtra("openId", "union-1");
        return open(WxBindPhoneActivity.class, intent);
    }
}
