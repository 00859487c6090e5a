package com.torsatec.gasoline.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activitybase.SplashActivity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.activityuser.SeetingActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E5: the start of the app and its two main screens; S3, S4, S15; U40 logout, U41 switch. */
public class StartTest extends AppTest {

    private static final String APP_INFO = "/WebAPI/AppInfo";
    private static final String ACTIVITY_INFO = "/api/Advertise/ActivityInfo";
    private static final String GAS_LIST = "/api/Business/GetGasList";

    /** E1, E2: the launcher counts down and opens the user main screen for a guest. */
    @Test
    public void splashOpensUserMainScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = open(SplashActivity.class, launch);
        assertTrue(text(splash, R.id.btn_jump).startsWith("跳过("));
        assertEquals(MainUserActivity.class, routed(splash));
        assertFalse(app().isLogin());
    }

    /** E3: the launcher opens the merchant screen for a merchant, the user screen once he switched (U41). */
    @Test
    public void splashRoutesByBusinessFlags() throws Exception {
        loggedIn("8", true);
        assertEquals(MainBusinessActivity.class, routed(open(SplashActivity.class)));
        app().spUtil.putBoolean("IsBusinessChange", true);
        assertEquals(MainUserActivity.class, routed(open(SplashActivity.class)));
    }

    /** E4: three tabs; location starts on create, and its fix reloads the home list; the update check is sent. */
    @Test
    public void userMainScreenLocatesAndChecksUpdate() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainUserActivity main = open(MainUserActivity.class);
        request(APP_INFO);
        request(GAS_LIST);
        Thread.sleep(500);
        idle();
        int lists = count(GAS_LIST);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf(manager).simulateLocation(fix);
        waitFor("the home list to reload", () -> count(GAS_LIST) == lists + 1);
        assertEquals(121.5, main.bdLocation.getLongitude(), 0.001);

        tab(main, 2);
        assertEquals(2, pager(main).getCurrentItem());
        assertTrue(main.homeFragment.isAdded() && main.findFragment.isAdded());
    }

    /** E4: without the permissions the main screen asks for them and runs no update check. */
    @Test
    public void noUpdateCheckWithoutPermissions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainUserActivity main = open(MainUserActivity.class);
        waitFor("the permission request", () -> shadowOf(main).getLastRequestedPermission() != null);
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        idleFor(1000);
        assertNull(server.last(APP_INFO));
    }

    /** E4, E5: after an earlier denial both main screens explain first, and OK asks again. */
    @Test
    public void explainsBeforeAskingAgain() throws Exception {
        rationaleDue();
        for (Class<? extends Activity> screen : Arrays.asList(MainUserActivity.class, MainBusinessActivity.class)) {
            ShadowAlertDialog.reset();
            Activity main = open(screen);
            click(rationale().getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        }
    }

    /** E1, E2: a denial at the first start still leads on to the user main screen. */
    @Test
    public void splashMovesOnAfterADenial() throws Exception {
        rationaleDue();
        SplashActivity splash = open(SplashActivity.class);
        click(rationale().getButton(AlertDialog.BUTTON_POSITIVE));
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(101, asked, denied);
        assertEquals(MainUserActivity.class, routed(splash));
    }

    private static void rationaleDue() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
    }

    private static AlertDialog rationale() throws Exception {
        waitFor("the rationale", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要权限", shadowOf(rationale).getMessage().toString());
        return rationale;
    }

    /** E5: the merchant screen checks for updates; a push opens the orders tab and its page. */
    @Test
    public void merchantMainScreenOpensOrdersOnPush() throws Exception {
        loggedIn("8", true);
        MainBusinessActivity main = open(MainBusinessActivity.class);
        request(APP_INFO);
        Intent push = new Intent(main, MainBusinessActivity.class).putExtra("ym_push_key", "ym_push_value")
                .putExtra("ym_push_code", 1);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, push);
        idle();
        assertEquals(1, pager(main).getCurrentItem());
        idleFor(1000);
        assertEquals(1, main.orderBusinessFragment.mViewPager.getCurrentItem());
    }

    /** S3: another version on the update host is offered, and 立即更新 downloads host + AndroidPath. */
    @Test
    public void offersUpdateOfOtherVersion() throws Exception {
        server.answer(APP_INFO, "[{\"AndroidVersion\":\"0.9\",\"AndroidPath\":\"/new.apk\"}]");
        open(MainUserActivity.class);
        waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard")); // where the screens save the APK
        server.answer("/new.apk", "\"apk\"");
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        request("/new.apk");
        assertNull(server.last(ACTIVITY_INFO));
        // the installer gets the file through the app's FileProvider, with read permission
        waitFor("the installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content://com.torsatec.gasoline.fileprovider/apk/hjd.release.apk", install.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** S4: with no update, the activity popup shows; a tap on it opens the activity page. */
    @Test
    public void showsActivityPopup() throws Exception {
        server.answer(ACTIVITY_INFO, "[{\"HttpUrl\":\"http://act.example/a\",\"ImgUrl\":\"\"}]");
        open(MainUserActivity.class);
        waitFor("the activity popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.banner_main) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        ViewGroup pager = (ViewGroup) ((ViewGroup) popup.findViewById(R.id.banner_main)).getChildAt(0);
        click(pager.getChildAt(0));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewX5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动详情", page.getStringExtra("title"));
        assertFalse(popup.isShowing());
    }

    /** S4: a failed update check still leads on to the activity request. */
    @Test
    public void failedUpdateCheckAsksForActivity() throws Exception {
        server.fail(APP_INFO, 500, "busy");
        open(MainUserActivity.class);
        request(ACTIVITY_INFO);
    }

    /** S15: on both main screens the first Back warns, the second goes home without finishing; leaving re-arms. */
    @Test
    public void backTwiceGoesHome() throws Exception {
        loggedIn("8", true);
        for (Activity main : new Activity[]{open(MainUserActivity.class), open(MainBusinessActivity.class)}) {
            warnsOnBack(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            warnsOnBack(main);
            back(main);
            assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
            assertFalse(main.isFinishing());
        }
    }

    private static void warnsOnBack(Activity main) {
        ShadowToast.reset();
        back(main);
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** U40: settings logs the user out and closes onto the main screen. */
    @Test
    public void userLogsOut() throws Exception {
        loggedIn("8", false);
        MainUserActivity main = open(MainUserActivity.class);
        tab(main, 2);
        click(main, R.id.ll_myself8);
        assertEquals(SeetingActivity.class, started(main));
        SeetingActivity settings = open(SeetingActivity.class);
        click(settings, R.id.btn_login_out);
        assertTrue(ShadowToast.showedToast("退出成功"));
        assertFalse(app().isLogin());
        assertTrue(settings.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** U41: a merchant switches from the user view to the merchant view and back. */
    @Test
    public void switchesBetweenUserAndMerchantViews() throws Exception {
        loggedIn("8", true);
        app().spUtil.putBoolean("IsBusinessChange", true);
        MainUserActivity user = open(MainUserActivity.class);
        tab(user, 2);
        click(user, R.id.ll_change);
        assertFalse(app().spUtil.getBoolean("IsBusinessChange", true));
        assertEquals(MainBusinessActivity.class, started(user));
        assertTrue(user.isFinishing());

        MainBusinessActivity merchant = open(MainBusinessActivity.class);
        tab(merchant, 2);
        click(merchant, R.id.ll_myself_change);
        assertTrue(app().spUtil.getBoolean("IsBusinessChange", false));
        assertEquals(MainUserActivity.class, started(merchant));
        assertTrue(merchant.isFinishing());
    }

    /** The main screen the splash opens once it moves on; the splash closes. */
    private static Class<?> routed(Activity splash) throws Exception {
        waitFor("the splash to move on", splash::isFinishing);
        return started(splash);
    }

    private static int count(String path) {
        int n = 0;
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(path)) n++;
        }
        return n;
    }

    private static ViewPager pager(Activity main) {
        return (ViewPager) main.findViewById(R.id.mViewPager);
    }

    private static void tab(Activity main, int index) {
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(index));
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
