/*
 * Checks the order list screen. It has three tabs of orders by state; each tab is a fragment with
 * its own RecyclerView filled from GetOrderList. Pending orders offer a continue-pay action and
 * completed ones open a review dialog. order() builds order items, page() finds a tab's fragment
 * by its type argument, and listRequests counts list requests by their State param. Tab 0 and tab
 * 2 reloads show up as State 0 and State 2, so the count tells which tab loaded and when a list
 * reloaded.
 */
package com.torsatec.gasoline.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activityuser.MyOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.fail;

public class MyOrderTest extends MoneyScreens {

    private static final String LIST = "/api/UserOrder/GetOrderList";
    private static final String PAY = "/api/UserOrder/ContinuePayOrder";
    private static final String COMMENT = "/api/Business/SetComment";

    /**
     * usingState chooses the row's case. Tests use 0 for pending rows, 1 for a completed order not
     * yet reviewed (shown as 评价) and 2 for one already reviewed (已评价).
     */
    private static String order(String orderNum, int usingState) {
        return "{\"Name\":\"中石化一站\",\"CarNumber\":\"京A12345\",\"Price\":100,\"OrderNum\":\"" + orderNum
                + "\",\"UsingState\":" + usingState + ",\"ActionType\":3,\"OilType\":2,\"OilGunNum\":2}";
    }

    /**
     * Opens the screen directly after logging in, without going through Mine.
     */
    private MyOrderActivity screen() {
        loggedIn("42", false);
        return open(MyOrderActivity.class, new Intent(app(), MyOrderActivity.class));
    }

    /** Taps the title of tab i (0 待支付, 1 待使用, 2 已完成). */
    private static void tab(MyOrderActivity screen, int i) {
        // The navigator is the first child of magic_indicator1, and its first child holds the tab
        // titles in order.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.magic_indicator1)).getChildAt(0);
        click(((ViewGroup) navigator.getChildAt(0)).getChildAt(i));
    }

    private static View page(MyOrderActivity screen, int type) {
        // Returns the view of the first fragment whose type argument matches.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("type") == type) return fragment.getView();
        }
        fail("no tab " + type);
        // fail always throws; this return is only there because Java requires one.
        return null;
    }

    private static View row(MyOrderActivity screen, int type, int position, int id) throws Exception {
        return row((RecyclerView) page(screen, type).findViewById(R.id.recyclerView), position, id);
    }

    private static long listRequests(String state) {
        return server.requests().stream().filter(r -> r.path.equals(LIST) && state.equals(r.params.get("State"))).count();
    }

    /** U31: Mine's order row; 待支付 (empty) loads on open, 待使用 once its tab is shown, and its row leads to S6. */
    @Test
    public void showsOrdersByState() throws Exception {
        server.answer(LIST, "[]");
        // fromMine logs user 42 in, taps ll_myself2 on Mine and returns the intent that tap
        // started.
        MyOrderActivity screen = open(MyOrderActivity.class, fromMine(R.id.ll_myself2));
        waitFor("the empty view", () -> page(screen, 0).findViewById(R.id.rl_empty).isShown());
        assertEquals("10", request(LIST).params.get("PageSize"));
        // Tab 1 has not been requested yet: it loads only when shown.
        assertEquals(0, listRequests("1"));

        // order() has a single closing brace, so the replace adds Distance, Longitude and Latitude
        // to the one object. Distance "0.8" is then expected to read 800.00m.
        server.answer(LIST, "[" + order("B1", 0).replace("}", ",\"Distance\":\"0.8\",\"Longitude\":\"116.4\",\"Latitude\":\"39.9\"}") + "]");
        // The answer is swapped before the tab is shown, so the tab's first load gets order B1.
        tab(screen, 1);
        assertEquals("车牌号：京A12345", ((TextView) row(screen, 1, 0, R.id.tv_my_order_car_number)).getText().toString());
        assertEquals("800.00m", ((TextView) row(screen, 1, 0, R.id.tv_item_home_distance)).getText().toString());
        assertEquals("98#汽油2号枪", ((TextView) row(screen, 1, 0, R.id.tv_my_order_money2)).getText().toString());
        assertEquals(0, listRequests("2"));
        // rl_state2 on a pending-use row starts navigation to the station.
        click(row(screen, 1, 0, R.id.rl_state2));
        // no map app here: S6 offers to install Baidu Map
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** U32: a pending order paid again; a WeChat body goes to the WeChat stand-in, which ends unpaid. */
    @Test
    public void continuesPayingByWeChat() throws Exception {
        server.answer(LIST, "[" + order("A1", 0) + "]");
        // A body with appid, prepayid and sign fields is routed to WeChat payment.
        server.answer(PAY, "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"q\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        MyOrderActivity screen = screen();
        click(row(screen, 0, 0, R.id.rl_state1));
        // The tapped row's OrderNum is sent to ContinuePayOrder.
        assertEquals("A1", request(PAY).params.get("OrderNum"));
        waitForToast("支付失败");
    }

    /** U32 branches: an Alipay body goes to the Alipay SDK (unpaid here); any other body is paid and reloads. */
    @Test
    public void continuePayBranches() throws Exception {
        server.answer(LIST, "[" + order("A1", 0) + "]");
        // A key=value order string is routed to the Alipay SDK, which ends in 支付失败 here.
        server.answer(PAY, "\"app_id=2021&biz_content=x&sign=s\"");
        MyOrderActivity screen = screen();
        click(row(screen, 0, 0, R.id.rl_state1));
        waitForToast("支付失败");

        // A plain string body takes the third branch. Only this branch reloads, so State 0
        // requests go from 1 (the first load) to 2.
        server.answer(PAY, "\"paid\"");
        click(row(screen, 0, 0, R.id.rl_state1));
        waitForToast("支付成功");
        waitFor("the list reloaded", () -> listRequests("0") == 2);
    }

    /** U33: a completed order reviewed with text and the five stars preset; the list reloads. */
    @Test
    public void reviewsCompletedOrder() throws Exception {
        server.answer(LIST, "[" + order("C3", 1) + "]");
        server.answer(COMMENT, "\"ok\"");
        MyOrderActivity screen = screen();
        tab(screen, 2);
        assertEquals("评价", ((TextView) row(screen, 2, 0, R.id.tv_item_my_order_pj)).getText().toString());
        click(row(screen, 2, 0, R.id.rl_state3));
        // The dialog opens with the rating preset to five stars.
        assertEquals(5f, ((RatingBar) inDialog(R.id.rb_count_history)).getRating(), 0f);
        typeIn(inDialog(R.id.et_content), "加油很快");
        click(inDialog(R.id.tv_dialog_submit));
        waitForToast("评价成功");
        Map<String, String> sent = server.last(COMMENT).params;
        assertEquals("C3", sent.get("OrderNum"));
        assertEquals("加油很快", sent.get("Comment"));
        // The rating is sent as a float, so five stars becomes "5.0".
        assertEquals("5.0", sent.get("Grade"));
        // The first load plus one reload after the review gives two State 2 requests.
        waitFor("the list reloaded", () -> listRequests("2") == 2);
    }

    /** U33 checks: an order already reviewed; no text; no star; reopened, the dialog sends the five stars it shows. */
    @Test
    public void reviewChecks() throws Exception {
        // Row 0 is C2 (already reviewed) and row 1 is C3 (not yet reviewed).
        server.answer(LIST, "[" + order("C2", 2) + "," + order("C3", 1) + "]");
        MyOrderActivity screen = screen();
        tab(screen, 2);
        assertEquals("已评价", ((TextView) row(screen, 2, 0, R.id.tv_item_my_order_pj)).getText().toString());
        click(row(screen, 2, 0, R.id.rl_state3));
        waitForToast("已经评价");
        // An already reviewed order shows only the toast and opens no dialog.
        assertNull(inDialog(R.id.tv_dialog_submit));

        click(row(screen, 2, 1, R.id.rl_state3));
        // An empty comment is rejected before the rating is checked.
        click(inDialog(R.id.tv_dialog_submit));
        waitForToast("请输入评价内容！");
        typeIn(inDialog(R.id.et_content), "一般");
        ((RatingBar) inDialog(R.id.rb_count_history)).setRating(0);
        click(inDialog(R.id.tv_dialog_submit));
        waitForToast("评分最低一颗星");
        // Neither rejected submit reached the server.
        assertNull(server.last(COMMENT));

        // After closing and reopening, the dialog is back at five stars even though it was set to
        // 0 before, and it sends "5.0".
        click(inDialog(R.id.iv_close));
        click(row(screen, 2, 1, R.id.rl_state3));
        typeIn(inDialog(R.id.et_content), "一般");
        server.answer(COMMENT, "\"ok\"");
        click(inDialog(R.id.tv_dialog_submit));
        waitForToast("评价成功");
        assertEquals("5.0", server.last(COMMENT).params.get("Grade"));
    }
}
