/*
 * Drives the merchant main screen through its home and orders tabs against a scripted server. Each
 * test stores canned JSON answers for API paths, opens the screen as a logged-in merchant, and
 * taps views. It then checks both the text shown and the parameters the app sent. Order answers
 * come from one JSON template whose UsingState is filled in, so the same order can appear pending
 * or done. The private helpers find rows, inner pages and page titles by walking the view and
 * fragment trees, simulate a drag, and wait where the app loads in the background.
 */
package com.torsatec.gasoline.merchant;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.OrderInfoBusinessActivity;
import com.torsatec.gasoline.widget.UpDownViewSwitcher;
import com.torsatec.gasoline.widget.wheel.datepicker.DatePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MerchantHomeTest extends AppTest {

    /**
     * One order record with a %d placeholder for UsingState; orders(0) gives a pending order and
     * orders(1) the same order completed, as the tests below expect.
     */
    private static final String ORDER = "{\"OrderNum\":\"A100\",\"CarNumber\":\"京A12345\",\"Phone\":\"13800138000\","
            + "\"CreateTime\":\"2024-05-01 10:00\",\"IsPrintBill\":true,\"ActionType\":3,\"OilType\":2,\"OilGunNum\":4,"
            + "\"BusPrice\":7.5,\"SettlePrice\":7.1,\"OilLiters\":28.2,\"Price\":200,\"PrintBillMoney\":\"200\","
            + "\"TotalSettlePrice\":\"200.5\",\"UserLevel\":1,\"UsingState\":%d}";

    /**
     * Wraps one formatted order in the list reply; e.g. orders(1) yields a List holding order A100
     * with UsingState 1, next to a SumMoney of 200.5 and an OrderCount of 1.
     */
    private static String orders(int usingState) {
        return "{\"SumMoney\":\"200.5\",\"OrderCount\":\"1\",\"List\":[" + String.format(ORDER, usingState) + "]}";
    }

    /**
     * Logs in user 7 as a merchant and stores user_BusType 1 before the activity is created, so
     * both are in place when the screen starts; callers store their answers before this for the
     * same reason.
     */
    private MainBusinessActivity merchant() {
        loggedIn("7", true);
        app().spUtil.putInt("user_BusType", 1);
        return open(MainBusinessActivity.class);
    }

    /** M1: the home tab shows today's income, the recent orders, and a placeholder when there is no notice. */
    @Test
    public void showsTodayIncomeAndOrders() throws Exception {
        // An empty notice list is answered so the switcher falls back to its placeholder title.
        server.answer("/api/Business/GetIncomeData", "{\"Count\":\"3\",\"Money\":\"120.5\"}");
        server.answer("/api/Business/GetBusOrderList", orders(0));
        server.answer("/api/Article/GetArticleList", "[]");
        MainBusinessActivity main = merchant();
        View home = main.homeBusinessFragment.getView();
        UpDownViewSwitcher notices = home.findViewById(R.id.home_view_switcher);
        // The switcher fills its view only after the answers arrive, so the test polls instead of
        // checking at once.
        waitFor("the notice", () -> notices.getCurrentView() != null
                && "暂无新公告".equals(text(notices.getCurrentView(), R.id.switch_title_text)));
        waitFor("the income", () -> "120.5".equals(text(home, R.id.head_business_sy4)));
        assertEquals("3", text(home, R.id.head_business_sy2));
        // The income request asks with State 1 and the home order list with State -1, unlike the
        // orders tab's pages below.
        assertEquals("1", request("/api/Business/GetIncomeData").params.get("State"));
        assertEquals("-1", request("/api/Business/GetBusOrderList").params.get("State"));
        View row = row(home, R.id.home_recyclerView, 0);
        assertEquals("订单号:A100", text(row, R.id.tv_business_order_number));
        // OilType 2 and OilGunNum 4 from the template are shown together as one grade-and-gun
        // label.
        assertEquals("98#汽油4号枪", text(row, R.id.tv_my_order_money2));
        assertEquals("200.50元", text(row, R.id.tv_my_order_money3));
        // With UsingState 0 the row offers to complete the order.
        assertEquals("点击完成订单", text(row, R.id.tv_item_my_order_distance));
    }

    /** M2: tapping "点击完成订单" confirms the order; the list reloads and the row reads 已完成. */
    @Test
    public void verifiesAnOrder() throws Exception {
        server.answer("/api/Business/GetBusOrderList", orders(0));
        MainBusinessActivity main = merchant();
        View home = main.homeBusinessFragment.getView();
        View row = row(home, R.id.home_recyclerView, 0);
        // Answers for the confirmation and for the reload are stored before the tap; the later
        // list answer, with UsingState 1, is what the reload after confirming receives.
        server.answer("/api/Business/BusConfirmOrder", "\"ok\"");
        server.answer("/api/Business/GetBusOrderList", orders(1));
        click(row.findViewById(R.id.rl_state1));
        // The order number A100, not a numeric id, goes out as BusOrderId.
        assertEquals("A100", request("/api/Business/BusConfirmOrder").params.get("BusOrderId"));
        // The row is looked up again on each poll rather than reusing the earlier view, since the
        // list is reloaded.
        waitFor("the row to read 已完成",
                () -> "已完成".equals(text(row(home, R.id.home_recyclerView, 0), R.id.tv_item_my_order_distance)));
    }

    /** M2 in the orders tab: a refused confirmation shows the server's message. */
    @Test
    public void verifyingInOrdersTabShowsServerError() throws Exception {
        server.answer("/api/Business/GetBusOrderList", orders(0));
        MainBusinessActivity main = merchant();
        // Child 1 of the bottom indicator is the orders tab.
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1));
        // The confirmation fails with status 500 and a message, which the screen must then show as
        // a toast.
        server.fail("/api/Business/BusConfirmOrder", 500, "订单已失效");
        click(row(page(main, 0), R.id.recyclerView_task, 0).findViewById(R.id.rl_state1));
        waitForToast("订单已失效");
        assertEquals("A100", server.last("/api/Business/BusConfirmOrder").params.get("BusOrderId"));
    }

    /** M3: tapping a fuel order opens its detail, which shows the row. */
    @Test
    public void showsAnOrderDetail() throws Exception {
        server.answer("/api/Business/GetBusOrderList", orders(0));
        MainBusinessActivity main = merchant();
        // The tap only records the start of the detail screen; the intent is caught and opened by
        // hand to check what it shows.
        click(row(main.homeBusinessFragment.getView(), R.id.home_recyclerView, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderInfoBusinessActivity.class.getName(), intent.getComponent().getClassName());
        OrderInfoBusinessActivity detail = open(OrderInfoBusinessActivity.class, intent);
        assertEquals("订单号：A100", text(detail, R.id.tv_order_info_number));
        // UsingState 0 reads as 待使用 in the detail, and BusPrice 7.5 becomes the per-litre price.
        assertEquals("待使用", text(detail, R.id.tv_order_info2));
        assertEquals("98#汽油4号枪", text(detail, R.id.tv_order_info6));
        assertEquals("7.5元/L", text(detail, R.id.tv_order_info7));
        assertEquals("200.50元", text(detail, R.id.tv_order_info16));
    }

    /** M4: the orders tab loads page 0 (State 1) when shown, page 1 (State 0) when chosen. */
    @Test
    public void browsesOrdersBySettlementState() throws Exception {
        server.answer("/api/Business/GetBusOrderList", orders(0));
        MainBusinessActivity main = merchant();
        // Waiting for the home list ensures its load is over before the reset, so the next request
        // check sees only the orders tab's call.
        row(main.homeBusinessFragment.getView(), R.id.home_recyclerView, 0);
        server.reset();
        server.answer("/api/Business/GetBusOrderList", orders(0));
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1));
        // Page 0 is loaded with State 1 as soon as the tab is shown.
        assertEquals("1", request("/api/Business/GetBusOrderList").params.get("State"));
        View page0 = page(main, 0);
        assertEquals("已结账", text(page0, R.id.tv_myself_des1));
        // OrderCount 1 becomes the header 1单, and SumMoney 200.5 becomes the received amount below
        // it.
        waitFor("the header", () -> "1单".equals(text(page0, R.id.tv_order_count)));
        assertEquals("实收金额：200.5", text(page0, R.id.tv_myself_withdrawal));
        assertEquals("订单号:A100", text(row(page0, R.id.recyclerView_task, 0), R.id.tv_business_order_number));

        server.reset();
        // An empty list answer for page 1 makes it show its empty image.
        server.answer("/api/Business/GetBusOrderList", "{\"SumMoney\":\"0\",\"OrderCount\":\"0\",\"List\":[]}");
        // Choosing title 1 in the page bar loads page 1 with State 0.
        click(title(main.orderBusinessFragment.getView(), 1));
        assertEquals("0", request("/api/Business/GetBusOrderList").params.get("State"));
        View page1 = page(main, 1);
        assertEquals("未结账", text(page1, R.id.tv_myself_des1));
        waitFor("the empty image", () -> page1.findViewById(R.id.iv_data_empty).getVisibility() == View.VISIBLE);
    }

    /** M5, S9: a start and an end time picked on the wheel reload the shown page with that range. */
    @Test
    public void filtersOrdersByTime() throws Exception {
        server.answer("/api/Business/GetBusOrderList", orders(0));
        MainBusinessActivity main = merchant();
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1));
        View orders = main.orderBusinessFragment.getView();
        row(page(main, 0), R.id.recyclerView_task, 0);
        // Same pattern as the times the screen shows and sends, so parsed times can be compared
        // with them.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        server.reset();
        server.answer("/api/Business/GetBusOrderList", orders(0));
        // The start time cell opens the wheel dialog; the test sets the picker's time directly
        // instead of scrolling, then taps done.
        click(orders.findViewById(R.id.rl_order_business_left_time));
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertEquals("选择开始时间", text(wheel.findViewById(R.id.tv_wheel_title)));
        ((DatePicker) wheel.findViewById(R.id.datepicker)).setNowTime(format.parse("2024-03-02 08:30"));
        click(wheel.findViewById(R.id.action_sheet_done));
        // The chosen start appears on the cell, and the shown page reloads with it as StartTime.
        assertEquals("2024-03-02 08:30", text(orders, R.id.tv_order_business_left_time));
        assertEquals("2024-03-02 08:30", request("/api/Business/GetBusOrderList").params.get("StartTime"));

        server.reset();
        server.answer("/api/Business/GetBusOrderList", orders(0));
        click(orders.findViewById(R.id.rl_order_business_right_time));
        wheel = ShadowDialog.getLatestDialog();
        assertEquals("选择结束时间", text(wheel.findViewById(R.id.tv_wheel_title)));
        ((DatePicker) wheel.findViewById(R.id.datepicker)).setNowTime(format.parse("2024-03-05 18:00"));
        click(wheel.findViewById(R.id.action_sheet_done));
        // The second reload keeps the earlier start, adds the end, and stays on State 1 because
        // page 0 is still shown.
        Map<String, String> params = request("/api/Business/GetBusOrderList").params;
        assertEquals("2024-03-02 08:30", params.get("StartTime"));
        assertEquals("2024-03-05 18:00", params.get("EndTime"));
        assertEquals("1", params.get("State"));
        // the picker opens again at the time chosen last
        click(orders.findViewById(R.id.rl_order_business_left_time));
        wheel = ShadowDialog.getLatestDialog();
        // The picker's time is compared in milliseconds with the parsed start.
        assertEquals(format.parse("2024-03-02 08:30").getTime(), ((DatePicker) wheel.findViewById(R.id.datepicker)).getMillis());
        click(wheel.findViewById(R.id.action_sheet_cancle));
        assertFalse(wheel.isShowing());
        // moving to the other page resets the labels
        swipeLeft(main.orderBusinessFragment.mViewPager);
        assertEquals("选择开始时间", text(orders, R.id.tv_order_business_left_time));
        assertEquals("选择结束时间", text(orders, R.id.tv_order_business_right_time));
    }

    /** A finger dragged from right to left across the view. */
    private static void swipeLeft(View view) {
        // All events share t as their down time; each later event is 20 ms after the one before,
        // so the gesture spans 60 ms.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Four x positions run from 10 px inside the right edge to 10 px from the left, all at
        // half height; e.g. on a 400 px wide view: 390, 360, 200, 10.
        float[] xs = {view.getWidth() - 10, view.getWidth() - 40, view.getWidth() / 2f, 10};
        for (int i = 0; i < xs.length; i++) {
            // The first point presses, the last releases, and the ones between move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, action, xs[i], y, 0);
            view.dispatchTouchEvent(event);
            // Each obtained event is recycled after dispatch, returning it to the shared pool.
            event.recycle();
        }
        // idle() lets the pager finish reacting to the gesture before the caller checks the
        // labels.
        idle();
    }

    /** Title index of the orders tab's page bar (the magic indicator, its navigator, the row of titles). */
    private static View title(View orders, int index) {
        ViewGroup bar = orders.findViewById(R.id.magic_indicator1);
        // Child 0 of the bar, then its child 0, hold the titles, so this depends on that exact
        // nesting.
        return ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    /** The inner page of the orders tab, index 0 (State 1) or 1 (State 0). */
    private static View page(MainBusinessActivity main, int index) {
        // Relies on the child fragment manager listing the pages in pager order.
        Fragment page = main.orderBusinessFragment.getChildFragmentManager().getFragments().get(index);
        return page.getView();
    }

    /** The shown row at list position index (the header is adapter position 0). */
    private static View row(View screen, int listId, int index) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // Adapter position is index + 1 because of the header, e.g. index 0 waits for position 1;
        // the holder stays null until that row is laid out, hence the wait.
        waitFor("row " + index, () -> list.findViewHolderForAdapterPosition(index + 1) != null);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }
}
