/*
 * Checks the coupon and bill lists reached from the Mine page. Each test stubs the list endpoint,
 * then opens the screen through fromMine with the Mine row's id. It asserts on the rows shown, the
 * parameters sent and the empty view. Each later phase starts with server.reset() and a fresh
 * answer, then reads the parameters of the call made by the next click or pull.
 */
package com.torsatec.gasoline.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activityuser.BillActivity;
import com.torsatec.gasoline.model.account.activityuser.CouponsActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class ListsTest extends MoneyScreens {

    /**
     * Endpoint paths are used both to stub answers and to look up recorded requests.
     */
    private static final String COUPONS = "/api/Coupon/GetMyCoupon";
    private static final String BILL = "/api/UserBillRecord/GetUserBillRecord";

    /** U29: Mine's coupon row; the usable tab (State 0) lists the coupons, the expired tab (State 2) is empty. */
    @Test
    public void showsCouponTabs() throws Exception {
        server.answer(COUPONS, "{\"List\":[{\"UserCouponId\":3,\"Price\":10,\"UsingLimit\":100,\"Title\":\"新人券\","
                + "\"ValidTime\":\"2030-01-01\",\"State\":0}]}");
        CouponsActivity screen = open(CouponsActivity.class, fromMine(R.id.ll_myself5));
        RecyclerView list = screen.findViewById(R.id.notify_info_recyclerView);
        assertEquals("立即使用", ((TextView) row(list, 0, R.id.tv_item_coupons_user)).getText().toString());
        Map<String, String> sent = request(COUPONS).params;
        // The first tab asks for State 0; clicking rl_top_right later sends State 2 instead.
        assertEquals("0", sent.get("State"));
        assertEquals("1", sent.get("Types"));
        assertEquals("42", sent.get("UserId"));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_empty).getVisibility());

        server.reset();
        server.answer(COUPONS, "{\"List\":[]}");
        click(screen, R.id.rl_top_right);
        assertEquals("2", request(COUPONS).params.get("State"));
        // The empty view appears only after the empty reply has been applied, so the test waits
        // for it.
        waitFor("the empty view", () -> screen.findViewById(R.id.rl_empty).isShown());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** U30: Mine's bill row; the first page, a pull up appends the next, a pull down with nothing shows the empty view. */
    @Test
    public void showsBill() throws Exception {
        server.answer(BILL, "[{\"Id\":1,\"Remark\":\"充值\",\"Amount\":50,\"CreateTime\":\"2024-01-02\"},"
                + "{\"Id\":2,\"ActionTypeTxt\":\"加油\",\"Amount\":-30,\"CreateTime\":\"2024-01-03\"}]");
        BillActivity screen = open(BillActivity.class, fromMine(R.id.ll_myself3));
        assertEquals("账单明细", text(screen, R.id.tv_topbar_title));
        RecyclerView list = screen.findViewById(R.id.notify_info_recyclerView);
        // A positive Amount of 50 is shown as "+50.0".
        assertEquals("+50.0", ((TextView) row(list, 0, R.id.tv_item_bill_money)).getText().toString());
        // The second row has no Remark, and its ActionTypeTxt is the text shown as its type.
        assertEquals("加油", ((TextView) row(list, 1, R.id.tv_item_bill_type)).getText().toString());
        Map<String, String> sent = request(BILL).params;
        // The first load sends an empty ActionType and asks for page 1.
        assertEquals("", sent.get("ActionType"));
        assertEquals("1", sent.get("PageIndex"));

        server.reset();
        server.answer(BILL, "[{\"Id\":3,\"Remark\":\"提现\",\"Amount\":-20,\"CreateTime\":\"2024-01-04\"}]");
        // A negative offset pulls up: the request asks for page 2, and its row is appended at
        // index 2 after the two rows of the first page.
        pull(screen.findViewById(R.id.notify_info_frame), -400);
        assertEquals("2", request(BILL).params.get("PageIndex"));
        assertEquals("提现", ((TextView) row(list, 2, R.id.tv_item_bill_type)).getText().toString());

        server.reset();
        server.answer(BILL, "[]");
        // A positive offset pulls down: the page index goes back to 1, and the empty reply leaves
        // the list with no items instead of appending.
        pull(screen.findViewById(R.id.notify_info_frame), 400);
        assertEquals("1", request(BILL).params.get("PageIndex"));
        waitFor("the empty view", () -> screen.findViewById(R.id.rl_empty).isShown());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
