/*
 * Covers buying oil packs, recharging the balance, and how the recharge screen reacts to payment
 * results posted on the EventBus. page() wraps pack items with a fixed pack balance, invite amount
 * and rule article. buyScreen waits for the balance 120.00, so the pack data is bound before any
 * tap. Pack purchases and recharges both go to CreateWeiXinOrder, told apart by OrderType 2 or 1.
 * The Reloads subscriber counts ReshEntity posts, so a test can tell when a payment triggers a
 * reload.
 */
package com.torsatec.gasoline.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5InviteActivity;
import com.torsatec.gasoline.model.account.activityuser.BillActivity;
import com.torsatec.gasoline.model.account.activityuser.BuyOilPackActivity;
import com.torsatec.gasoline.model.account.activityuser.RechargeActivity;
import com.torsatec.gasoline.model.account.entity.FinshEntity;
import com.torsatec.gasoline.model.account.entity.ReshEntity;

import org.junit.Test;

import java.util.Map;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PayTest extends MoneyScreens {

    private static final String PAGE = "/api/Coupon/ByOilBagPage";
    private static final String ORDER = "/Api/UserOrder/CreateWeiXinOrder";
    /**
     * BuyCount 2 is expected to show as 限购2次; PACK2's price 470 is the amount the balance purchase
     * sends.
     */
    private static final String PACK1 = "{\"Id\":7,\"OilPrice\":\"100\",\"Price\":\"95\",\"BuyCount\":2}";
    private static final String PACK2 = "{\"Id\":8,\"OilPrice\":\"500\",\"Price\":\"470\",\"BuyCount\":0}";

    private static String page(String packs) {
        return "{\"OilBagBalance\":\"120.00\",\"TotalUseOilBagPrice\":\"8.5\",\"InviteMoney\":\"20\","
                + "\"Article\":{\"Title\":\"规则\",\"Content\":\"说明\"},\"OilBagList\":[" + packs + "]}";
    }

    private BuyOilPackActivity buyScreen(Intent intent) throws Exception {
        BuyOilPackActivity screen = open(BuyOilPackActivity.class, intent);
        // tv_0 shows OilBagBalance from page().
        waitFor("the page", () -> "120.00".equals(text(screen, R.id.tv_0)));
        return screen;
    }

    /** U26: Mine's oil-pack row; the second pack bought from the balance with the pay password. */
    @Test
    public void buysOilPackWithBalance() throws Exception {
        server.answer(PAGE, page(PACK1 + "," + PACK2));
        server.answer(ORDER, "\"ok\"");
        // ll_myself4 is Mine's oil-pack row.
        BuyOilPackActivity screen = buyScreen(fromMine(R.id.ll_myself4));
        assertEquals("限购2次", text(screen, R.id.tv_4));
        assertEquals("470", text(screen, R.id.tv_7));
        // InviteMoney 20 is placed into the invite sentence.
        assertEquals("每邀请一位好友加入会员,最高可得 20 元现金", text(screen, R.id.tv_invite_money));

        // tv_9 buys the second pack, so DataID is PACK2's id 8.
        click(screen, R.id.tv_9);
        // Picking the balance row makes PayWay 0.
        click(inDialog(R.id.rl_recharge_blance));
        // No submit tap follows: typing the password is enough for the order to go out.
        typeIn(inDialog(R.id.et_pwd), "123456");
        waitForToast("支付成功");
        Map<String, String> sent = server.last(ORDER).params;
        assertEquals("2", sent.get("OrderType"));
        assertEquals("0", sent.get("PayWay"));
        assertEquals("8", sent.get("DataID"));
        // The price is sent as a float, so "470" becomes "470.0".
        assertEquals("470.0", sent.get("SumPrice"));
        // PayPwd is sent as this fixed 32-character string, not as the typed digits.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", sent.get("PayPwd"));
        // The first load plus one reload after paying gives two page requests.
        waitFor("the page reloaded", () -> requests(PAGE) == 2);
    }

    /** U26 checks: no buying before two packs load; empty and wrong pay passwords; the bill and invite links. */
    @Test
    public void oilPackChecks() throws Exception {
        loggedIn("42", false);
        Intent intent = new Intent(app(), BuyOilPackActivity.class);
        server.answer(PAGE, page(PACK1));
        BuyOilPackActivity one = buyScreen(intent);
        // With a single pack loaded, tapping tv_5 opens no pay dialog.
        click(one, R.id.tv_5);
        assertNull(inDialog(R.id.rl_recharge_blance));
        // The title bar's child button opens the bill list.
        click(one, R.id.tv_topbar_child);
        assertEquals(BillActivity.class, started(one));
        click(one, R.id.iv_invited);
        assertEquals(WebViewX5InviteActivity.class, started(one));

        server.answer(PAGE, page(PACK1 + "," + PACK2));
        // The order request fails with 500, and its message is the expected toast.
        server.fail(ORDER, 500, "支付密码错误");
        BuyOilPackActivity two = buyScreen(intent);
        click(two, R.id.tv_5);
        click(inDialog(R.id.rl_recharge_blance));
        TextView password = (TextView) inDialog(R.id.et_pwd);
        // Six spaces count as an empty password, so nothing is sent.
        typeIn(password, "      ");
        waitForToast("支付密码不能为空！");
        assertNull(server.last(ORDER));
        typeIn(password, "654321");
        waitForToast("支付密码错误");
        // After the server refuses the password, the field is cleared for another try.
        assertEquals("", password.getText().toString());
    }

    /** U27: Mine's recharge button; 50 yuan by WeChat (the default), whose stand-in ends unpaid: "支付失败". */
    @Test
    public void rechargesByWeChat() throws Exception {
        // With a WeChat body and WeChat as the default pay way, PayWay is 2.
        server.answer(ORDER, "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"q\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        RechargeActivity screen = open(RechargeActivity.class, fromMine(R.id.tv_myself_recharge));
        // The balance 88.00 comes from fromMine's profile answer.
        assertEquals("当前余额88.00元", text(screen, R.id.tv_withdrawal_money));
        type(screen, R.id.et_money, "50");
        click(screen, R.id.btn_regist);
        waitForToast("支付失败");
        Map<String, String> sent = server.last(ORDER).params;
        assertEquals("1", sent.get("OrderType"));
        assertEquals("2", sent.get("PayWay"));
        // The amount is sent as a float, so 50 becomes "50.0".
        assertEquals("50.0", sent.get("Money"));
        // A failed payment leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    /** U27 checks: an amount typed then cleared gives "充值金额不能为0"; "." becomes "0." and "05" becomes "0.5", with the next digit after it. */
    @Test
    public void rechargeAmountChecks() throws Exception {
        loggedIn("42", false);
        // The balance is passed in the "blance" extra, as the Mine tab does.
        RechargeActivity screen = open(RechargeActivity.class, new Intent(app(), RechargeActivity.class).putExtra("blance", "88.00"));
        type(screen, R.id.et_money, "50");
        type(screen, R.id.et_money, "");
        click(screen, R.id.btn_regist);
        waitForToast("充值金额不能为0");
        assertNull(server.last(ORDER));
        type(screen, R.id.et_money, ".");
        assertEquals("0.", text(screen, R.id.et_money));
        type(screen, R.id.et_money, "05");
        assertEquals("0.5", text(screen, R.id.et_money));
        EditText money = (EditText) screen.findViewById(R.id.et_money);
        // Inserting at the cursor position of "0.5" gives "0.53", so the cursor sits after the
        // rewritten text.
        money.getText().insert(money.getSelectionStart(), "3");
        idle();
        assertEquals("0.53", text(screen, R.id.et_money));
    }

    /**
     * EventBus 2 delivers events to public methods named onEvent by parameter type. Each
     * ReshEntity post adds one to count.
     */
    public static class Reloads {
        int count;

        public void onEvent(ReshEntity event) {
            count++;
        }
    }

    /** S14: the payment results the SDKs post, as the recharge screen shows them. */
    @Test
    public void paymentResults() throws Exception {
        loggedIn("42", false);
        RechargeActivity screen = open(RechargeActivity.class, new Intent(app(), RechargeActivity.class).putExtra("blance", "88.00"));
        Reloads reloads = new Reloads();
        EventBus.getDefault().register(reloads);
        // Alipay results travel in value and WeChat results in code. Only value 9000 leads to
        // success, one reload post and the screen finishing.
        post("alipay", "8000", 0);
        waitForToast("支付结果确认中");
        post("alipay", "6001", 0);
        waitForToast("支付失败");
        post("wx", null, -2);
        waitForToast("支付取消");
        assertFalse(screen.isFinishing());
        assertEquals(0, reloads.count);
        post("alipay", "9000", 0);
        waitForToast("支付成功");
        assertEquals(1, reloads.count);
        assertTrue(screen.isFinishing());
    }

    /**
     * Posts a FinshEntity as a payment SDK would, then idles so the subscribers and their toasts
     * have run before the caller asserts.
     */
    private static void post(String form, String value, int code) {
        FinshEntity result = new FinshEntity();
        result.form = form;
        result.value = value;
        result.code = code;
        EventBus.getDefault().post(result);
        idle();
    }
}
