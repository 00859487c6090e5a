/*
 * Robolectric tests for the traffic-violation screen. Its behaviour turns on the CarAuth value in
 * the car certification reply: 2 leads to a violation query with the user id; 0 shows a tip dialog
 * leading to car certification; 1 only shows an under-review toast. openViolations scripts that
 * reply and opens the screen. The tests then pull to refresh to check that each state repeats its
 * answer. tipDialog picks the yes/no dialog out of Robolectric's latest dialog.
 */
package com.torsatec.gasoline.find;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activityuser.CarCertificationNewActivity;
import com.torsatec.gasoline.model.account.activityuser.SearchIllegalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class ViolationTest extends AppTest {

    /**
     * The CarAuth value is the only thing that varies here. The plate 京A12345 is what
     * tv_car_number shows for a certified car.
     */
    private SearchIllegalActivity openViolations(int carAuth) throws Exception {
        loggedIn("42", false);
        server.answer("/api/UserInfos/GetCarAuthInfo", "{\"CarAuth\":" + carAuth + ",\"CarNumber\":\"京A12345\"}");
        return open(SearchIllegalActivity.class);
    }

    /** U18: from Find, a certified car's violations are queried and listed with the plate and city. */
    @Test
    public void listsViolationsOfACertifiedCar() throws Exception {
        loggedIn("42", false);
        MainUserActivity main = open(MainUserActivity.class);
        click(((android.view.ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1));
        // rl_gift5 opens the violation screen for a logged-in user.
        click(main, R.id.rl_gift5);
        assertEquals(SearchIllegalActivity.class, started(main));

        server.answer("/api/UserInfos/WeizhangQuery", "{\"city\":\"北京\",\"lists\":[{\"fen\":\"3\",\"money\":\"200\","
                + "\"area\":\"长安街\",\"act\":\"超速\"}]}");
        // Robolectric only records the start, so the screen is opened separately with a certified
        // car.
        SearchIllegalActivity page = openViolations(2);
        assertEquals("42", request("/api/UserInfos/WeizhangQuery").params.get("UserId"));
        RecyclerView list = page.findViewById(R.id.search_info_recyclerView);
        waitFor("the violation", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("京A12345", text(page, R.id.tv_car_number));
        assertEquals("北京", text(page, R.id.tv_car_city));

        server.answer("/api/UserInfos/WeizhangQuery", "{\"city\":\"北京\",\"lists\":[]}");
        ((SmartRefreshLayout) page.findViewById(R.id.search_info_frame)).autoRefresh();
        // An empty violation list empties the rows and also shows the yes/no tip dialog.
        waitFor("the no-violation dialog", () -> list.getAdapter().getItemCount() == 0 && tipDialog() != null);
    }

    /** U18: an uncertified car gets the dialog leading to car certification, and a refresh asks for it. */
    @Test
    public void uncertifiedCarIsSentToCertification() throws Exception {
        SearchIllegalActivity page = openViolations(0);
        waitFor("the dialog", () -> tipDialog() != null);
        Dialog dialog = tipDialog();
        ((SmartRefreshLayout) page.findViewById(R.id.search_info_frame)).autoRefresh();
        // Refreshing an uncertified car shows this toast and sends no query.
        assertEquals("请先完成车辆信息认证", toast());
        // The dialog's yes button opens car certification.
        click(dialog.findViewById(R.id.tv_yes));
        assertEquals(CarCertificationNewActivity.class, started(page));
        assertEquals(null, server.last("/api/UserInfos/WeizhangQuery"));
    }

    /** U18: a certification under review only says so, and a refresh says so again. */
    @Test
    public void carUnderReviewWaits() throws Exception {
        SearchIllegalActivity page = openViolations(1);
        waitForToast("车辆认证审核中，请等待");
        // Clears the earlier toast, so the one read below can only come from the refresh.
        org.robolectric.shadows.ShadowToast.reset();
        ((SmartRefreshLayout) page.findViewById(R.id.search_info_frame)).autoRefresh();
        assertEquals("车辆认证审核中，请等待", toast());
        assertEquals(null, tipDialog());
        assertEquals(null, server.last("/api/UserInfos/WeizhangQuery"));
    }

    /** The yes/no tip dialog on screen, or null. */
    private static Dialog tipDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing and contains tv_yes; any other dialog
        // gives null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_yes) != null ? dialog : null;
    }
}
