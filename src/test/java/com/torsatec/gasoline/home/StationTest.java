/*
 * Checks the station detail screen: opening it from the Home list, the header filled from the row,
 * comment loading, the price label by user level and car status, grade switching and the route to
 * map apps. Tests either tap a Home row through tapFirstStation or build the same intent with
 * stationIntent, which OrderOilTest also reuses. openStation answers the comments call and waits
 * for the list before returning. In the map tests, the packages added to Robolectric's package
 * manager decide which map apps the screen finds.
 */
package com.torsatec.gasoline.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activityuser.GasoLineInfoActivity;
import com.torsatec.gasoline.model.account.entity.HomeListEntity;
import com.torsatec.gasoline.widget.dialog.ChooseMapDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StationTest extends AppTest {

    /**
     * Package-visible so OrderOilTest can answer it too.
     */
    static final String COMMENTS = "/api/Business/GetUserComment";

    /** Taps the first station row on the Home tab and returns the detail intent the app starts. */
    private Intent tapFirstStation() throws Exception {
        // Home's station, advert, article and order lists are answered before it opens.
        server.answer(HomeTest.GAS, HomeTest.STATIONS);
        server.answer("/api/Advertise/AdvertiseList", "[]");
        server.answer("/api/Article/GetArticleList", "[]");
        server.answer("/api/Article/GetOrderList", "[]");
        MainUserActivity main = open(MainUserActivity.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.home_recyclerView);
        waitFor("the station list", () -> list.getAdapter().getItemCount() == 3);
        // Row 1 is clicked, and the next intent the main screen started is returned.
        click(list.getLayoutManager().findViewByPosition(1));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The intent a Home row gives for the first sample station. */
    static Intent stationIntent() {
        // The first of HomeTest's sample stations, parsed with Gson, goes in as the data extra,
        // with BusId from its Id and grade 0 labelled 92#.
        HomeListEntity row = new Gson().fromJson(HomeTest.STATIONS, HomeListEntity[].class)[0];
        return new Intent(RuntimeEnvironment.getApplication(), GasoLineInfoActivity.class).putExtra("BusId", row.Id)
                .putExtra("OilType", 0).putExtra("OilTypeDes", "92#").putExtra("data", row);
    }

    private GasoLineInfoActivity openStation(Intent intent) throws Exception {
        // Two comments are answered, and the adapter is expected to count three items for them.
        server.answer(COMMENTS, "[{\"Phone\":\"13800138000\",\"Content\":\"加油快\",\"Price\":\"200\"},{\"Phone\":\"13900139000\"}]");
        GasoLineInfoActivity station = open(GasoLineInfoActivity.class, intent);
        RecyclerView comments = (RecyclerView) station.findViewById(R.id.notify_info_recyclerView);
        waitFor("the comments", () -> comments.getAdapter().getItemCount() == 3);
        return station;
    }

    /** U12: a Home row opens the station's detail: header from the row, then its comments. */
    @Test
    public void showsStationDetail() throws Exception {
        GasoLineInfoActivity station = openStation(tapFirstStation());
        assertEquals("油站详情", text(station, R.id.tv_topbar_title));
        assertEquals("城东加油站", text(station, R.id.tv_head_gsonline_info_title1));
        assertEquals("建国路1号", text(station, R.id.tv_home_address));
        assertEquals("850.00m", text(station, R.id.tv_item_home_distance));
        assertEquals("6.95", text(station, R.id.tv_yn_price));
        assertEquals("7.35", text(station, R.id.tv_yz_price));
        assertEquals("白金价格", text(station, R.id.tv_yn));
        assertEquals("92#", text(station, R.id.tv_gasonline_info_qh));
        Map<String, String> params = server.last(COMMENTS).params;
        assertEquals("1", params.get("BusId"));
        assertEquals("10", params.get("PageSize"));
        assertEquals("1", params.get("PageIndex"));
        // Not logged in, so the car-info call is never made.
        assertNull(server.last("/api/UserInfos/GetCarAuthInfo"));
    }

    /** U12: the price label follows the user level; an approved commercial car gets "商用车价格"; car-info errors stay silent. */
    @Test
    public void labelsThePriceByUser() throws Exception {
        loggedIn("42", false);
        // Level 2 gives the label checked below, while the car-info call fails with 500.
        app().spUtil.putInt("user_UserLevel", 2);
        server.fail("/api/UserInfos/GetCarAuthInfo", 500, "无车辆信息");
        GasoLineInfoActivity station = openStation(stationIntent());
        request("/api/UserInfos/GetCarAuthInfo");
        // The failure has nothing visible to wait on, so the test waits for the request, sleeps
        // and idles to let its handling run before checking that no toast appeared.
        Thread.sleep(200);
        idle();
        assertEquals("钻石价格", text(station, R.id.tv_yn));
        assertNull(toast());
        // The second screen gets the approved commercial car reply.
        server.answer("/api/UserInfos/GetCarAuthInfo", "{\"CarAuth\":2,\"CarAuthType\":1,\"CarNumber\":\"京A12345\"}");
        GasoLineInfoActivity car = openStation(stationIntent());
        waitFor("the commercial price", () -> "商用车价格".equals(text(car, R.id.tv_yn)));
    }

    /** U12: switching the fuel grade loads that grade's prices. */
    @Test
    public void switchesTheFuelGrade() throws Exception {
        GasoLineInfoActivity station = openStation(stationIntent());
        // Switching asks for the grade's prices with BusId and OilType 1 and shows the returned
        // prices and title.
        server.answer("/api/Business/GetBusProductInfo", "{\"Title\":\"95#\",\"BestPrice\":7.3,\"Price\":7.7,\"OilPrice\":8.1}");
        click(station, R.id.tv_gasonline_info_qh);
        click(popup().getContentView().findViewById(R.id.ll_choose_type2));
        waitFor("the 95# prices", () -> "7.3".equals(text(station, R.id.tv_yn_price)));
        assertEquals("1", server.last("/api/Business/GetBusProductInfo").params.get("OilType"));
        assertEquals("1", server.last("/api/Business/GetBusProductInfo").params.get("BusId"));
        assertEquals("8.1", text(station, R.id.tv_gb_price));
        assertEquals("95#", text(station, R.id.tv_gasonline_info_qh));
    }

    /** S6: with no map app installed, navigating offers to install Baidu Map, and 确认 opens its download. */
    @Test
    public void offersTheMapAppDownload() throws Exception {
        GasoLineInfoActivity station = openStation(stationIntent());
        click(station, R.id.rl_goto);
        // With no map package installed, the tap shows an install prompt, and confirming starts a
        // VIEW intent whose data names the map package.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？", shadowOf(prompt).getMessage().toString());
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent intent = shadowOf(station).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().contains("com.baidu.BaiduMap"));
    }

    /** S6: one installed map app opens at once; with two, the sheet lists just those and a row opens its app. */
    @Test
    public void navigatesWithInstalledMapApps() throws Exception {
        // With one added package, the tap starts that app directly with an androidamap navi URI.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.autonavi.minimap");
        GasoLineInfoActivity station = openStation(stationIntent());
        click(station, R.id.rl_goto);
        Intent intent = shadowOf(station).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        assertTrue(intent.getDataString().startsWith("androidamap://navi?"));

        // A second package makes two, so a bottom sheet tagged base_bottom_dialog shows rows only
        // for the installed apps.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.baidu.BaiduMap");
        GasoLineInfoActivity second = openStation(stationIntent());
        click(second, R.id.rl_goto);
        ChooseMapDialog sheet = (ChooseMapDialog) second.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        assertTrue(sheet.getDialog().findViewById(R.id.rl_gaode).isShown());
        assertFalse(sheet.getDialog().findViewById(R.id.rl_tencent).isShown());
        click(sheet.getDialog().findViewById(R.id.rl_baidu));
        // The destination carries the coordinates 39.9,116.4 and the station name, with driving
        // mode.
        assertTrue(shadowOf(second).getNextStartedActivity().getDataString()
                .startsWith("baidumap://map/direction?destination=latlng:39.9,116.4|name:城东加油站&mode=driving"));
    }
}
