/*
 * Exercises the store application form and the map address picker. The shadow geocoder answers any
 * point with a shared static list. setUp clears that list, enables GPS and places the device at
 * 22.54, 113.95, so every test starts with one known fix and no addresses. GetBusinessInfo answers
 * null unless a test replaces the answer. appliesAsStore adds an address and walks from the entry
 * screen through the form, map and code request to ApplyBusiness; mapWithoutAddress relies on the
 * empty list.
 */
package com.torsatec.gasoline.mine;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activityuser.ChooseMapActivity;
import com.torsatec.gasoline.model.account.activityuser.CooperationActivity;
import com.torsatec.gasoline.model.account.activityuser.OurCooperationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U35 apply to join as a store, S7 pick an address on the map. */
@Config(shadows = CooperationTest.HostGeocoder.class)
public class CooperationTest extends AppTest {

    /** The host's geocoder, which the Baidu stand-ins ask: it answers every point with the addresses set here. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static so the tests and the shadow share one list; setUp clears it so addresses cannot
         * carry over from one test to the next.
         */
        static final List<Address> found = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets code that checks isPresent() first go on to
            // call getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns the shared list itself, so an
            // empty list gives the no-address case.
            return found;
        }
    }

    @Before
    public void setUp() {
        HostGeocoder.found.clear();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        here.setTime(System.currentTimeMillis());
        // This simulated fix is what appliesAsStore later expects as Latitude and Longitude.
        shadowOf(manager).simulateLocation(here);
        // Default answer for every test; showsEarlierApplication replaces it with saved
        // applications.
        server.answer("/api/Business/GetBusinessInfo", "null");
    }

    /** U35 with S7: the form is filled, the place picked on the map, a code asked for, and the application sent. */
    @Test
    public void appliesAsStore() throws Exception {
        loggedIn("42", false);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("南山区");
        address.setThoroughfare("科技园路");
        address.setAddressLine(0, "南山区科技园路1号");
        HostGeocoder.found.add(address);
        server.answer("/api/FeedBack/GetInfo", "{}");
        server.answer("/api/Article/GetArticleList", "[]");
        server.answer("/api/UserInfos/GetCode", "\"ok\"");
        server.answer("/api/Business/ApplyBusiness", "\"ok\"");
        OurCooperationActivity our = open(OurCooperationActivity.class);
        click(our, R.id.rl_goto_cooperation);
        // started() only confirms which activity the click asked for; open() on the next line
        // creates the form itself.
        assertEquals(CooperationActivity.class, started(our));
        CooperationActivity form = open(CooperationActivity.class);
        // Reading the recorded GetBusinessInfo call confirms the form asked for earlier data
        // before it is filled in.
        request("/api/Business/GetBusinessInfo");

        click(form, R.id.rl_choose_type);
        // One click on the type row gives this type text, and the Type parameter sent later is
        // "2".
        assertEquals("洗车店", text(form, R.id.tv_choose_type));
        type(form, R.id.et_cooperation_name, "南山洗车");
        click(form, R.id.tv_cooperation_city);
        assertEquals(ChooseMapActivity.class, started(form));
        ChooseMapActivity map = open(ChooseMapActivity.class);
        RecyclerView list = map.findViewById(R.id.recycler);
        // Rows appear only after the located point has been looked up, hence the wait.
        waitFor("the places", () -> list.getChildCount() > 0);
        // Picking the first place closes the map and writes into the form, which is still open and
        // is checked next.
        click(list.getChildAt(0));
        assertTrue(map.isFinishing());
        assertEquals("广东省深圳市南山区", text(form, R.id.tv_cooperation_city));
        assertEquals("广东省深圳市南山区科技园路1号", text(form, R.id.et_cooperation_address));

        type(form, R.id.et_cooperation_real_name, "张三");
        type(form, R.id.et_phone, "13800138000");
        click(form, R.id.tv_get_phone_captcha);
        // The toast names the typed phone, and the next line confirms that GetCode received the
        // same number.
        waitForToast("发送到13800138000");
        assertEquals("13800138000", request("/api/UserInfos/GetCode").params.get("Phone"));
        type(form, R.id.et_regist_phone_captcha, "6688");
        click(form, R.id.btn_regist);
        waitForToast("申请成功，请耐心等待管理员审核");
        Map<String, String> sent = request("/api/Business/ApplyBusiness").params;
        assertEquals("42", sent.get("UserId"));
        assertEquals("南山洗车", sent.get("Name"));
        assertEquals("广东省深圳市南山区", sent.get("Area"));
        assertEquals("张三", sent.get("ContentName"));
        assertEquals("6688", sent.get("Code"));
        assertEquals("2", sent.get("Type"));
        // Joined into one string so that a single assertion covers all three region ids sent for
        // the picked address.
        assertEquals("440000/440300/440305", sent.get("ProvinceId") + "/" + sent.get("CityId") + "/" + sent.get("CountryId"));
        // The coordinates sent are the simulated fix from setUp.
        assertEquals("22.54/113.95", sent.get("Latitude") + "/" + sent.get("Longitude"));
        assertTrue(form.isFinishing());
    }

    /** U35 checks: the code needs a valid phone; the submit checks run in order and nothing is sent. */
    @Test
    public void applicationChecks() throws Exception {
        CooperationActivity form = open(CooperationActivity.class);
        click(form, R.id.tv_get_phone_captcha);
        assertEquals("手机号码不能为空", toast());
        type(form, R.id.et_phone, "1380013");
        // The seven-digit phone passes the empty check but fails the format check, so no code is
        // requested.
        tapLater(form, R.id.tv_get_phone_captcha);
        assertEquals("手机号格式不正确", toast());

        // Each row holds the expected toast, the field id as a string (parsed back below) and the
        // value that clears the check. The phone is short again when the table reaches it, so the
        // last row shows its format is checked only after the code field is filled.
        String[][] steps = {
                {"请输入加油站名称", "" + R.id.et_cooperation_name, "南山洗车"},
                {"请选择所在地区", "" + R.id.tv_cooperation_city, "广东省深圳市南山区"},
                {"请输入详细地址", "" + R.id.et_cooperation_address, "科技园路1号"},
                {"请输入联系人", "" + R.id.et_cooperation_real_name, "张三"},
                {"请输入联系人电话", "" + R.id.et_phone, "1380013"},
                {"请输入短信验证码", "" + R.id.et_regist_phone_captcha, "6688"},
                {"联系人电话格式不正确", "" + R.id.et_phone, "13800138000"}};
        // Clears the phone typed for the code checks so the table's phone-presence step is
        // reached.
        type(form, R.id.et_phone, "");
        for (String[] step : steps) {
            tapLater(form, R.id.btn_regist);
            assertEquals(step[0], toast());
            type(form, Integer.parseInt(step[1]), step[2]);
        }
        // Every tap in this test was rejected, so neither endpoint should have been called.
        assertNull(server.last("/api/UserInfos/GetCode"));
        assertNull(server.last("/api/Business/ApplyBusiness"));
    }

    /** U35: an application under review (State 0) is shown read-only; an approved one (State 1) has no submit. */
    @Test
    public void showsEarlierApplication() throws Exception {
        // State 0 with Type 2 should lock the form under the pending label and show the same type
        // text that a fresh pick gives in appliesAsStore.
        server.answer("/api/Business/GetBusinessInfo", "{\"State\":0,\"Name\":\"南山洗车\",\"Type\":2}");
        CooperationActivity pending = open(CooperationActivity.class);
        waitFor("the pending label", () -> "已提交，等待审核".equals(text(pending, R.id.btn_regist)));
        assertFalse(pending.findViewById(R.id.btn_regist).isEnabled());
        assertEquals("南山洗车", text(pending, R.id.et_cooperation_name));
        assertFalse(pending.findViewById(R.id.et_cooperation_name).isEnabled());
        assertEquals("洗车店", text(pending, R.id.tv_choose_type));

        // The stub is replaced before a second form is opened, so the two screens see different
        // answers.
        server.answer("/api/Business/GetBusinessInfo", "{\"State\":1,\"Name\":\"南山洗车\",\"Type\":1}");
        CooperationActivity approved = open(CooperationActivity.class);
        waitFor("the form locked", () -> !approved.findViewById(R.id.et_cooperation_name).isEnabled());
        // isShown is false if the button or any of its parents is not visible.
        assertFalse(approved.findViewById(R.id.btn_regist).isShown());
    }

    /** S7 error path: the geocoder finds nothing for the located point. */
    @Test
    public void mapWithoutAddress() throws Exception {
        // setUp left the address list empty, so the lookup for the located point finds nothing.
        ChooseMapActivity map = open(ChooseMapActivity.class);
        waitForToast("抱歉，未能找到地址");
        assertEquals(0, ((RecyclerView) map.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
