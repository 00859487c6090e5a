/*
 * Drives the Mine tab of the user main screen, and the screens it opens, under Robolectric with
 * canned server answers. Each test checks what the screens show, which requests go out and which
 * activities start. mineTab logs user 42 in, answers GetUserInfo with USER, builds
 * MainUserActivity through a controller kept in mainScreen, switches to the third tab and waits
 * for the phone number. profile goes on from there to MySelfInfoActivity and stops the main
 * screen, so the avatar test can bring it back later. closeMain ends the kept controller after
 * each test; tests that use open() leave mainScreen null.
 */
package com.torsatec.gasoline.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5InviteActivity;
import com.torsatec.gasoline.model.account.activityuser.MySelfInfoActivity;
import com.torsatec.gasoline.model.account.activityuser.RealNameActivity;
import com.torsatec.gasoline.model.takepicture.TakePicOtherActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /**
     * Profile body for every mineTab test. The assertions read its values back: RealNameAuth 2
     * shows as 已认证, Balance 12.50, UnReadMessageCount 3, and the phone and Alipay rows of the
     * profile screen.
     */
    private static final String USER = "{\"UserId\":42,\"Phone\":\"13800138000\",\"RealNameAuth\":2,\"Balance\":\"12.50\","
            + "\"OilCoinBalance\":\"3.00\",\"OfferAmount\":\"8.80\",\"UserLevel\":1,\"UnReadMessageCount\":3,"
            + "\"InviteCode\":\"ABC123\",\"AliPayNumber\":\"a@b.cn\"}";

    /** The user main screen, kept to take it through the user leaving it and coming back. */
    private ActivityController<MainUserActivity> mainScreen;

    /**
     * Runs after each test. pause().stop() can throw when profile() left the screen stopped and
     * the test never resumed it, so that failure is caught and destroy still ends the lifecycle.
     */
    @After
    public void closeMain() {
        if (mainScreen == null) return;
        try {
            mainScreen.pause().stop();
        } catch (RuntimeException alreadyStopped) {
            // the test left it stopped
        }
        mainScreen.destroy();
    }

    /** Logged in, MainUserActivity opened and switched to tab 2 (Mine), the profile loaded. */
    private MainUserActivity mineTab() throws Exception {
        // User id 42 matches USER's UserId and the UserId param the tests assert.
        loggedIn("42", false);
        // The answer is registered before setup so the profile request made while the screen comes
        // up already gets USER.
        server.answer("/api/UserInfos/GetUserInfo", USER);
        // setup() runs create, start and resume. The controller is kept so closeMain and the
        // avatar test can drive the lifecycle later.
        mainScreen = Robolectric.buildActivity(MainUserActivity.class).setup();
        MainUserActivity main = mainScreen.get();
        // Indicator children count from zero, so child 2 is the third tab, Mine.
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(2));
        // The phone text equals USER's phone only once the response has been bound to the views.
        waitFor("the profile", () -> "13800138000".equals(text(main, R.id.tv_myself_phone)));
        return main;
    }

    /** U21: the Mine tab shows the account summary from GetUserInfo. */
    @Test
    public void showsAccountSummary() throws Exception {
        MainUserActivity main = mineTab();
        assertEquals("42", server.last("/api/UserInfos/GetUserInfo").params.get("UserId"));
        assertEquals("已认证", text(main, R.id.tv_myself_rz));
        assertEquals("12.50", text(main, R.id.tv_myself_money));
        assertEquals("3.00", text(main, R.id.tv_myself_oil));
        // The offer amount is shown inside a label and followed by 元.
        assertEquals("总优惠金额: 8.80元", text(main, R.id.tv_myself_yh));
        // With UserLevel 1 in USER, the level row is expected to read 白金.
        assertEquals("白金", text(main, R.id.tv_myself_level));
        assertEquals("3", text(main, R.id.tv_message_count_myself));
    }

    /** U21 logged out: zeros, "登陆/注册", no request, and a gated row leads to the login screen. */
    @Test
    public void loggedOutMineAsksForLogin() throws Exception {
        // No loggedIn call, so the screen opens with no user.
        MainUserActivity main = open(MainUserActivity.class);
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(2));
        assertEquals("登陆/注册", text(main, R.id.tv_myself_phone));
        assertEquals("0.00", text(main, R.id.tv_myself_money));
        // ll_myself6 is the invite row; without a user it leads to LoginActivity instead.
        click(main, R.id.ll_myself6);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A null last request shows no profile load was attempted without a user.
        assertNull(server.last("/api/UserInfos/GetUserInfo"));
    }

    /** U19: Mine ll_myself6 opens the invite page with the user's link, title and invite code. */
    @Test
    public void opensInvitePage() throws Exception {
        MainUserActivity main = mineTab();
        click(main, R.id.ll_myself6);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewX5InviteActivity.class.getName(), intent.getComponent().getClassName());
        // The expected url is the base from the gasoline.server system property, then the invite
        // path with user id 42.
        assertEquals(System.getProperty("gasoline.server") + "/Article/Invite?UserId=42", intent.getStringExtra("url"));
        assertEquals("邀请好友", intent.getStringExtra("title"));
        assertEquals("ABC123", intent.getStringExtra("InviteCode"));
        // The page is opened with the very intent the tab produced, so its extras are the ones the
        // app sets.
        WebViewX5InviteActivity page = open(WebViewX5InviteActivity.class, intent);
        // The WebView's last loaded url proves the page loaded the url extra as given.
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** S5: the invite page's share board; without WeChat on the phone the share reports its failure. */
    @Test
    public void shareFailsWithoutWeChat() throws Exception {
        // The intent carries the same extras the Mine tab puts in, plus isHind true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewX5InviteActivity.class)
                .putExtra("url", "http://127.0.0.1/Article/Invite?UserId=42").putExtra("title", "邀请好友")
                .putExtra("InviteCode", "ABC123").putExtra("isHind", true);
        WebViewX5InviteActivity page = open(WebViewX5InviteActivity.class, intent);
        click(page, R.id.btn_share);
        PopupWindow board = popup();
        assertTrue(board.isShowing());
        // Robolectric has no WeChat installed, so sharing to it ends in a toast starting with
        // 分享失败. The toast is also the assertion message, so a failure shows the text that was
        // actually shown.
        click(board.getContentView().findViewById(R.id.wechat));
        assertTrue(toast(), toast().startsWith("分享失败"));
        click(board.getContentView().findViewById(R.id.tv_cancle));
        assertFalse(board.isShowing());
    }

    /** S12: the web page loads its url under its title; isHind hides the title bar. */
    @Test
    public void showsWebPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewX5Activity.class)
                .putExtra("url", "http://127.0.0.1/Article/Index?type=3").putExtra("title", "用户服务协议")
                .putExtra("isHind", false);
        WebViewX5Activity page = open(WebViewX5Activity.class, intent);
        assertEquals("用户服务协议", text(page, R.id.tv_topbar_title));
        assertTrue(page.findViewById(R.id.rl_top).isShown());
        assertEquals("http://127.0.0.1/Article/Index?type=3",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // putExtra changes the same intent, so the second page keeps the url and title and differs
        // only in isHind.
        WebViewX5Activity hidden = open(WebViewX5Activity.class, intent.putExtra("isHind", true));
        assertFalse(hidden.findViewById(R.id.rl_top).isShown());
    }

    /** Opens the profile screen from Mine's avatar, the way the app does. */
    private MySelfInfoActivity profile() throws Exception {
        MainUserActivity main = mineTab();
        click(main, R.id.iv_myself_head);
        // The avatar tap only records the start of MySelfInfoActivity; open() then launches it
        // with that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MySelfInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Stops the main screen as a user leaving it would. changesAvatarFromAlbum restarts it
        // later.
        mainScreen.pause().stop();
        return open(MySelfInfoActivity.class, intent);
    }

    /** Taps the avatar row (android:onClick="gotoHead") and then the popup row with this id. */
    private static void choose(MySelfInfoActivity info, int row) {
        // The avatar image itself is not clicked; its parent row carries the click handler.
        click((View) info.findViewById(R.id.iv_vip_user_head).getParent());
        PopupWindow popup = popup();
        click(popup.getContentView().findViewById(row));
    }

    /**
     * Writes four bytes to picked.jpg in the cache dir and returns its absolute path, which tests
     * hand back as the chosen or taken photo. Each call overwrites the same file.
     */
    private static String image() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // try-with-resources closes the stream, so the file is complete before its path is passed
        // on.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file.getAbsolutePath();
    }

    /** U22: the profile shows the user's data, its real-name row leads to U23; an album photo is uploaded and set as the avatar. */
    @Test
    public void changesAvatarFromAlbum() throws Exception {
        MySelfInfoActivity info = profile();
        assertEquals("13800138000", text(info, R.id.tv_user_phone));
        // On this screen tv_user_sex holds the certification text, derived from RealNameAuth 2.
        assertEquals("已认证", text(info, R.id.tv_user_sex));
        assertEquals("a@b.cn", text(info, R.id.tv_myself_info_alipay));
        click((View) info.findViewById(R.id.tv_user_sex).getParent());
        assertEquals(RealNameActivity.class, started(info));
        // Both answers are set before choosing a photo. UploadImg returns an image url, which
        // SetUserHeadImg is expected to receive.
        server.answer("/Uploader/UploadImg", "\"http://img.test/head.jpg\"");
        server.answer("/api/UserInfos/SetUserHeadImg", "\"ok\"");
        choose(info, R.id.choose_album);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image());
        // Delivers the picker's result under PhotoPicker.KEY_SELECTED_PHOTOS, which starts the
        // upload.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        waitForToast("修改成功");
        // HeadImg equals the url UploadImg returned, so the two requests are chained.
        assertEquals("http://img.test/head.jpg", request("/api/UserInfos/SetUserHeadImg").params.get("HeadImg"));
        assertEquals("42", server.last("/api/UserInfos/SetUserHeadImg").params.get("UserId"));
        // back on Mine, the ReshEntity the change posted reloads the profile
        long loads = requests("/api/UserInfos/GetUserInfo");
        mainScreen.restart().resume();
        // Passes once at least one more GetUserInfo request has gone out than before the restart.
        waitFor("Mine to reload", () -> requests("/api/UserInfos/GetUserInfo") > loads);
    }

    /**
     * S10: without camera permission the avatar row only asks for it; then a camera photo (TakePicOtherActivity's
     * "cameraPath") is uploaded, and a failed upload shows its message and sets no avatar.
     */
    @Test
    public void uploadsCameraPhotoAndReportsFailure() throws Exception {
        MySelfInfoActivity info = profile();
        // Camera permission is denied before the avatar row is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click((View) info.findViewById(R.id.iv_vip_user_head).getParent());
        // The tap only requests the permission, under request code 101.
        assertEquals(101, shadowOf(info).getLastRequestedPermission().requestCode);
        assertNull(popup());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The upload fails with status 500; its message is what the toast must show.
        server.fail("/Uploader/UploadImg", 500, "上传失败");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        choose(info, R.id.choose_cam);
        ShadowActivity.IntentForResult take = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(TakePicOtherActivity.class.getName(), take.intent.getComponent().getClassName());
        // The photo path comes back under the cameraPath extra.
        shadowOf(info).receiveResult(take.intent, Activity.RESULT_OK, new Intent().putExtra("cameraPath", image()));
        waitForToast("上传失败");
        // The (body) entry holds the raw upload body, which is expected to be multipart.
        assertTrue(request("/Uploader/UploadImg").params.get("(body)").contains("multipart"));
        // A failed upload must not lead to a SetUserHeadImg request.
        assertNull(server.last("/api/UserInfos/SetUserHeadImg"));
    }
}
