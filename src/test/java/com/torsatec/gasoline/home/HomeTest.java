/*
 * Robolectric tests for the Home tab of the user main screen. They cover the station list with
 * paging, the filter popups, map mode, the nearest-station button, banner links, the notice ticker
 * and list, and storing a location fix. openHome scripts the station, banner, notice and order
 * replies and waits until the list matches the station count. As a result, every test starts from
 * a loaded list. giveFix sets a last known GPS location. The geocoder shadow turns that fix into
 * an address, and the main screen stores it in the loaction_* preferences before asking for
 * stations at the fix. ShadowPlaceGeocoder.noAddress is static state shared across tests: a test
 * that sets it must clear it.
 */
package com.torsatec.gasoline.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5InviteActivity;
import com.torsatec.gasoline.model.account.activityuser.BuyOilPackActivity;
import com.torsatec.gasoline.model.account.activityuser.GasoLineInfoActivity;
import com.torsatec.gasoline.model.account.activityuser.NotifyActivity;
import com.torsatec.gasoline.model.account.entity.HomeListEntity;
import com.torsatec.gasoline.widget.UpDownViewSwitcher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs the geocoder shadow for every test in this class.
 */
@Config(shadows = HomeTest.ShadowPlaceGeocoder.class)
public class HomeTest extends AppTest {

    static final String GAS = "/api/Business/GetGasList";
    /**
     * Two stations. The first is 0.85 km away, shown as 850.00m, with BestPrice 6.95 as its
     * displayed price.
     */
    static final String STATIONS = "[{\"Id\":1,\"Name\":\"城东加油站\",\"Address\":\"建国路1号\",\"Distance\":\"0.85\","
            + "\"BestPrice\":6.95,\"Price\":7.35,\"OilPrice\":7.6,\"SellCount\":\"128\",\"Latitude\":\"39.9\",\"Longitude\":\"116.4\"},"
            + "{\"Id\":2,\"Name\":\"西环加油站\",\"Distance\":\"2.3\",\"BestPrice\":7.02,\"Price\":7.4,\"OilPrice\":7.6,"
            + "\"Latitude\":\"39.98\",\"Longitude\":\"116.31\"}]";
    /**
     * One station, used as the next page or as the reply to a reload, so the row counts change
     * visibly.
     */
    static final String ONE_STATION = "[{\"Id\":3,\"Name\":\"南站加油站\",\"Distance\":\"1.5\",\"Latitude\":\"39.8\",\"Longitude\":\"116.4\"}]";

    /** Stand-in for the host geocoder: every place is on 建国路, 北京市, unless a test says it knows no address. */
    @Implements(Geocoder.class)
    public static class ShadowPlaceGeocoder {
        /**
         * Static, so it lives across tests; storesAFixWithoutAddress clears it in a finally block.
         */
        static boolean noAddress;

        /**
         * Reporting a geocoder present makes the app use it, rather than skipping the address
         * lookup.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            if (noAddress) return Collections.emptyList();
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            address.setThoroughfare("建国路");
            return Collections.singletonList(address);
        }
    }

    /** Opens the user main screen (Home tab) with these answers and waits for the station list. */
    private MainUserActivity openHome(String stations, String banners, String notices) throws Exception {
        server.answer(GAS, stations);
        server.answer("/api/Advertise/AdvertiseList", banners);
        server.answer("/api/Article/GetArticleList", notices);
        // The order ticker always gets an empty list, so it shows its placeholder text.
        server.answer("/api/Article/GetOrderList", "[]");
        MainUserActivity main = open(MainUserActivity.class);
        // Counts stations by their "Id" keys: STATIONS splits into 3 parts, giving 2 rows. "[]"
        // splits into 1 part, giving 0.
        int rows = stations.split("\"Id\"").length - 1;
        // Ready means the nearest-station button is shown and the list holds one header plus each
        // station. With no stations, the empty image must also be shown.
        waitFor("the station list", () -> main.findViewById(R.id.btn_regist).isShown()
                && list(main).getAdapter().getItemCount() == 1 + rows && (rows > 0 || main.findViewById(R.id.iv_data_empty).isShown()));
        return main;
    }

    private static RecyclerView list(MainUserActivity main) {
        return (RecyclerView) main.findViewById(R.id.home_recyclerView);
    }

    /** Taps an option of the filter popup that is open. */
    private static void pick(int id) {
        // popup() is the popup currently open; the id selects one option row inside it.
        click(popup().getContentView().findViewById(id));
    }

    private static Intent next(Activity activity) {
        // Takes the next started activity off that activity's queue, so a second call sees the
        // next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void giveFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // The fix is stamped with the current time, and the GPS provider is enabled so the app can
        // read it as a last known location.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** U6: the Home tab lists the stations the server gives, first page of 20 with the default filters. */
    @Test
    public void showsNearbyStations() throws Exception {
        MainUserActivity main = openHome(STATIONS, "[]", "[]");
        Map<String, String> params = server.last(GAS).params;
        // Defaults with nobody logged in: UserId 1, grade 0, brand −1 (any), order 0, page 1 of
        // 20.
        assertEquals("1", params.get("UserId"));
        assertEquals("0", params.get("OilState"));
        assertEquals("-1", params.get("Brand"));
        assertEquals("0", params.get("Order"));
        assertEquals("20", params.get("PageSize"));
        assertEquals("1", params.get("PageIndex"));
        // Position 1, because position 0 is the header.
        View row = list(main).getLayoutManager().findViewByPosition(1);
        assertEquals("城东加油站", ((TextView) row.findViewById(R.id.tv_home_title)).getText().toString());
        assertEquals("850.00m", ((TextView) row.findViewById(R.id.tv_item_home_distance)).getText().toString());
        assertEquals("6.95", ((TextView) row.findViewById(R.id.tv_home_money)).getText().toString());
        assertFalse(main.findViewById(R.id.iv_data_empty).isShown());
        server.answer(GAS, ONE_STATION);
        pullUp(main);
        // After the second page: 1 header + 2 + 1 = 4 items.
        waitFor("the next page", () -> list(main).getAdapter().getItemCount() == 4);
        assertEquals("2", server.last(GAS).params.get("PageIndex"));
    }

    /** U6: a page that failed is asked for again on the next pull, and a refresh that brings no list empties the list. */
    @Test
    public void asksAFailedPageAgain() throws Exception {
        MainUserActivity main = openHome(STATIONS, "[]", "[]");
        // The failed page does not advance the page counter, so the next pull asks PageIndex 2
        // again.
        server.fail(GAS, 500, "服务器繁忙");
        pullUp(main);
        waitForToast("服务器繁忙");
        server.answer(GAS, ONE_STATION);
        pullUp(main);
        waitFor("the next page", () -> list(main).getAdapter().getItemCount() == 4);
        assertEquals("2", server.last(GAS).params.get("PageIndex"));
        // A "null" body is a reply with no list.
        server.answer(GAS, "null");
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.alphaIndicator);
        // Switching to Find and back to Home reloads page 1. The null reply then clears the
        // stations, leaving only the header.
        click(tabs.getChildAt(1));
        click(tabs.getChildAt(0));
        waitFor("the emptied list", () -> main.findViewById(R.id.iv_data_empty).isShown());
        assertEquals(1, list(main).getAdapter().getItemCount());
    }

    /** Drags the list up from its end, as a user loading the next page. */
    private static void pullUp(MainUserActivity main) {
        // Scrolls to the last item first, so the drag starts at the list's end.
        list(main).scrollToPosition(list(main).getAdapter().getItemCount() - 1);
        idle();
        View frame = main.findViewById(R.id.rotate_header_list_view_frame);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at y 400, then move to 380 and to 80, then up at 80: a 320 px upward drag at x 100.
        int[] ys = {400, 380, 80, 80};
        for (int i = 0; i < 4; i++) {
            // Event times run 0, 10, 20, 30 ms from a shared down time of 0, with no meta state.
            frame.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0));
        }
        idle();
    }

    /** U6, U9, U11: with nothing near, the empty image and ticker texts show, the nearest-station button says so,
     *  and coming back to the tab asks for the list again. */
    @Test
    public void showsAnEmptyHome() throws Exception {
        MainUserActivity main = openHome("[]", "[]", "[]");
        UpDownViewSwitcher notices = (UpDownViewSwitcher) main.findViewById(R.id.home_view_switcher);
        UpDownViewSwitcher orders = (UpDownViewSwitcher) main.findViewById(R.id.home_view_switcher_order);
        // The ticker is built once it holds its two child views, which makes it safe to read its
        // current view.
        waitFor("the order ticker", () -> orders.getChildCount() == 2);
        assertEquals("暂无新公告", ((TextView) notices.getCurrentView().findViewById(R.id.switch_title_text)).getText().toString());
        assertEquals("暂无新订单信息", ((TextView) orders.getCurrentView().findViewById(R.id.switch_title_text)).getText().toString());
        click(main, R.id.btn_regist);
        assertEquals("附近没有加油站", toast());
        // Requests counted before the tab switch, so the wait below only passes on a new request.
        long sent = requests(GAS);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.alphaIndicator);
        click(tabs.getChildAt(1));
        click(tabs.getChildAt(0));
        waitFor("the empty list asked again", () -> requests(GAS) > sent);
    }

    /** U7: fuel grade, brand and order picks reload page 1 with their values and replace the list. */
    @Test
    public void filtersAndSortsTheList() throws Exception {
        MainUserActivity main = openHome(STATIONS, "[]", "[]");
        server.answer(GAS, ONE_STATION);
        click(main, R.id.rl_classify_one);
        // Each popup's rl2 is its second option: grade 95# (OilState 1), the second brand (Brand
        // 1) and price first (Order 1).
        pick(R.id.rl2);
        waitFor("95#", () -> "1".equals(server.last(GAS).params.get("OilState")));
        click(main, R.id.rl_classify_two);
        pick(R.id.rl2);
        waitFor("中国石化", () -> "1".equals(server.last(GAS).params.get("Brand")));
        click(main, R.id.rl_classify_three);
        pick(R.id.rl2);
        waitFor("价格优先", () -> "1".equals(server.last(GAS).params.get("Order")));
        // After the last reload the list is the header plus ONE_STATION: 2 items.
        waitFor("the new list", () -> list(main).getAdapter().getItemCount() == 2);
        assertEquals("1", server.last(GAS).params.get("OilState"));
        // A filter reload starts again from page 1, whatever was loaded before.
        assertEquals("1", server.last(GAS).params.get("PageIndex"));
        assertEquals("95#", text(main, R.id.tv_classify_one));
        assertEquals("中国石化", text(main, R.id.tv_classify_two2));
        assertEquals("价格优先", text(main, R.id.tv_classify_three));
    }

    /** U7: a filter tap while a popup is open only closes it; picking the value already set sends nothing. */
    @Test
    public void filterPopupRules() throws Exception {
        MainUserActivity main = openHome(STATIONS, "[]", "[]");
        click(main, R.id.rl_classify_one);
        PopupWindow grades = popup();
        // While the grade popup is open, tapping another filter only closes it and opens nothing,
        // so popup() still returns the same window.
        click(main, R.id.rl_classify_two);
        assertFalse(grades.isShowing());
        assertSame(grades, popup());
        long sent = requests(GAS);
        click(main, R.id.rl_classify_three);
        // rl1 is 距离优先, the order already set (Order 0), so picking it sends no request.
        pick(R.id.rl1);
        // Waits in real time, then idles, so any delayed reload would have shown in the count.
        Thread.sleep(300);
        idle();
        assertEquals(sent, requests(GAS));
        assertEquals("距离优先", text(main, R.id.tv_classify_three));
    }

    /** U8: with a location fix, map mode centres on it with a marker per station; a reload redraws the markers. */
    @Test
    public void showsStationsOnTheMap() throws Exception {
        // The fix is given before opening, so the first list is asked for at 39.9, 116.4.
        giveFix();
        MainUserActivity main = openHome(STATIONS, "[]", "[]");
        waitFor("the list at the fix", () -> "39.9".equals(server.last(GAS).params.get("Latitude")));
        click(main, R.id.rl_classify_four);
        BaiduMap map = ((MapView) main.findViewById(R.id.mp_home_map)).getMap();
        assertTrue(main.findViewById(R.id.mp_home_map).isShown());
        assertEquals("列表模式", text(main, R.id.tv_classify_four2));
        // One overlay per station in STATIONS.
        assertEquals(2, map.getOverlays().size());
        // The map centres on the fix at zoom 18 once its status is set.
        waitFor("the map centred", () -> map.getMapStatus() != null && map.getMapStatus().zoom == 18);
        assertEquals(39.9, map.getMapStatus().target.latitude, 1e-9);
        server.answer(GAS, ONE_STATION);
        // rl_classify_one2 is the grade filter shown in map mode. The reload with one station
        // redraws the markers, leaving one.
        click(main, R.id.rl_classify_one2);
        pick(R.id.rl2);
        waitFor("the markers redrawn", () -> map.getOverlays().size() == 1);
        // Tapping it again goes back to the list and hides the map.
        click(main, R.id.rl_classify_four2);
        assertEquals("地图模式", text(main, R.id.tv_classify_four2));
        assertFalse(main.findViewById(R.id.mp_home_map).isShown());
    }

    /** U9: the nearest-station button opens the first row's detail. */
    @Test
    public void opensTheNearestStation() throws Exception {
        MainUserActivity main = openHome(STATIONS, "[]", "[]");
        click(main, R.id.btn_regist);
        // Opens the first station's detail with its Id, 1, and 92#, the label of the default grade
        // (OilState 0).
        Intent intent = next(main);
        assertEquals(GasoLineInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("BusId", 0));
        assertEquals("92#", intent.getStringExtra("OilTypeDes"));
        assertEquals("城东加油站", ((HomeListEntity) intent.getSerializableExtra("data")).Name);
    }

    private static View bannerPage(MainUserActivity main, int index) throws Exception {
        // The banner's first child is its ViewPager. The wait makes sure the page at index has
        // been added.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor("the banner pages", () -> pager.getChildCount() > index);
        return pager.getChildAt(index);
    }

    /** U10: a banner link opens the web page "活动详情". */
    @Test
    public void followsABannerLink() throws Exception {
        MainUserActivity main = openHome(STATIONS, "[{\"Id\":1,\"HttpUrl\":\"http://act.example/spring\"}]", "[]");
        click(bannerPage(main, 0));
        Intent intent = next(main);
        assertEquals(WebViewX5Activity.class.getName(), intent.getComponent().getClassName());
        // The banner's HttpUrl is passed through as the URL, titled 活动详情.
        assertEquals("http://act.example/spring", intent.getStringExtra("url"));
        assertEquals("活动详情", intent.getStringExtra("title"));
    }

    /** U10: oil-bag and invite links need a login; logged in they open the oil bags and, after the user info, the invite page. */
    @Test
    public void routesGatedBannerLinks() throws Exception {
        server.answer("/api/UserInfos/GetUserInfo", "{\"InviteCode\":\"K42\",\"UserLevel\":1}");
        MainUserActivity main = openHome(STATIONS, "[{\"Id\":1,\"HttpUrl\":\"http://h.example/Account/BuyOilbag\"},"
                + "{\"Id\":2,\"HttpUrl\":\"http://h.example/Article/Invite\"}]", "[]");
        // The oil-bag link sends a guest to log in. After logging in, the same page opens the
        // oil-bag screen.
        click(bannerPage(main, 0));
        assertEquals(LoginActivity.class, started(main));
        loggedIn("42", false);
        click(bannerPage(main, 0));
        assertEquals(BuyOilPackActivity.class, started(main));
        click(bannerPage(main, 1));
        // The invite link first asks for the user info. The invite screen starts only after that
        // reply, with InviteCode K42 and the user id appended to the URL.
        request("/api/UserInfos/GetUserInfo");
        waitFor("the invite page", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = next(main);
        assertEquals(WebViewX5InviteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("K42", intent.getStringExtra("InviteCode"));
        assertTrue(intent.getStringExtra("url").endsWith("/Article/Invite?UserId=42"));
    }

    /** U11: a notice line opens its page; "more" opens the notice list, whose rows open their pages. */
    @Test
    public void readsPlatformNotices() throws Exception {
        MainUserActivity main = openHome(STATIONS, "[]", "[{\"Id\":7,\"Title\":\"油价调整\"}]");
        UpDownViewSwitcher ticker = (UpDownViewSwitcher) main.findViewById(R.id.home_view_switcher);
        assertEquals("油价调整", ((TextView) ticker.getCurrentView().findViewById(R.id.switch_title_text)).getText().toString());
        click(ticker.getCurrentView());
        // A notice opens a URL ending in its Id, here 7.
        assertTrue(next(main).getStringExtra("url").endsWith("/Article/Index?id=7"));
        click(main, R.id.more_ll);
        Intent intent = next(main);
        assertEquals(NotifyActivity.class.getName(), intent.getComponent().getClassName());
        server.answer("/api/Article/GetArticleList", "[{\"Id\":8,\"Title\":\"新站开业\"}]");
        // The notice list is opened with the intent the "more" button produced. It asks for
        // CategoryId 1.
        NotifyActivity notices = open(NotifyActivity.class, intent);
        RecyclerView rows = (RecyclerView) notices.findViewById(R.id.notify_info_recyclerView);
        waitFor("the notices", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("1", server.last("/api/Article/GetArticleList").params.get("CategoryId"));
        click(rows.getLayoutManager().findViewByPosition(0));
        intent = next(notices);
        assertEquals(WebViewX5Activity.class.getName(), intent.getComponent().getClassName());
        // A row opens its page by its own Id, 8, titled with the notice title.
        assertTrue(intent.getStringExtra("url").endsWith("/Article/Index?id=8"));
        assertEquals("新站开业", intent.getStringExtra("title"));
    }

    /** U11: with no notices the list screen shows its empty view. */
    @Test
    public void showsNoNotices() throws Exception {
        server.answer("/api/Article/GetArticleList", "[]");
        NotifyActivity notices = open(NotifyActivity.class);
        waitFor("the empty view", () -> notices.findViewById(R.id.rl_empty).isShown());
        assertEquals("平台公告", text(notices, R.id.tv_topbar_title));
    }

    /** S13: the main screen's location fix is stored in the loaction_* prefs and reloads the home list there. */
    @Test
    public void storesTheLocationFix() throws Exception {
        // With an address from the geocoder, the fix's coordinates, province, city and street are
        // all stored, and the list is asked for at the fix.
        giveFix();
        openHome(STATIONS, "[]", "[]");
        waitFor("the list at the fix", () -> "39.9".equals(server.last(GAS).params.get("Latitude")));
        assertEquals("116.4", server.last(GAS).params.get("Longitude"));
        assertEquals("北京市", app().spUtil.getString("loaction_province", ""));
        assertEquals("北京市", app().spUtil.getString("loaction_city", ""));
        assertEquals("39.9", app().spUtil.getString("loaction_latitude", ""));
        assertEquals("建国路", app().spUtil.getString("loaction_Street", ""));
    }

    /** S13: a fix the geocoder has no address for still stores its coordinates, and the list goes out there. */
    @Test
    public void storesAFixWithoutAddress() throws Exception {
        // With no address, the coordinates are still stored and the list still goes out at the
        // fix, but the province stays empty.
        ShadowPlaceGeocoder.noAddress = true;
        try {
            giveFix();
            openHome(STATIONS, "[]", "[]");
            waitFor("the list at the fix", () -> "39.9".equals(server.last(GAS).params.get("Latitude")));
            assertEquals("116.4", app().spUtil.getString("loaction_longitude", ""));
            assertEquals("", app().spUtil.getString("loaction_province", ""));
        } finally {
            // Cleared even when an assert fails, so later tests in the same run get an address
            // again.
            ShadowPlaceGeocoder.noAddress = false;
        }
    }
}
