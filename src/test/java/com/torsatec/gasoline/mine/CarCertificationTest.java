/*
 * Drives the vehicle certification screen through its two tabs. Each test stubs the GetCarAuthInfo
 * answer, opens the activity through page(), and then fills in or inspects one tab's form. It then
 * checks the toasts, the parameters sent to CarAuth and whether the screen finishes. page() sets
 * the screen field, and tabTitle() and the assertions read it, so page() must run first. tap()
 * advances the shared clock after each click. licence() chains a photo row, its popup, a faked
 * album result and the upload that follows.
 */
package com.torsatec.gasoline.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.activityuser.CarCertificationNewActivity;
import com.torsatec.gasoline.model.account.fragment.BusinessCarCertificationFragment;
import com.torsatec.gasoline.model.account.fragment.CarCertificationFragment;
import com.torsatec.gasoline.net.Define;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U24 private car and U25 commercial vehicle: the two tabs of CarCertificationNewActivity ("车辆认证"). */
public class CarCertificationTest extends AppTest {

    /**
     * Set by page() each time the screen is opened; it stays null until page() has run, so
     * tabTitle() and the tests depend on that order.
     */
    private CarCertificationNewActivity screen;

    @Before
    public void useClock() {
        // Every test here runs as user "42", and submitsPrivateCar expects that id back as UserId.
        loggedIn("42", false);
    }

    /** Opens the screen with this GetCarAuthInfo answer and returns the page of this tab once it is built. */
    private View page(String carInfo, int tab) throws Exception {
        // Registered before open() so the answer is in place for whatever the screen requests
        // while it starts; its CarAuth and CarAuthType decide what the pages show.
        server.answer("/api/UserInfos/GetCarAuthInfo", carInfo);
        screen = open(CarCertificationNewActivity.class);
        ViewPager pager = screen.findViewById(R.id.viewPager_change);
        // The fragment manager is read only after the pager has an adapter, so the lookup below
        // does not run against a pager that is not yet set up.
        waitFor("the tabs", () -> pager.getAdapter() != null);
        // Tab 0 maps to the private-car fragment and any other value to the commercial one, e.g.
        // page(info, 1) returns the BusinessCarCertificationFragment's view.
        Class<?> cls = tab == 0 ? CarCertificationFragment.class : BusinessCarCertificationFragment.class;
        // The lookup is by type, not by pager position, and the first matching fragment wins.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + cls);
    }

    private void tap(View view) {
        click(view);
        // Two seconds on the clock let anything the click posted with a delay run before the
        // caller asserts.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
    }

    /**
     * Sets the text directly on the field, with no key events or focus changes; the cast fails if
     * the id is not a TextView.
     */
    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /**
     * These values pass every private-car check in checksPrivateCarInOrder, so when the commercial
     * test reuses them, only its photo checks can fail.
     */
    private static void fill(View page) {
        type(page, R.id.et_car_number, "京A12345");
        type(page, R.id.et_car_type, "轿车");
        type(page, R.id.et_fdjsbm, "LSVAB1234");
        type(page, R.id.et_fdj, "EN9876");
    }

    /** U24: the private-car form is sent as typed and the screen closes. */
    @Test
    public void submitsPrivateCar() throws Exception {
        View page = page("{\"CarAuth\":0,\"CarAuthType\":0}", 0);
        // Registered before the tap so the submission receives this reply.
        server.answer("/api/UserInfos/CarAuth", "\"ok\"");
        fill(page);
        tap(page.findViewById(R.id.btn_regist));

        waitForToast("信息已提交，请耐心等待");
        Map<String, String> sent = request("/api/UserInfos/CarAuth").params;
        assertEquals("42", sent.get("UserId"));
        // The private tab sends CarAuthType 0, while submitsCommercialVehicle expects 1 from the
        // commercial tab.
        assertEquals("0", sent.get("CarAuthType"));
        assertEquals("京A12345", sent.get("CarNumber"));
        assertEquals("轿车", sent.get("CarType"));
        assertEquals("LSVAB1234", sent.get("CarEngineIdentifier"));
        assertEquals("EN9876", sent.get("CarEnginNumber"));
        assertTrue(screen.isFinishing());
    }

    /** U24 checks, in order, nothing sent until they pass; tv_des2 opens the service agreement. */
    @Test
    public void checksPrivateCarInOrder() throws Exception {
        View page = page("{\"CarAuth\":0,\"CarAuthType\":0}", 0);
        // Each row pairs the toast expected on a tap with the value typed afterwards to clear that
        // check. The plate 京A1234 clears the empty check, but the next tap rejects its format
        // until 京A12345 is typed.
        String[][] steps = {
                {"请输入车牌号码", "京A1234"},
                {"请输入正确的车牌号码", "京A12345"},
                {"请输入车型", "轿车"},
                {"请输入发动机识别码", "LSVAB1234"},
                {"请输入发动机号", "EN9876"}};
        // fields[i] is the field for row i; the plate id appears twice because the plate is
        // checked for presence first and for format second.
        int[] fields = {R.id.et_car_number, R.id.et_car_number, R.id.et_car_type, R.id.et_fdjsbm, R.id.et_fdj};
        // The loop types the last valid value but never taps again, so no submission should have
        // happened.
        for (int i = 0; i < steps.length; i++) {
            tap(page.findViewById(R.id.btn_regist));
            assertEquals(steps[i][0], toast());
            type(page, fields[i], steps[i][1]);
        }
        // assertNull shows that server.last found no CarAuth call during the failed taps.
        assertNull(server.last("/api/UserInfos/CarAuth"));
        tap(page.findViewById(R.id.tv_des2));
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewX5Activity.class.getName(), agreement.getComponent().getClassName());
        // The agreement URL is the article index URL with type 3 appended.
        assertEquals(Define.URL_ARTICLE_INDEX_TYPE + "3", agreement.getStringExtra("url"));
        assertEquals("用户服务协议", agreement.getStringExtra("title"));
    }

    /** CarAuth 1 locks the form on the CarAuthType tab with "审核中"; the tab titles no longer switch. */
    @Test
    public void locksFormUnderReview() throws Exception {
        // CarAuth 1 with CarAuthType 1 puts the saved data on the commercial tab, which is why
        // page() asks for tab 1 and the pager is expected at item 1.
        String info = "{\"CarAuth\":1,\"CarAuthType\":1,\"CarNumber\":\"京A12345\",\"CarType\":\"货车\","
                + "\"DrivingLicense_A\":\"http://img.test/a.jpg\",\"DrivingLicense_B\":\"http://img.test/b.jpg\"}";
        View page = page(info, 1);
        ViewPager pager = screen.findViewById(R.id.viewPager_change);
        // The button text changes only once the info has been applied, so waiting on it ensures
        // the fields are filled before they are checked.
        waitFor("the locked form", () -> "审核中".equals(((TextView) page.findViewById(R.id.btn_regist)).getText().toString()));
        assertEquals(1, pager.getCurrentItem());
        assertFalse(page.findViewById(R.id.btn_regist).isEnabled());
        assertEquals("京A12345", ((TextView) page.findViewById(R.id.et_car_number)).getText().toString());
        assertFalse(page.findViewById(R.id.et_car_type).isEnabled());
        assertFalse(page.findViewById(R.id.layout_driving_license_front).isEnabled());
        // The pager staying on item 1 after the first title is clicked shows that switching is
        // blocked while the entry is under review.
        tabTitle(0).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    private View tabTitle(int index) {
        // The tab titles are the children of the indicator's first grandchild, in order, so this
        // walk depends on the indicator's view tree; a different nesting breaks every caller.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.magic_indicator1)).getChildAt(0);
        return ((ViewGroup) navigator.getChildAt(0)).getChildAt(index);
    }

    /** One licence photo: the row, the album in the S10 popup, the picked file handed back, its upload. */
    private void licence(View page, int row, String url) throws Exception {
        server.answer("/Uploader/UploadImg", "\"" + url + "\"");
        tap(page.findViewById(row));
        PopupWindow popup = popup();
        // The album choice starts an activity for result, which the next line captures.
        click(popup.getContentView().findViewById(R.id.choose_album));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // A real three-byte file in the cache dir gives the picker result a path that exists.
        File file = new File(screen.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // Counting the recorded requests before the result is delivered lets the wait below tell a
        // new upload from earlier calls.
        int uploads = server.requests().size();
        // Acts as if the picker returned RESULT_OK with the selected-photos extra holding this one
        // path.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        // Both conditions must hold: a request newer than the count taken above and the success
        // toast.
        waitFor("the upload of " + url, () -> server.requests().size() > uploads && "上传图片成功".equals(toast()));
    }

    /**
     * U25: on the 商用车认证 tab the two licence photos must be added first; once both are uploaded the form is
     * sent with their URLs and the screen closes.
     */
    @Test
    public void submitsCommercialVehicle() throws Exception {
        View page = page("{\"CarAuth\":0,\"CarAuthType\":0}", 1);
        // The commercial title is tapped so that its tab is the one shown before the form is used.
        tap(tabTitle(1));
        fill(page);
        // With every text field valid, the first check to fail is the front licence photo; the
        // back photo is reported only after the front has been added.
        tap(page.findViewById(R.id.btn_regist));
        assertEquals("请添加行驶证主页照片", toast());
        licence(page, R.id.layout_driving_license_front, "http://img.test/front.jpg");
        tap(page.findViewById(R.id.btn_regist));
        assertEquals("请添加行驶证副页照片", toast());
        licence(page, R.id.layout_driving_license_back, "http://img.test/back.jpg");

        server.answer("/api/UserInfos/CarAuth", "\"ok\"");
        tap(page.findViewById(R.id.btn_regist));
        waitForToast("信息已提交，请耐心等待");
        Map<String, String> sent = request("/api/UserInfos/CarAuth").params;
        assertEquals("1", sent.get("CarAuthType"));
        // The URLs passed to licence() come back as DrivingLicense_A for the front row and
        // DrivingLicense_B for the back row.
        assertEquals("http://img.test/front.jpg", sent.get("DrivingLicense_A"));
        assertEquals("http://img.test/back.jpg", sent.get("DrivingLicense_B"));
        assertEquals("京A12345", sent.get("CarNumber"));
        assertTrue(screen.isFinishing());
    }
}
