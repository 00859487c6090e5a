/*
 * Drives the customer-service feedback screen and the cooperation hotline screen through the
 * shared AppTest helpers. Each test scripts the answers the test server gives for the endpoints
 * the screen calls, opens the activity, waits for the loaded text or a toast, and then inspects
 * the recorded requests, the clipboard, the popup and the started intents. The answers are
 * registered before the screen is opened, because the waits that follow expect that data to
 * arrive. photo() supplies a real image file so the picker result has something to upload.
 */
package com.torsatec.gasoline.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.PopupWindow;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.activityuser.CustomerServiceActivity;
import com.torsatec.gasoline.model.account.activityuser.OurCooperationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U34 customer service and feedback, U36 the cooperation hotline. */
public class ServiceTest extends AppTest {

    /** U34: the contacts are shown and copied, a picked image uploads, and the feedback is sent with it. */
    @Test
    public void sendsFeedbackWithImage() throws Exception {
        // A logged-in user is set up first so that the full submission path can run to the server.
        loggedIn("42", false);
        server.answer("/api/FeedBack/GetInfo", "{\"QQ\":\"800123\",\"WeChat\":\"fuel_help\"}");
        // The upload answers with a bare JSON string, and that same path must come back as ImgUrl
        // in the feedback form below.
        server.answer("/Uploader/UploadImg", "\"/upload/fb.jpg\"");
        server.answer("/api/FeedBack/AddFeedBack", "\"ok\"");
        CustomerServiceActivity screen = open(CustomerServiceActivity.class);
        // Both contacts come from the one GetInfo reply, so once the QQ text shows, the WeChat
        // text can be read without waiting again.
        waitFor("the QQ", () -> "800123".equals(text(screen, R.id.tv_customer_qq)));
        assertEquals("fuel_help", text(screen, R.id.tv_customer_wx));

        // The clipboard is read back after each copy row is tapped, to see what that row placed
        // there.
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        click(screen, R.id.tv_customer_click_wx);
        assertEquals("复制成功", toast());
        assertEquals("fuel_help", clipboard.getText().toString());
        // The second copy replaces the first, so the clipboard now holds the QQ number instead of
        // the WeChat id.
        click(screen, R.id.tv_customer_click_qq);
        assertEquals("800123", clipboard.getText().toString());

        // The add-picture tap opens a popup sheet, and its album entry is what starts the picker
        // for a result.
        click(screen, R.id.tv_add_pic);
        PopupWindow sheet = popup();
        click(sheet.getContentView().findViewById(R.id.choose_album));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The request code must equal the picker's own, or the screen would not treat the reply as
        // a photo choice.
        assertEquals(PhotoPicker.REQUEST_CODE, picker.requestCode);
        ArrayList<String> photos = new ArrayList<>();
        // The list holds the path of one real PNG file, so the upload has bytes to send.
        photos.add(photo(screen).getPath());
        // Feeding back RESULT_OK with the selected-photos extra is what starts the image upload.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        waitForToast("图片上传成功");
        request("/Uploader/UploadImg");

        type(screen, R.id.et_content, "加油站油枪漏油");
        click(screen, R.id.btn_regist);
        waitForToast("提交成功");
        // The form must carry both the typed opinion and the path the upload returned.
        Map<String, String> sent = request("/api/FeedBack/AddFeedBack").params;
        assertEquals("加油站油枪漏油", sent.get("Content"));
        assertEquals("/upload/fb.jpg", sent.get("ImgUrl"));
        // A successful submission closes the screen.
        assertTrue(screen.isFinishing());
    }

    /** U34 checks: the opinion, then an uploaded image, are required before anything is sent. */
    @Test
    public void feedbackNeedsTextAndImage() throws Exception {
        // An empty GetInfo object lets the screen load with no contact data.
        server.answer("/api/FeedBack/GetInfo", "{}");
        CustomerServiceActivity screen = open(CustomerServiceActivity.class);
        click(screen, R.id.btn_regist);
        assertEquals("请输入您的意见", toast());
        type(screen, R.id.et_content, "加油站油枪漏油");
        // With the opinion now typed, the second tap passes the text check and stops at the image
        // check, because no picture was uploaded.
        tapLater(screen, R.id.btn_regist);
        assertEquals("请选择图片", toast());
        // A null here shows that neither failed check sent the feedback.
        assertNull(server.last("/api/FeedBack/AddFeedBack"));
    }

    /** U36: the hotline from GetInfo; without CALL_PHONE the tap asks for it, and granting opens the dialer. */
    @Test
    public void callsHotline() throws Exception {
        // The Tel field fills the phone text and, later, the number in the dial intent.
        server.answer("/api/FeedBack/GetInfo", "{\"Tel\":\"4008001234\"}");
        // The first article's Content is expected in the cbAlignTv view.
        server.answer("/api/Article/GetArticleList", "[{\"Content\":\"欢迎加盟\"}]");
        OurCooperationActivity screen = open(OurCooperationActivity.class);
        waitFor("the number", () -> "4008001234".equals(text(screen, R.id.tv_our_phone)));
        waitFor("the article", () -> "欢迎加盟".equals(text(screen, R.id.cbAlignTv)));

        click(screen, R.id.rl_our_call_phone);
        // Because CALL_PHONE is not yet held, the tap launches the system permission request
        // instead of dialling.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The grant is recorded on the application, and the result is then delivered by hand with
        // the same request code and permissions, as the system would deliver it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is built from the number that GetInfo loaded.
        assertEquals("tel:4008001234", dial.getDataString());
    }

    /** U36 check: while the number is still loading (here: GetInfo failed), a tap does nothing. */
    @Test
    public void hotlineIgnoredWhileLoading() throws Exception {
        // GetInfo fails with status 500 and a message, and the test expects that message to appear
        // as a toast.
        server.fail("/api/FeedBack/GetInfo", 500, "服务器繁忙");
        server.answer("/api/Article/GetArticleList", "[]");
        OurCooperationActivity screen = open(OurCooperationActivity.class);
        waitForToast("服务器繁忙");
        click(screen, R.id.rl_our_call_phone);
        // The phone text is still the loading placeholder, which is the state in which taps are
        // ignored.
        assertEquals("加载中...", text(screen, R.id.tv_our_phone));
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Writes a 40 by 30 ARGB bitmap as a PNG named picked.png into the cache directory and returns
     * that file, overwriting any earlier one; PNG is lossless, so the quality value of 100 has no
     * effect.
     */
    private static File photo(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
