/*
 * Drives the fuel order screen under Robolectric against the test server's canned answers. Each
 * test sets endpoint replies and opens the screen through openOrder. It then taps views, types
 * amounts and answers dialogs, checking texts, toasts, started activities and the parameters of
 * the requests sent. openOrder stores the login and the user level and answers the gun-list and
 * member-price calls before the activity starts, so those replies and values are in place when it
 * starts. pickGun and inDialog reach into the gun popup and the newest showing dialog, and press
 * taps the custom plate keyboard by key label.
 */
package com.torsatec.gasoline.home;

import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activityuser.BuyOilPackActivity;
import com.torsatec.gasoline.model.account.activityuser.ConfirmOrderOilActivity;
import com.torsatec.gasoline.model.account.activityuser.GasoLineInfoActivity;
import com.kw.lib.ui.keyboardview.XKeyboardView;
import com.torsatec.gasoline.utils.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderOilTest extends AppTest {

    /**
     * Paths the tests answer and inspect: the gun list, the balance-and-service-price call and the
     * order creation.
     */
    static final String GUNS = "/api/Business/GetBusProductArray";
    static final String BALANCE = "/api/Coupon/GetMyOilBalanceAndServicePrice";
    static final String ORDER = "/Api/UserOrder/CreateWeiXinOrder";

    /** Opens the order screen with the extras the station detail gives, as a level-1 user. */
    private ConfirmOrderOilActivity openOrder(String guns) throws Exception {
        // Level 1 and a plate by default, so the paying test gets the member price and sends a
        // CarNumber.
        return openOrder(guns, 1, "京A12345");
    }

    private ConfirmOrderOilActivity openOrder(String guns, int level, String plate) throws Exception {
        // Login, level and the two replies are set before open, so they are already in place when
        // the screen starts and asks for them.
        loggedIn("42", false);
        app().spUtil.putInt("user_UserLevel", level);
        server.answer(GUNS, guns);
        server.answer("/api/Business/OrderPageProductPrice", "\"6.8\"");
        // Takes the serialized row from the same intent the station detail gets; BusId 1 and
        // OilType 0 pick station 1 and the first grade.
        Intent station = StationTest.stationIntent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderOilActivity.class)
                .putExtra("data", station.getSerializableExtra("data")).putExtra("BusId", 1).putExtra("OilType", 0)
                .putExtra("CarNumber", plate);
        return open(ConfirmOrderOilActivity.class, intent);
    }

    /** The view with this id in the newest dialog showing it. */
    private static View inDialog(int id) {
        // Walks the shown dialogs from newest to oldest and takes the first that both holds the id
        // and is still showing, so an earlier, dismissed dialog with the same layout is skipped;
        // if none matches, the test fails.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).findViewById(id);
            if (view != null && dialogs.get(i).isShowing()) return view;
        }
        throw new AssertionError("no dialog shows " + id);
    }

    private static void pickGun(int index) throws Exception {
        // Waits until the popup is up and its list has laid out that row, because
        // findViewByPosition gives null for a row not yet laid out; the row is looked up again for
        // the click.
        waitFor("the gun list", () -> popup() != null && popup().isShowing()
                && ((RecyclerView) popup().getContentView().findViewById(R.id.recycler)).getLayoutManager().findViewByPosition(index) != null);
        click(((RecyclerView) popup().getContentView().findViewById(R.id.recycler)).getLayoutManager().findViewByPosition(index));
    }

    /** U13: the order button needs a login and the row; it hands on the station, grade, plate and commercial car. */
    @Test
    public void startsAnOrderFromTheStation() throws Exception {
        server.answer(StationTest.COMMENTS, "[]");
        GasoLineInfoActivity guest = open(GasoLineInfoActivity.class, StationTest.stationIntent());
        // Without a login, the order tap starts LoginActivity.
        click(guest, R.id.ll_bottom);
        assertEquals(LoginActivity.class, started(guest));

        loggedIn("42", false);
        // CarAuth 2 with CarAuthType 1 is the reply under which the commercial label shows and the
        // order intent carries isbusiness true.
        server.answer("/api/UserInfos/GetCarAuthInfo", "{\"CarAuth\":2,\"CarAuthType\":1,\"CarNumber\":\"京A12345\"}");
        GasoLineInfoActivity station = open(GasoLineInfoActivity.class, StationTest.stationIntent());
        waitFor("the car info", () -> "商用车价格".equals(text(station, R.id.tv_yn)));
        click(station, R.id.ll_bottom);
        Intent intent = shadowOf(station).getNextStartedActivity();
        assertEquals(ConfirmOrderOilActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("BusId", 0));
        assertEquals("京A12345", intent.getStringExtra("CarNumber"));
        assertTrue(intent.getBooleanExtra("isbusiness", false));

        // With a null data extra, the order tap gives the reload toast.
        GasoLineInfoActivity noRow = open(GasoLineInfoActivity.class, StationTest.stationIntent().putExtra("data", (Serializable) null));
        click(noRow, R.id.ll_bottom);
        assertEquals("信息获取失败，请重新加载", toast());
    }

    /** U13: pick a gun, take the 100 preset, pay from the balance with the pay password: the order is sent and paid. */
    @Test
    public void ordersFuelAndPaysFromTheBalance() throws Exception {
        // Balance 100 with a service price of 2 switched on; the order reply is an empty JSON
        // string.
        server.answer(BALANCE, "{\"OilBagBalance\":100,\"ServicePrice\":2,\"IsOpenServicePrice\":true}");
        server.answer(ORDER, "\"\"");
        ConfirmOrderOilActivity order = openOrder("[{\"OilType\":0,\"GunList\":[{\"Id\":11,\"GunNum\":3},{\"Id\":12,\"GunNum\":4}]}]");
        waitFor("the member price", () -> "6.8".equals(text(order, R.id.tv_home_money)));
        // The member price is asked for with the first gun's Id 11 before any gun is picked.
        assertEquals("11", server.last("/api/Business/OrderPageProductPrice").params.get("ProductsId"));
        click(order, R.id.rl_gift5);
        // Row 1 is the second gun, Id 12 and number 4, which later goes out as DataID.
        pickGun(1);
        assertEquals("4号枪", text(order, R.id.tv_order_qh));
        click(order, R.id.rl_buy_100);
        // The expected figures agree with 100 / 7.35 ≈ 13.605 litres at the row's station price
        // and 13.605 × 6.8 ≈ 92.52 at the member price. Adding the service price 2 gives 94.52,
        // and 100 − 92.52 = 7.48 is shown as saved and sent as UseOilBagPrice.
        waitFor("the payable amount", () -> "￥94.52".equals(text(order, R.id.tv_order_sf)));
        // Taking the preset asks the balance endpoint with that amount.
        assertEquals("100", request(BALANCE).params.get("Price"));
        assertEquals("13.61L", text(order, R.id.tv_confirm_order_zh));
        assertEquals("已优惠:￥7.48", text(order, R.id.tv_order_yyh));

        click(order, R.id.btn_login);
        // The balance row opens the password dialog; setting six digits alone leads to the
        // payment, with no confirm tap.
        click(inDialog(R.id.rl_recharge_blance));
        ((TextView) inDialog(R.id.et_pwd)).setText("123456");
        waitFor("支付成功", () -> ShadowToast.showedToast("支付成功"));
        Map<String, String> params = request(ORDER).params;
        assertEquals("42", params.get("UserId"));
        assertEquals("94.52", params.get("Money"));
        assertEquals("100.00", params.get("SumPrice"));
        assertEquals("3", params.get("OrderType"));
        // PayWay 0 goes with the balance row; the next test sees 2 for rl_recharge_wx and 1 for
        // rl_recharge_alipay.
        assertEquals("0", params.get("PayWay"));
        assertEquals("12", params.get("DataID"));
        assertEquals("7.48", params.get("UseOilBagPrice"));
        assertEquals("京A12345", params.get("CarNumber"));
        // The password goes out as its MD5 hash, not as typed.
        assertEquals(MD5.getMD5("123456"), params.get("PayPwd"));
        assertEquals("android", params.get("Source"));
        assertTrue(order.isFinishing());
    }

    /** U13: the checks before paying, the empty gun list, the invoice switch and the amount input. */
    @Test
    public void checksTheOrderBeforePaying() throws Exception {
        ConfirmOrderOilActivity order = openOrder("[]");
        // An empty gun array gives the empty-data toast, and paying with no gun picked is refused
        // first.
        request(GUNS);
        waitForToast("数据为空，请重新加载");
        tapLater(order, R.id.btn_login);
        assertEquals("请选择油枪号", toast());
        // The gun list is answered again with one gun; opening the gun row loads it anew, as the
        // later pick shows.
        server.answer(GUNS, "[{\"OilType\":0,\"GunList\":[{\"Id\":11,\"GunNum\":3}]}]");
        tapLater(order, R.id.rl_gift5);
        pickGun(0);
        assertEquals("3号枪", text(order, R.id.tv_order_qh));
        tapLater(order, R.id.btn_login);
        assertEquals("请输入加油金额", toast());
        // An amount below 10 is refused once typed.
        type(order, R.id.et_confirm_order_money, "5");
        waitForToast("未知接口: " + BALANCE); // the balance asked for "5" has answered, so its toast can't come after the check's
        tapLater(order, R.id.btn_login);
        assertEquals("加油金额不能小于10元", toast());
        // A lone "." becomes "0." and the following "05" is not taken, so "0." remains; it still
        // counts as no amount at the pay tap.
        type(order, R.id.et_confirm_order_money, ".");
        assertEquals("0.", text(order, R.id.et_confirm_order_money));
        type(order, R.id.et_confirm_order_money, "05");
        assertEquals("0.", text(order, R.id.et_confirm_order_money));
        tapLater(order, R.id.btn_login);
        assertEquals("请输入加油金额", toast());
        // The invoice switch only toasts that invoices are not supported.
        tapLater(order, R.id.iv_switch_open_sound);
        assertEquals("暂不支持开发票", toast());
    }

    /** U13: a low oil-bag balance warns first; WeChat and Alipay end unpaid; a wrong pay password shows the server's message. */
    @Test
    public void paymentsThatDoNotPay() throws Exception {
        // Zero balance with the service price off: the first pay tap shows the empty oil-bag
        // warning.
        server.answer(BALANCE, "{\"OilBagBalance\":0,\"ServicePrice\":0,\"IsOpenServicePrice\":false}");
        ConfirmOrderOilActivity order = openOrder("[{\"OilType\":0,\"GunList\":[{\"Id\":11,\"GunNum\":3}]}]");
        click(order, R.id.rl_gift5);
        pickGun(0);
        type(order, R.id.et_confirm_order_money, "50");
        request(BALANCE);
        // The balance text reads ￥0.0 before the pay tap.
        waitFor("the balance", () -> "￥0.0".equals(text(order, R.id.tv_order_search_ybzje)));

        tapLater(order, R.id.btn_login);
        assertEquals("由于您油包余额为0.0元，您将享受不到更优惠的折扣，请您尽快购买油包。", ((TextView) inDialog(R.id.tv_dialog_title)).getText().toString());
        // tv_yes leads to BuyOilPackActivity; each later pay tap shows the warning again, and
        // tv_no goes on to the payment choice.
        click(inDialog(R.id.tv_yes));
        assertEquals(BuyOilPackActivity.class, started(order));

        // A reply carrying appid and prepayid feeds the rl_recharge_wx route, which here ends in
        // the failure toast.
        server.answer(ORDER, "{\"appid\":\"wx1\",\"prepayid\":\"p1\"}");
        tapLater(order, R.id.btn_login);
        click(inDialog(R.id.tv_no));
        click(inDialog(R.id.rl_recharge_wx));
        waitForToast("支付失败");
        assertEquals("2", request(ORDER).params.get("PayWay"));

        server.answer(ORDER, "\"app_id=1&biz_content=x\"");
        // Toasts are cleared so the awaited failure toast must be a new one from the next route.
        ShadowToast.reset();
        tapLater(order, R.id.btn_login);
        click(inDialog(R.id.tv_no));
        click(inDialog(R.id.rl_recharge_alipay));
        // The Alipay request is awaited first, so the failure toast below comes from that route.
        waitFor("the Alipay order", () -> "1".equals(server.last(ORDER).params.get("PayWay")));
        waitForToast("支付失败");

        // A 501 failure with a message: the message is toasted, the password field is emptied and
        // the screen stays open.
        server.fail(ORDER, 501, "支付密码错误");
        tapLater(order, R.id.btn_login);
        click(inDialog(R.id.tv_no));
        click(inDialog(R.id.rl_recharge_blance));
        TextView password = (TextView) inDialog(R.id.et_pwd);
        password.setText("654321");
        waitForToast("支付密码错误");
        assertEquals("", password.getText().toString());
        assertFalse(order.isFinishing());
    }

    /** U13: changing the fuel grade loads its prices and recalculates the amount typed (a level-0 user). */
    @Test
    public void changesTheFuelGrade() throws Exception {
        // Level 0 with an empty plate; the expected ￥94.56 agrees with 100 / 7.35 × 6.95, the
        // row's station and level-0 prices.
        server.answer(BALANCE, "{\"OilBagBalance\":0,\"ServicePrice\":0,\"IsOpenServicePrice\":false}");
        ConfirmOrderOilActivity order = openOrder("[]", 0, "");
        type(order, R.id.et_confirm_order_money, "100");
        waitFor("the payable amount", () -> "￥94.56".equals(text(order, R.id.tv_order_sf)));
        // With the 95# prices, the expected figures agree with 100 / 8 = 12.5 litres and 12.5 ×
        // 7.5 = 93.75; ll_choose_type2 sends OilType 1.
        server.answer("/api/Business/GetBusProductInfo", "{\"Title\":\"95#\",\"BestPrice\":7.5,\"Price\":8,\"OilPrice\":8.2}");
        tapLater(order, R.id.tv_order_yh);
        click(popup().getContentView().findViewById(R.id.ll_choose_type2));
        waitFor("the 95# amount", () -> "￥93.75".equals(text(order, R.id.tv_order_sf)));
        assertEquals("1", server.last("/api/Business/GetBusProductInfo").params.get("OilType"));
        assertEquals("95#", text(order, R.id.tv_order_yh));
        assertEquals("7.5", text(order, R.id.tv_home_money));
        assertEquals("12.50L", text(order, R.id.tv_confirm_order_zh));
    }

    /** U13: a gun picked for one grade is not kept for another; the order asks for a gun again. */
    @Test
    public void asksForTheGunAgainAfterAGradeChange() throws Exception {
        ConfirmOrderOilActivity order = openOrder("[{\"OilType\":0,\"GunList\":[{\"Id\":11,\"GunNum\":3}]},"
                + "{\"OilType\":1,\"GunList\":[{\"Id\":21,\"GunNum\":5}]}]");
        waitFor("the member price", () -> "6.8".equals(text(order, R.id.tv_home_money)));
        click(order, R.id.rl_gift5);
        pickGun(0);
        assertEquals("3号枪", text(order, R.id.tv_order_qh));
        server.answer("/api/Business/GetBusProductInfo", "{\"Title\":\"95#\",\"BestPrice\":7.5,\"Price\":8,\"OilPrice\":8.2}");
        tapLater(order, R.id.tv_order_yh);
        click(popup().getContentView().findViewById(R.id.ll_choose_type2));
        // After the grade change, the price is asked for with the first gun of OilType 1, Id 21,
        // and the picked gun's label is reset.
        waitFor("the 95# gun priced", () -> "21".equals(server.last("/api/Business/OrderPageProductPrice").params.get("ProductsId")));
        assertEquals("请选择油枪", text(order, R.id.tv_order_qh));
        tapLater(order, R.id.btn_login);
        assertEquals("请选择油枪号", toast());
    }

    /** U13: the plate keyboard gives the province, then the letters, then the rest. */
    @Test
    public void typesThePlateOnItsKeyboard() throws Exception {
        ConfirmOrderOilActivity order = openOrder("[]", 0, "");
        XKeyboardView keyboard = (XKeyboardView) order.findViewById(R.id.view_keyboard);
        View plate = order.findViewById(R.id.et_car_number);
        // A down and an up touch on the plate field bring up the plate keyboard; idle runs the
        // posted work before any key is pressed.
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        press(keyboard, "京");
        press(keyboard, "A");
        press(keyboard, "1");
        assertEquals("京A1", text(order, R.id.et_car_number));
    }

    /**
     * Finds the key whose label matches and touches its centre plus the keyboard padding, for
     * example x 0, width 100 and left padding 5 give 55; the up event is timed 10 ms after the
     * down.
     */
    private static void press(XKeyboardView keyboard, String label) {
        assertTrue(keyboard.isShown());
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label)) {
                int x = key.x + key.width / 2 + keyboard.getPaddingLeft(), y = key.y + key.height / 2 + keyboard.getPaddingTop();
                keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
        // A label with no key fails the test.
        throw new AssertionError("no key " + label);
    }
}
