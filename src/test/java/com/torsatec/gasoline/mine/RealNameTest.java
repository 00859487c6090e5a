/*
 * Drives the real-name certification form through its review states. open(state) answers the
 * service-phone and certification-info requests, putting the state into RealNameAuth, and waits
 * for the service phone to appear. fill types every field and takes the bank from the wheel
 * dialog. tap follows each click with two seconds of test clock time. The tests then check the
 * code request, the submitted fields, the order of the input checks, and the masked, locked form
 * of states 1 and 2.
 */
package com.torsatec.gasoline.mine;

import android.app.Dialog;
import android.view.View;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activityuser.RealNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U23 real-name certification (RealNameActivity, opened without extras from Mine or the profile). */
public class RealNameTest extends AppTest {

    @Before
    public void useClock() {
        // User 42 is logged in before each test; its id is sent as UserId.
        loggedIn("42", false);
    }

    private void tap(RealNameActivity screen, int id) {
        click(screen, id);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
    }

    private RealNameActivity open(int state) throws Exception {
        server.answer("/api/FeedBack/GetInfo", "{\"Tel\":\"400-800-1234\"}");
        server.answer("/api/UserInfos/GetRealNameAuthInfo", "{\"RealNameAuth\":" + state + ",\"RealName\":\"张小三\","
                + "\"CardID\":\"110101199001011234\",\"BankName\":\"中国银行\",\"Phone\":\"13800138000\"}");
        RealNameActivity screen = open(RealNameActivity.class);
        request("/api/UserInfos/GetRealNameAuthInfo");
        // The service phone from FeedBack/GetInfo appears in the instruction text, which shows the
        // info requests were answered.
        waitFor("the service phone", () -> text(screen, R.id.tv_heart_explain_instruction).contains("400-800-1234"));
        return screen;
    }

    /** The form filled in as a user does it, the bank taken from the wheel "银行卡开户行". */
    private void fill(RealNameActivity screen) {
        type(screen, R.id.et_real_name_name, "张小三");
        type(screen, R.id.et_real_name_ID, "110101199001011234");
        type(screen, R.id.et_real_name_band_cadid, "6222021234567890123");
        // The bank field opens a wheel dialog; confirming without scrolling keeps its default
        // entry, 中国工商银行.
        tap(screen, R.id.et_real_name_bank_name);
        Dialog wheel = ShadowDialog.getLatestDialog();
        click(wheel.findViewById(R.id.action_sheet_done));
        type(screen, R.id.et_real_name_bank_name_other, "海淀支行");
        type(screen, R.id.et_phone_bank_phone, "13900139000");
        type(screen, R.id.et_phone, "13800138000");
    }

    /** U23: code sent to the typed phone, the form submitted with every field, the screen closes. */
    @Test
    public void submitsCertification() throws Exception {
        server.answer("/api/UserInfos/GetCode", "\"ok\"");
        server.answer("/api/UserInfos/RealNameAuth", "\"ok\"");
        RealNameActivity screen = open(0);
        assertTrue(screen.findViewById(R.id.btn_regist).isEnabled());
        fill(screen);
        // The bank comes from the wheel, not from the BankName in the info answer.
        assertEquals("中国工商银行", text(screen, R.id.et_real_name_bank_name));
        tap(screen, R.id.tv_get_phone_captcha);
        // The toast names the phone typed into et_phone.
        waitForToast("发送到13800138000");
        assertEquals("13800138000", request("/api/UserInfos/GetCode").params.get("Phone"));
        type(screen, R.id.et_regist_phone_captcha, "654321");
        tap(screen, R.id.btn_regist);

        waitForToast("信息已提交，请耐心等待");
        Map<String, String> sent = request("/api/UserInfos/RealNameAuth").params;
        assertEquals("42", sent.get("UserId"));
        assertEquals("张小三", sent.get("RealName"));
        assertEquals("110101199001011234", sent.get("CardID"));
        assertEquals("6222021234567890123", sent.get("BankCardNumber"));
        assertEquals("中国工商银行", sent.get("BankName"));
        assertEquals("海淀支行", sent.get("BankDetailName"));
        assertEquals("13900139000", sent.get("BankPhone"));
        assertEquals("13800138000", sent.get("Phone"));
        assertEquals("654321", sent.get("Code"));
        // A successful submit closes the screen.
        assertTrue(screen.isFinishing());
    }

    /** U23 checks: the code's phone checks, then every submit check in order, then a server refusal. */
    @Test
    public void checksInputInOrder() throws Exception {
        RealNameActivity screen = open(0);
        tap(screen, R.id.tv_get_phone_captcha);
        assertEquals("手机号码不能为空", toast());
        type(screen, R.id.et_phone, "12345");
        tap(screen, R.id.tv_get_phone_captcha);
        assertEquals("手机号格式不正确", toast());
        type(screen, R.id.et_phone, "");

        // Each row is: the toast a submit must show, the id name of the field to fill next, and
        // the value. For example, the first submit shows 请填写您的姓名 and the name is then typed. The
        // phone is first filled with 12345, so every field check passes and the last submit fails
        // on the phone format before the valid number is typed.
        String[][] steps = {
                {"请填写您的姓名", "et_real_name_name", "张小三"},
                {"请填写您的身份证号", "et_real_name_ID", "110101199001011234"},
                {"请填写您的银行卡号", "et_real_name_band_cadid", "6222021234567890123"},
                {"请填写您的银行卡开户行", "et_real_name_bank_name", "中国银行"},
                {"请填写您的银行卡开户支行", "et_real_name_bank_name_other", "海淀支行"},
                {"请填写您的银行卡预留手机号", "et_phone_bank_phone", "13900139000"},
                {"请填写您的手机号", "et_phone", "12345"},
                {"请填写短信验证码", "et_regist_phone_captcha", "654321"},
                {"手机号格式不正确", "et_phone", "13800138000"}};
        for (String[] step : steps) {
            tap(screen, R.id.btn_regist);
            assertEquals(step[0], toast());
            // getIdentifier turns each id name into its resource id at run time.
            type(screen, screen.getResources().getIdentifier(step[1], "id", screen.getPackageName()), step[2]);
        }
        // None of the rejected submits reached the server.
        assertEquals(null, server.last("/api/UserInfos/RealNameAuth"));
        server.fail("/api/UserInfos/RealNameAuth", 400, "验证码错误");
        tap(screen, R.id.btn_regist);
        waitForToast("验证码错误");
        // The server's refusal message is shown and the screen stays open.
        assertFalse(screen.isFinishing());
    }

    /** U23 states: 1 shows the masked, locked form with "审核中"; 2 the same without the button bar. */
    @Test
    public void showsReviewStates() throws Exception {
        RealNameActivity pending = open(1);
        waitFor("the pending state", () -> "审核中".equals(text(pending, R.id.btn_regist)));
        assertFalse(pending.findViewById(R.id.btn_regist).isEnabled());
        // The name's middle character is masked.
        assertEquals("张*三", text(pending, R.id.et_real_name_name));
        // The phone keeps its first three and last three digits, with five stars between.
        assertEquals("138*****000", text(pending, R.id.et_phone));
        assertFalse(pending.findViewById(R.id.et_real_name_ID).isEnabled());
        // State 1 hides the code row.
        assertEquals(View.GONE, pending.findViewById(R.id.rl_phone_captcha).getVisibility());

        RealNameActivity done = open(2);
        // State 2 hides the bottom bar, including the submit button.
        waitFor("the certified state", () -> done.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        // The 18-character ID keeps its first and last four characters, with ten stars between.
        assertEquals("1101**********1234", text(done, R.id.et_real_name_ID));
        assertFalse(done.findViewById(R.id.et_real_name_name).isEnabled());
    }
}
