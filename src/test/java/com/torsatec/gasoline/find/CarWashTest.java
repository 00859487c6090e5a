/*
 * Robolectric tests for the car-wash shop screen and the order screen it leads to. Each test first
 * sets the user with loggedIn and scripts server replies with server.answer or server.fail. It
 * then opens the activity and reads back the parameters the screen sent. Replies are scripted
 * before the screen opens because each screen asks for its data while starting. shop() and
 * PRODUCTS build the same entities the screens receive as extras. openOrder feeds the second
 * product into ConfirmOrderCarActivity as the shop screen would, so the payment tests start from a
 * screen already showing 31.9 to pay.
 */
package com.torsatec.gasoline.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activityuser.ConfirmOrderCarActivity;
import com.torsatec.gasoline.model.account.activityuser.FindInfoActivity;
import com.torsatec.gasoline.model.account.entity.FindEntity;
import com.torsatec.gasoline.model.account.entity.FindInnerEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarWashTest extends AppTest {

    /**
     * Two products with Ids 11 and 12. The tests always use the second one (Id 12, store price 40,
     * best price 29.9): it is row 2 in the shop list and index 1 in openOrder.
     */
    private static final String PRODUCTS = "[{\"Id\":11,\"Title\":\"普洗\",\"Price\":\"30\",\"BestPrice\":\"25\"},"
            + "{\"Id\":12,\"Title\":\"精洗\",\"Price\":\"40\",\"BestPrice\":\"29.9\"}]";

    /**
     * Parses FindTest.SHOPS on each call and takes its only shop, Id 7, named 洗车一店.
     */
    private static FindEntity shop() {
        return new Gson().fromJson(FindTest.SHOPS, FindEntity[].class)[0];
    }

    /** The shop screen as a Find row opens it. */
    private FindInfoActivity openShop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindInfoActivity.class);
        // BusId 7 matches the shop's Id. The screen sends it as BusId in both the product request
        // and the comment request.
        intent.putExtra("BusId", 7);
        intent.putExtra("data", shop());
        return open(FindInfoActivity.class, intent);
    }

    /** U16: the shop shows its products and comments; picking the second and ordering opens the order with it. */
    @Test
    public void picksAProductAndOrders() throws Exception {
        loggedIn("42", false);
        server.answer("/api/Business/GetBusProduct", PRODUCTS);
        server.answer("/api/Business/GetUserComment", "[{\"NickName\":\"小王\",\"Content\":\"很干净\",\"Score\":5}]");
        // A certified car (CarAuth 2) with a plate. The plate from this reply is the CarNumber
        // checked on the order intent.
        server.answer("/api/UserInfos/GetCarAuthInfo", "{\"CarAuth\":2,\"CarNumber\":\"京A12345\"}");
        FindInfoActivity shop = openShop();
        assertEquals("7", request("/api/Business/GetBusProduct").params.get("BusId"));
        assertEquals("7", request("/api/Business/GetUserComment").params.get("BusId"));
        RecyclerView products = shop.findViewById(R.id.notify_info_recyclerView);
        RecyclerView comments = shop.findViewById(R.id.pj_info_recyclerView);
        waitFor("the products", () -> products.getAdapter().getItemCount() == 3); // header and two products
        waitFor("the comment", () -> comments.getAdapter().getItemCount() == 1);
        assertEquals("洗车一店", text(shop, R.id.tv_head_gsonline_info_title1));

        // Position 0 is the header, so position 2 is the second product, Id 12. Tapping its choose
        // icon makes it the product sent to the order screen.
        click(FindTest.row(products, 2).findViewById(R.id.iv_order_choose));
        click(shop, R.id.ll_bottom);
        // Confirms the order button asked for the car certification before the order screen is
        // expected.
        request("/api/UserInfos/GetCarAuthInfo");
        // The order screen starts only after the certification reply is handled, so the test waits
        // for it instead of reading the next started activity at once.
        waitFor("the order screen", () -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent order = shadowOf(shop).getNextStartedActivity();
        assertEquals(ConfirmOrderCarActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(12, ((FindInnerEntity) order.getSerializableExtra("dataChoose")).Id);
        assertEquals("京A12345", order.getStringExtra("CarNumber"));
    }

    /** U16 checks: a shop without products can't be ordered from; a guest is sent to log in. */
    @Test
    public void orderNeedsAProductAndALogin() throws Exception {
        loggedIn("42", false);
        server.answer("/api/Business/GetBusProduct", "[]");
        FindInfoActivity shop = openShop();
        // Reading the request and idling lets the empty product reply take effect before the order
        // button is tapped.
        request("/api/Business/GetBusProduct");
        idle();
        click(shop, R.id.ll_bottom);
        assertEquals("产品不存在或未审核通过", toast());
        // A null last request shows that the refused order never asked for the car certification.
        assertEquals(null, server.last("/api/UserInfos/GetCarAuthInfo"));

        // Id 1 is the UserId sent when nobody is logged in (see HomeTest.showsNearbyStations), so
        // the next tap is handled as a guest's.
        loggedIn("1", false);
        clock.advanceTimeBy(2, TimeUnit.SECONDS); // the button ignores taps within 2 s
        click(shop, R.id.ll_bottom);
        // The login screen is started through the application context rather than the shop
        // activity, so the application's shadow is read.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The order screen as the shop opens it, for product 精洗 (store 40, best 29.9). */
    private ConfirmOrderCarActivity openOrder() throws Exception {
        loggedIn("42", false);
        // The service price of 2 is added to the amount to pay because IsOpenServicePrice is true.
        server.answer("/api/Coupon/GetMyOilBalanceAndServicePrice", "{\"ServicePrice\":2,\"IsOpenServicePrice\":true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderCarActivity.class);
        intent.putExtra("data", shop());
        intent.putExtra("dataChoose", new Gson().fromJson(PRODUCTS, FindInnerEntity[].class)[1]);
        intent.putExtra("CarNumber", "京A12345");
        ConfirmOrderCarActivity order = open(ConfirmOrderCarActivity.class, intent);
        // The balance request carries the best price, 29.9, not the store price of 40.
        assertEquals("29.9", request("/api/Coupon/GetMyOilBalanceAndServicePrice").params.get("Price"));
        // Amount to pay is best price plus service price: 29.9 + 2 = 31.9.
        waitFor("the amount to pay", () -> "￥31.9".equals(text(order, R.id.tv_order_sf)));
        return order;
    }

    /** U17: paying by WeChat creates the order (type 4, product, fee, plate) and, with no WeChat app, ends unpaid. */
    @Test
    public void wechatPayEndsUnpaid() throws Exception {
        ConfirmOrderCarActivity order = openOrder();
        // Shown saving is store price minus best price: 40 − 29.9 = 10.10, with two decimals.
        assertEquals("￥10.10", text(order, R.id.tv_order_bottom_kjs));
        assertEquals("已优惠:￥10.10", text(order, R.id.tv_order_yyh));
        click(order, R.id.iv_switch_open_sound); // this shop prints no bills
        assertEquals("暂不支持开发票", toast());
        server.answer("/Api/UserOrder/CreateWeiXinOrder", "{\"appid\":\"wx1\",\"prepayid\":\"p1\"}");
        // The pay button opens a dialog of pay methods, and the next line taps the rl_recharge_wx
        // option.
        click(order, R.id.btn_login);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_recharge_wx));

        Map<String, String> p = request("/Api/UserOrder/CreateWeiXinOrder").params;
        // OrderType 4 marks a car-wash order and PayWay 2 is the rl_recharge_wx option. DataID is
        // product 12. ServicePrice is sent as a double ("2.0") and Money with two decimals
        // ("31.90").
        assertEquals("4", p.get("OrderType"));
        assertEquals("2", p.get("PayWay"));
        assertEquals("12", p.get("DataID"));
        assertEquals("2.0", p.get("ServicePrice"));
        assertEquals("31.90", p.get("Money"));
        assertEquals("京A12345", p.get("CarNumber"));
        // false because the bill switch was refused above.
        assertEquals("false", p.get("IsPrintBill"));
        // The prepay reply cannot complete a payment in the test environment, so the flow ends
        // with the failure toast and the order screen stays open.
        waitForToast("支付失败");
        assertFalse(order.isFinishing());
    }

    /** U17: balance pay with the 6-digit pay password; a refusal clears the password, the server's yes completes it. */
    @Test
    public void balancePay() throws Exception {
        ConfirmOrderCarActivity order = openOrder();
        // A 500 carrying a message: the screen shows that message as its toast.
        server.fail("/Api/UserOrder/CreateWeiXinOrder", 500, "支付密码错误");
        click(order, R.id.btn_login);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_recharge_blance));
        // The password dialog repeats the amount to pay, 31.90元.
        assertEquals("31.90元", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exceptional_pw_money)));
        TextView password = ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd);
        // Entering the sixth digit submits the payment without any further tap.
        password.setText("111111");
        waitForToast("支付密码错误");
        // PayWay 0 marks a balance payment, against 2 for the rl_recharge_wx option.
        assertEquals("0", server.last("/Api/UserOrder/CreateWeiXinOrder").params.get("PayWay"));
        // After a refusal the password field is emptied so the user can type it again.
        assertEquals("", password.getText().toString());
        assertFalse(order.isFinishing());

        // A bare JSON string reply counts as success: the screen shows 支付成功 and finishes.
        server.answer("/Api/UserOrder/CreateWeiXinOrder", "\"ok\"");
        password.setText("123456");
        waitForToast("支付成功");
        assertTrue(order.isFinishing());
    }
}
