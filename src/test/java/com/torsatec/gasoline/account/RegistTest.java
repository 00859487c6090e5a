/*
 * Checks registration from the login screen: the register link starts RegistActivity, a code is
 * requested, the form is filled and the agreement ticked, then the posted fields are checked. The
 * other test walks the code button's checks and then the form's checks in the order the screen
 * applies them, asserting that no request reached the server.
 */
package com.torsatec.gasoline.account;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activitybase.RegistActivity;
import com.torsatec.gasoline.utils.MD5;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U5: registering from the login screen. */
public class RegistTest extends AppTest {

    private static final String REGISTER = "/api/UserInfos/Registers";

    /** U5: from the login screen, a code is sent, the form is sent and the user is back on login. */
    @Test
    public void registers() throws Exception {
        server.answer("/api/UserInfos/GetCode", "\"ok\"");
        server.answer(REGISTER, "\"ok\"");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_regist);
        assertEquals(RegistActivity.class, started(login));

        // started only reads the intent the login screen sent, so the test opens the registration
        // screen itself.
        RegistActivity regist = open(RegistActivity.class);
        assertEquals("注册", text(regist, R.id.tv_topbar_title));
        type(regist, R.id.et_phone, "13800138000");
        click(regist, R.id.tv_get_phone_captcha);
        waitForToast("发送到13800138000");
        type(regist, R.id.et_regist_phone_captcha, "2468");
        type(regist, R.id.et_password, "login1");
        type(regist, R.id.et_change_pw, "pay123");
        type(regist, R.id.et_regist_tjr, "INV2");
        // Ticks the agreement; without it the form stops at the agreement toast, as checksInput
        // shows.
        click(regist, R.id.iv_bottom_left);
        click(regist, R.id.btn_regist);

        waitForToast("注册成功,请登陆");
        Map<String, String> sent = request(REGISTER).params;
        assertEquals("13800138000", sent.get("Phone"));
        assertEquals("2468", sent.get("Code"));
        assertEquals("login1", sent.get("Password"));
        // The login password is sent as typed, the pay password as its MD5 hash.
        assertEquals(MD5.getMD5("pay123"), sent.get("PayPwd"));
        assertEquals("INV2", sent.get("InviteCode"));
        assertTrue(regist.isFinishing());
    }

    /** U5: the checks of the code button, then those of the form in their order. */
    @Test
    public void checksInput() throws Exception {
        RegistActivity regist = open(RegistActivity.class);
        tapLater(regist, R.id.tv_get_phone_captcha);
        assertEquals("手机号码不能为空", toast());
        type(regist, R.id.et_phone, "1380013");
        tapLater(regist, R.id.tv_get_phone_captcha);
        assertEquals("手机号格式不正确", toast());

        // The agreement is checked before any field: with a bad phone already typed, the toast is
        // still the agreement one.
        tapLater(regist, R.id.btn_regist);
        assertEquals("请先阅读并同意会员注册协议及隐私政策", toast());
        click(regist, R.id.iv_bottom_left);
        // Clears the phone so the loop starts at the first field.
        type(regist, R.id.et_phone, "");
        int[] fields = {R.id.et_phone, R.id.et_regist_phone_captcha, R.id.et_password, R.id.et_change_pw};
        String[] missing = {"手机号不能为空", "验证码不能为空", "登陆密码不能为空", "交易密码不能为空"};
        // Each tap toasts the first empty field, then the loop fills it ("1380013" for the phone,
        // "x1" for the rest) and moves on; once all four are filled, the 7-digit phone fails the
        // format check, so format is checked after emptiness.
        for (int i = 0; i < fields.length; i++) {
            tapLater(regist, R.id.btn_regist);
            assertEquals(missing[i], toast());
            type(regist, fields[i], i == 0 ? "1380013" : "x1");
        }
        tapLater(regist, R.id.btn_regist);
        assertEquals("手机号格式不正确", toast());
        assertTrue(server.requests().isEmpty());
    }

}
