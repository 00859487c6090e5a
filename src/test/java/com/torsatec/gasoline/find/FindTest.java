/*
 * Robolectric tests for the Find tab of the user main screen and the screens it opens: province
 * oil prices, the car-wash list with its district and sort filters, the car-care list, and the
 * controls gated behind login. findTab stores a location in the loaction_* preferences before
 * opening the main screen, because the tab only asks for prices and shops once a location is
 * stored; withoutLocationSaysLocatingFailed covers the other case. SHOPS and row are
 * package-visible so CarWashTest and MessagesTest can reuse them. row forces a fixed layout so
 * that list rows exist as views without a real window.
 */
package com.torsatec.gasoline.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activityuser.CarActivity;
import com.torsatec.gasoline.model.account.activityuser.FindInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FindTest extends AppTest {

    /**
     * A single shop with Id 7. Its Id is the BusId the shop screen is opened with, here and in
     * CarWashTest.
     */
    static final String SHOPS = "[{\"Id\":7,\"Name\":\"洗车一店\",\"Address\":\"东城区1号\",\"Distance\":\"0.5\","
            + "\"Longitude\":\"116.4\",\"Latitude\":\"39.9\",\"SellCount\":\"3\"}]";

    /** The user main screen with a stored location, on the Find tab. */
    private MainUserActivity findTab() throws Exception {
        // The keys are spelled as the app reads them. Province and city both set to 北京市 give the
        // prices request ProvinceId 110000 and fill the district popup.
        app().spUtil.putString("loaction_province", "北京市");
        app().spUtil.putString("loaction_city", "北京市");
        MainUserActivity main = open(MainUserActivity.class);
        // The second child of the bottom tab bar is the Find tab; child 0 is Home, as HomeTest
        // uses it.
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1));
        return main;
    }

    /** U14: the Find tab shows the province, today's prices and the shops; a row opens the shop. */
    @Test
    public void browsesCarWashShops() throws Exception {
        // Four oil types, 0 to 3. The next asserts show where each one lands: type 0 in tv_1, type
        // 1 in tv_2, type 2 in tv_7 and type 3 in tv_3.
        server.answer("/api/Business/GetTodayOilPrice", "[{\"OilType\":0,\"OilPrices\":\"7.10\"},{\"OilType\":1,"
                + "\"OilPrices\":\"7.60\"},{\"OilType\":2,\"OilPrices\":\"8.50\"},{\"OilType\":3,\"OilPrices\":\"6.90\"}]");
        server.answer("/api/Business/GetCarWashList", SHOPS);
        MainUserActivity main = findTab();

        waitFor("the prices", () -> "6.90元/升".equals(text(main, R.id.tv_3)));
        assertEquals("7.10元/升", text(main, R.id.tv_1));
        assertEquals("7.60元/升", text(main, R.id.tv_2));
        assertEquals("8.50元/升", text(main, R.id.tv_7));
        assertEquals("北京市", text(main, R.id.tv_head_find_loaction));
        assertEquals("110000", request("/api/Business/GetTodayOilPrice").params.get("ProvinceId"));
        // CountryId −1 asks for the whole city, before any district is picked.
        assertEquals("-1", request("/api/Business/GetCarWashList").params.get("CountryId"));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The list has a header row plus one row per shop: 1 + 1 = 2.
        waitFor("the shop row", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.iv_data_empty2).getVisibility());

        // The route button asks which map app to use. None is installed under Robolectric, so the
        // install prompt appears.
        click(row(list, 1).findViewById(R.id.rl_goto));
        waitFor("the map app choice", () -> "您尚未安装百度地图app或app版本过低，点击确认安装？".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        click(row(list, 1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FindInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The row passes the shop's Id, 7, as BusId.
        assertEquals(7, intent.getIntExtra("BusId", 0));
    }

    /** S8 and the U14 filters: a district from city.txt and the price sort reload the list with them. */
    @Test
    public void filtersByDistrictAndSort() throws Exception {
        server.answer("/api/Business/GetCarWashList", SHOPS);
        MainUserActivity main = findTab();
        request("/api/Business/GetCarWashList");

        click(main, R.id.rl_classify_find_one);
        RecyclerView districts = popup().getContentView().findViewById(R.id.recycler);
        assertEquals(4, districts.getAdapter().getItemCount()); // 全城 and the three districts of 北京市
        // Discards what was recorded, so the next request read is the one the district pick sent.
        server.reset();
        // Row 0 is 全城 and row 1 the first district, 东城区, whose code 110101 is sent as CountryId.
        click(row(districts, 1).findViewById(R.id.rl2));
        assertEquals("110101", request("/api/Business/GetCarWashList").params.get("CountryId"));
        assertEquals("东城区", text(main, R.id.tv_classify_find_one));

        click(main, R.id.rl_classify_find_two);
        server.reset();
        click(popup().getContentView().findViewById(R.id.rl2));
        // Order 2 means price first on this list. The district picked before stays in the same
        // request.
        assertEquals("2", request("/api/Business/GetCarWashList").params.get("Order"));
        assertEquals("110101", server.last("/api/Business/GetCarWashList").params.get("CountryId"));
        assertEquals("价格优先", text(main, R.id.tv_classify_find_two));

        server.reset();
        server.answer("/api/Business/GetCarWashList", "[]");
        clock.advanceTimeBy(1, TimeUnit.SECONDS); // the filter ignores taps within 1 s
        click(main, R.id.rl_classify_find_one);
        // Row 0, 全城, takes CountryId back to −1. The empty reply then shows iv_data_empty2.
        click(row(popup().getContentView().findViewById(R.id.recycler), 0).findViewById(R.id.rl2));
        assertEquals("-1", request("/api/Business/GetCarWashList").params.get("CountryId"));
        waitFor("the empty image", () -> main.findViewById(R.id.iv_data_empty2).getVisibility() == View.VISIBLE);
    }

    /** U14 without a stored location: "定位失败", and no prices are asked for. */
    @Test
    public void withoutLocationSaysLocatingFailed() throws Exception {
        MainUserActivity main = open(MainUserActivity.class);
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1));
        waitForToast("定位失败");
        assertEquals(null, server.last("/api/Business/GetTodayOilPrice"));
    }

    /** U15: a logged-in user opens car care from Find; it lists the shops, or rl_empty when there are none. */
    @Test
    public void carCareList() throws Exception {
        loggedIn("42", false);
        server.answer("/api/Business/GetCarWashList", SHOPS);
        MainUserActivity main = findTab();
        // rl_gift4 opens car care for a logged-in user; a guest is sent to log in instead
        // (gatedControlsAskGuestToLogIn).
        click(main, R.id.rl_gift4);
        assertEquals(CarActivity.class, started(main));

        // Robolectric only records the started intent, so the car-care screen is opened on its
        // own.
        CarActivity car = open(CarActivity.class);
        RecyclerView list = car.findViewById(R.id.car_info_recyclerView);
        // Unlike the Find list, this list has no header: one shop, one row.
        waitFor("the shop row", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("汽车养护", text(car, R.id.tv_topbar_title));
        assertEquals(View.GONE, car.findViewById(R.id.rl_empty).getVisibility());
        click(row(list, 0));
        assertEquals(FindInfoActivity.class, started(car));

        server.answer("/api/Business/GetCarWashList", "[]");
        click(car, R.id.rl_classify_find_two);
        // rl1 in the sort popup reloads the list. The empty reply then shows rl_empty.
        click(popup().getContentView().findViewById(R.id.rl1));
        waitFor("the empty view", () -> car.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    }

    /** The gated Find controls (car care, violations, messages) send a guest to the login screen. */
    @Test
    public void gatedControlsAskGuestToLogIn() throws Exception {
        MainUserActivity main = findTab();
        for (int id : new int[]{R.id.rl_gift4, R.id.rl_gift5, R.id.tv_topbar_title_right}) {
            click(main, id);
            // Each tap starts the login screen through the application context. startedFromApp
            // takes that intent off the queue, so each pass of the loop checks its own tap.
            assertEquals(LoginActivity.class, startedFromApp());
        }
        // The main activity itself started nothing for any of the three taps.
        assertEquals(null, started(main));
    }

    /**
     * Takes the next activity started through the application context and loads its class by name.
     * Returns null when none was started.
     */
    private static Class<?> startedFromApp() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** The view of the list row at the adapter position, after a layout. */
    static View row(RecyclerView list, int position) {
        // Measures and lays out the list at an exact 1080×4000 so RecyclerView creates view
        // holders without being attached to a window. A position that does not fit within 4000 px
        // has no holder, and the call below then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
