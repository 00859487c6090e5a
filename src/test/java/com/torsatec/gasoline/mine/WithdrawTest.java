/*
 * Tests the withdrawal screen against a scripted Page_Index reply with a balance of 300, a minimum
 * of 10 and a rate of 0.006. The two-argument screen() registers that reply with the given
 * BankCardBind, opens the screen and waits until the balance line shows; the one-argument screen()
 * first logs in as user 42 and builds a plain intent. BankCardBind selects the real-name branch: 2
 * lets the withdrawal through, while 0, 1 and 3 stop it with different prompts. The amount checks
 * and the server's pay-password error are checked before any withdrawal can be sent.
 */
package com.torsatec.gasoline.mine;

import android.content.Intent;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activityuser.RealNameActivity;
import com.torsatec.gasoline.model.account.activityuser.WithdrawalActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WithdrawTest extends MoneyScreens {

    private static final String INFO = "/api/UserTakeMoney/Page_Index";
    private static final String TAKE = "/api/UserTakeMoney/AddTakeMoneyRecord";

    private WithdrawalActivity screen(Intent intent, int bankCardBind) throws Exception {
        // The reply is registered before the screen opens, because the balance wait that follows
        // depends on it.
        server.answer(INFO, "{\"Balance\":\"300\",\"TakeMoneyMin\":\"10\",\"TakeReal\":0.006,\"AliPayAuth\":0,"
                + "\"WeChatAuth\":0,\"BankCardBind\":" + bankCardBind + "}");
        WithdrawalActivity screen = open(WithdrawalActivity.class, intent);
        // startsWith is used because the same line goes on with the minimum amount.
        waitFor("the balance", () -> text(screen, R.id.tv_withdrawal_money).startsWith("可提现金额300元"));
        return screen;
    }

    private WithdrawalActivity screen(int bankCardBind) throws Exception {
        loggedIn("42", false);
        return screen(new Intent(app(), WithdrawalActivity.class), bankCardBind);
    }

    /** U28: Mine's withdraw button; 100 yuan to Alipay with the pay password, once real-name certified (BankCardBind 2). */
    @Test
    public void withdraws() throws Exception {
        server.answer(TAKE, "\"ok\"");
        WithdrawalActivity screen = screen(fromMine(R.id.tv_myself_withdrawal), 2);
        assertEquals("可提现金额300元   提现最小金额10元", text(screen, R.id.tv_withdrawal_money));
        // The TakeReal value of 0.006 is shown as the rate 0.6%.
        assertEquals("费率0.6%", text(screen, R.id.tv_withdrawal_fl));
        type(screen, R.id.et_money, "100");
        // The fee follows the amount as it is typed: 100 × 0.006 = 0.6, shown to two places.
        assertEquals("手续费:￥0.60元", text(screen, R.id.tv_withdrawal_sxf));
        // Choosing this row is what makes the form send TakeWay 4.
        click(screen, R.id.rl_recharge_alipay);

        click(screen, R.id.btn_regist);
        // Typing the password into the dialog's field submits the withdrawal without another tap.
        typeIn(inDialog(R.id.et_pwd), "123456");
        waitForToast("提交成功");
        Map<String, String> sent = server.last(TAKE).params;
        assertEquals("42", sent.get("UserId"));
        assertEquals("4", sent.get("TakeWay"));
        // The amount is sent as a double's text, "100.0", not as the typed "100".
        assertEquals("100.0", sent.get("Amount"));
        // The pay password is sent as a hex digest, not as the typed digits.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", sent.get("PayPwd"));
        assertTrue(screen.isFinishing());
    }

    /** U28 real-name branches: 0 and 3 lead to certification through the dialog, 1 is under review. */
    @Test
    public void realNameBranches() throws Exception {
        // BankCardBind 0 shows a toast and then a confirm dialog, and its yes button opens the
        // real-name screen.
        WithdrawalActivity none = screen(0);
        click(none, R.id.btn_regist);
        waitForToast("你还未实名认证");
        assertEquals("确定进行实名认证？", ((TextView) inDialog(R.id.tv_dialog_title)).getText().toString());
        click(inDialog(R.id.tv_yes));
        assertEquals(RealNameActivity.class, started(none));

        // BankCardBind 1 only shows the under-review toast.
        click(screen(1), R.id.btn_regist);
        waitForToast("您的实名认证还在审核中");

        click(screen(3), R.id.btn_regist);
        waitForToast("你还未通过实名认证，请认证");
        assertTrue(inDialog(R.id.tv_yes).isShown());
        assertNull(server.last(TAKE));
    }

    /** U28 amount checks, then a wrong pay password from the server clears the field and keeps the dialog. */
    @Test
    public void amountAndPasswordChecks() throws Exception {
        // An empty amount fails before the minimum check is reached.
        click(screen(2), R.id.btn_regist);
        waitForToast("提现金额不能为0");

        WithdrawalActivity small = screen(2);
        type(small, R.id.et_money, "5");
        click(small, R.id.btn_regist);
        // The minimum is shown as "10.0", which means it was parsed as a double.
        waitForToast("提现最小金额为10.0元");
        assertNull(server.last(TAKE));

        // The failure is registered before this screen submits, so the password attempt receives a
        // 500 reply.
        server.fail(TAKE, 500, "支付密码错误");
        WithdrawalActivity wrong = screen(2);
        type(wrong, R.id.et_money, "20");
        click(wrong, R.id.btn_regist);
        TextView password = (TextView) inDialog(R.id.et_pwd);
        typeIn(password, "654321");
        waitForToast("支付密码错误");
        // After the error, the password field is cleared but the dialog stays up, and the screen
        // is not closed.
        assertEquals("", password.getText().toString());
        assertTrue(password.isShown());
        assertFalse(wrong.isFinishing());
    }
}
