/*
 * These tests open real app screens and check three behaviours: click positions in a HomeAdapter
 * list with a header, the presenter's date-wheel dialog, and the merchant main screen asking for
 * its order list only when the orders tab is shown. Each test opens an activity, acts on views,
 * then lets pending work settle with idle() or waitFor() before asserting. Those helpers, like
 * open(), click(), loggedIn(), request(), requests() and server, come from AppTest.
 */
package com.torsatec.gasoline.widget;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.account.activityuser.SeetingLoginPWActivity;
import com.torsatec.gasoline.model.account.adapter.HomeAdapter;
import com.torsatec.gasoline.model.account.entity.HomeListEntity;
import com.torsatec.gasoline.model.account.iView.IOrderBusinessFragView;
import com.torsatec.gasoline.model.account.presenter.OrderBusinessFragPresenter;
import com.torsatec.gasoline.widget.wheel.datepicker.DatePicker;
import com.torsatec.gasoline.widget.wheel.datepicker.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class WidgetTest extends AppTest {

    /** Under a header, a row's item click and its rl_goto click report the row's index in the data. */
    @Test
    public void clickPositionSkipsHeader() throws Exception {
        // The activity only gives the list a context and a window; its own content is replaced by
        // the list below.
        SeetingLoginPWActivity host = open(SeetingLoginPWActivity.class);
        List<HomeListEntity> rows = new ArrayList<>();
        // The rows are named 站0 to 站2, so a view's title shows which data row it holds.
        for (int i = 0; i < 3; i++) {
            HomeListEntity row = new HomeListEntity();
            row.Name = "站" + i;
            rows.add(row);
        }
        HomeAdapter adapter = new HomeAdapter(host, R.layout.item_home, rows);
        // The header takes adapter position 0, so data row i sits at adapter position i + 1.
        adapter.addHeaderView(View.inflate(host, R.layout.head_frag_banner, null));
        // Slot 0 records the item-click position and slot 1 the child-click position. The -1 start
        // makes a click that never arrives fail the asserts instead of matching a default 0.
        int[] clicked = {-1, -1};
        adapter.setOnItemClickListener((a, view, position) -> clicked[0] = position);
        adapter.setOnItemChildClickListener((a, view, position) -> clicked[1] = position);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Adapter position 2 is header + row 1. Its holder exists only once it is bound, so the
        // test scrolls to it and polls until it appears.
        list.scrollToPosition(2);
        waitFor("the rows", () -> list.findViewHolderForAdapterPosition(2) != null);

        View second = list.findViewHolderForAdapterPosition(2).itemView;
        // This confirms the holder shows data row 1, so both clicks must report 1 and not the
        // adapter position 2.
        assertEquals("站1", ((TextView) second.findViewById(R.id.tv_home_title)).getText().toString());
        click(second);
        click(second.findViewById(R.id.rl_goto));
        assertEquals(1, clicked[0]);
        assertEquals(1, clicked[1]);
    }

    /**
     * A minimal view that keeps only the string passed to mvpType and ignores every other
     * callback.
     */
    static class Picked implements IOrderBusinessFragView {
        String time;

        @Override
        public void mvpType(int other, int type, String data) {
            // The chosen time arrives as data; other and type are not checked.
            time = data;
        }

        @Override
        public void showToast(String message) {
        }

        @Override
        public void mvpLoading(String action, boolean show) {
        }

        @Override
        public <M> void mvpData(String action, M data) {
        }

        @Override
        public void mvpError(String action, int code, String msg) {
        }
    }

    /**
     * column is the picker's child index. The date test uses 0 for year, 1 month, 2 day, 3 hour
     * and 4 minute.
     */
    private static void turn(DatePicker picker, int column, int value) {
        ((NumberPicker) picker.getChildAt(column)).setValue(value);
        idle();
    }

    /** The date wheels give the chosen minute, the day follows the month's end, and a reopened picker starts there. */
    @Test
    public void dateWheelsPickAndReopenAtChoice() {
        SeetingLoginPWActivity host = open(SeetingLoginPWActivity.class);
        OrderBusinessFragPresenter presenter = new OrderBusinessFragPresenter(host);
        Picked view = new Picked();
        presenter.attachView(view);
        // The presenter opens the picker dialog and reports the confirmed time back through the
        // attached view's mvpType.
        presenter.gotoChooseData(host, 1);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(R.id.datepicker);
        turn(picker, 0, 2024);
        turn(picker, 1, 1);
        turn(picker, 2, 31);
        turn(picker, 3, 8);
        turn(picker, 4, 5);
        // The wheels first read 2024-01-31 08:05. Moving the month to 2 must pull the day back to
        // 29, because February 2024 has 29 days, which gives 2024-02-29 08:05.
        turn(picker, 1, 2);
        click(dialog.findViewById(R.id.action_sheet_done));
        assertEquals("2024-02-29 08:05", view.time);

        // Clearing the field makes the next assert depend on a new callback, not on the first
        // result.
        view.time = null;
        presenter.gotoChooseData(host, 1);
        idle();
        // Done is pressed without turning any wheel, so the result proves the reopened picker
        // starts at the last choice.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_done));
        assertEquals("2024-02-29 08:05", view.time);
    }

    /**
     * Both tabs request this path; they differ only in the State parameter.
     */
    private static final String ORDERS = "/api/Business/GetBusOrderList";

    /** The merchant orders tab asks for its list only when the tab is shown. */
    @Test
    public void ordersTabLoadsWhenShown() throws Exception {
        loggedIn("42", true);
        MainBusinessActivity main = open(MainBusinessActivity.class);
        // the home tab's list (State -1) loads at once, the orders tab's (State 1) not yet
        assertEquals("-1", request(ORDERS).params.get("State"));
        // The pause gives any early orders-tab request time to arrive, so a count of 1 shows that
        // tab has not asked yet.
        Thread.sleep(300);
        assertEquals(1, requests(ORDERS));

        // The indicator's second child is the orders tab.
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1));
        waitFor("the orders tab's list", () -> requests(ORDERS) == 2);
        // last() gives the newest request to the path, and State 1 marks it as the orders tab's.
        assertEquals("1", server.last(ORDERS).params.get("State"));
    }
}
