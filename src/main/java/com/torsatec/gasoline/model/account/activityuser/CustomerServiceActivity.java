/*
 * Contact-support screen: it loads the QQ and WeChat contacts, lets the user copy them, attach one
 * picture and submit a text message. initData asks the presenter for the contacts, and successful
 * presenter replies arrive in mvpData, dispatched by URL. A picture comes either from the photo
 * picker or from TakePicOtherActivity. onActivityResult shows it, turns the path into a File with
 * ImageUtils.dealAlbum and uploads it, and the upload reply stores the returned URL in picUrl.
 * Submitting sends the typed text with picUrl, so a picture is included only if its upload
 * finished before the submit tap.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.presenter.CustomerServicePresenter;
import com.torsatec.gasoline.model.takepicture.TakePicOtherActivity;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.ImageUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;

import pub.devrel.easypermissions.EasyPermissions;

public class CustomerServiceActivity extends BaseActivity implements IBaseView {
    private static final int CAMERA_CROP_DATA = 3022;
    /**
     * Request code used when starting the camera screen, matched again in onActivityResult.
     */
    private static final int CAMERA_WITH_DATA = 3023;
    TextView tv_topbar_title;
    ImageView iv_custom_pic;
    TextView tv_customer_qq;
    TextView tv_customer_click_qq;
    TextView tv_customer_wx;
    TextView tv_customer_click_wx;
    EditText et_content;
    TextView btn_regist;
    TextView tv_add_pic;
    private CustomerServicePresenter mCustomerServicePresenter = new CustomerServicePresenter(this);
    private PopupWindow mPopupWindow;
    private View mPopView;
    private ArrayList<String> coppaths=new ArrayList<>();

    private ArrayList<String> selectedPhotos;
    /**
     * Local path of the most recently picked or captured picture.
     */
    private String lastImagePath;
    /**
     * URL returned by the upload. It stays null until an upload succeeds, and gotoRegist sends
     * whatever it holds.
     */
    private String picUrl;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("联系客服");
        // The builder gets the submitting message before the dialog is built. onActivityResult
        // later rebuilds pd with an uploading message, so loading states after that show the new
        // text.
        pd1.setMessage("提交中");
        pd = pd1.create();
        setClick();
    }

    @Override
    protected void initData() {
        mCustomerServicePresenter.getCustomInfo();
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mCustomerServicePresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        if (isLoading) {
            if(pd!=null){
                pd.show();
            }
        } else {
            if(pd!=null){
                pd.dismiss();
            }
        }
    }

    @Override
    public <M> void mvpData(String url, M data) {
        // GetInfo answers with a JSON string. A key is read only when the parsed object holds it,
        // because Gson's get returns null for a missing key and getAsString would then throw.
        if (url.equals(Define.URL_FEEDBACK_GETINFO)) {
            String s= (String) data;
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonObject object = parser.parse(s).getAsJsonObject(); //创建JsonObject对象

            if(object!=null){
                if(object.has("QQ")){
                     tv_customer_qq.setText(object.get("QQ").getAsString());
                }
                if(object.has("WeChat")) {
                    tv_customer_wx.setText(object.get("WeChat").getAsString());
                }
            }
        }else if(url.equals(Define.URL_FILE_UUUU)) {
            // The upload reply is the stored picture URL, kept for the next submit.
            picUrl= (String) data;
            showToast("图片上传成功");
        } else if (url.equals(Define.URL_FEEDBACK_ADDFEEDBACK)) {
            showToast("提交成功");
            // Closing only after the success reply keeps the typed text on screen when submission
            // fails, since mvpError only shows a toast.
            finish();
        }
    }

    @Override
    public void mvpError(String url, int code, String message) {
        showToast(message);
    }

    private void gotoRegist() {
        String content = et_content.getText().toString();
        // picUrl is null when no upload has succeeded, so the feedback is then sent with the text
        // alone.
        mCustomerServicePresenter.certification(content,picUrl);
    }

    private void setClick() {
        // throttleFirst lets through only the first tap in each 2-second window, so a double tap
        // submits once. For example, taps at 0s and 1.5s give one submit, and a tap at 2.1s gives
        // another.
        RxView.clicks(btn_regist).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gotoRegist();
            }
        });
        RxView.clicks(tv_customer_click_wx).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Copies the WeChat text currently displayed, trimmed, to the system clipboard.
                // Before GetInfo answers, whatever the view holds at that time is copied.
                String copy = tv_customer_wx.getText().toString().trim();
                ClipboardManager c = (ClipboardManager)getSystemService(CustomerServiceActivity.this.CLIPBOARD_SERVICE);
                c.setText(copy);
                showToast("复制成功");
            }
        });
        RxView.clicks(tv_customer_click_qq).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String copy = tv_customer_qq.getText().toString().trim();
                ClipboardManager c = (ClipboardManager)getSystemService(CustomerServiceActivity.this.CLIPBOARD_SERVICE);
                c.setText(copy);
                showToast("复制成功");
            }
        });
        RxView.clicks(tv_add_pic).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gotoHead();
            }
        });
        RxView.clicks(iv_custom_pic).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Tapping the picture opens the chooser only while no upload URL is stored. After
                // a successful upload, only tv_add_pic can pick a new picture.
                if(StringUtil.empty(picUrl)) {
                    gotoHead();
                }
            }
        });

    }
    /**
     * 选择图片来源(相册/相机)
     */
    public void gotoHead() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without all three permissions, the request (code 101) is made and this call returns, so
        // the chooser opens only on a later tap once the permissions are held.
        if (!EasyPermissions.hasPermissions(CustomerServiceActivity.this, perms)) {
            EasyPermissions.requestPermissions(CustomerServiceActivity.this, "申请相机、内存卡权限", 101, perms);
            return;
        }
        // Only one chooser is open at a time. The dismiss listener below resets both fields to
        // null, which lets the next call open it again.
        if(mPopupWindow!=null)
            return;
        mPopView = LayoutInflater.from(CustomerServiceActivity.this).inflate(R.layout.choose_avatar, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The background is fully transparent, so only the inflated chooser layout is visible over
        // the screen.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mPopupWindow.showAtLocation((View) findViewById(R.id.rl_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
            }
        });
        RelativeLayout rl_album=(RelativeLayout)mPopView.findViewById(R.id.choose_album);
        RelativeLayout rl_cam=(RelativeLayout)mPopView.findViewById(R.id.choose_cam);
        RelativeLayout rl_cancle=(RelativeLayout)mPopView.findViewById(R.id.rl_cancle);
        rl_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the picker starts, and the picker's result comes
                // back through onActivityResult.
                mPopupWindow.dismiss();
                try {
                    // Allows at most one photo, with no camera tile and no GIFs. The result is
                    // read as the first entry of SELECTED_PHOTOS.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setShowGif(false)
                            .setSelected(coppaths)
                            .start(CustomerServiceActivity.this);
                }catch (ActivityNotFoundException e){
                    showToast("没有找到照片");
                }
            }
        });
        rl_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the camera cannot be used, the popup stays open and the app's settings
                // screen is opened so the user can grant the camera.
                if(Utils.cameraIsCanUse()){
                    mPopupWindow.dismiss();
                    doPickPhotoAction();
                }else {
                    CustomerServiceActivity.this.startActivity(Utils.getAppDetailSettingIntent(CustomerServiceActivity.this));
                    showToast("请允许使用相机权限");
                }

            }
        });
        rl_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }
    /**
     * <p>
     * 拍照获取图片
     * </p>
     *
     */
    private void doPickPhotoAction() {
        // 用户点击了从照相机获取
        String status = Environment.getExternalStorageState();
        // The camera screen is started only when external storage is mounted. Otherwise a toast is
        // shown and nothing starts.
        if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡
            Intent intent = new Intent(CustomerServiceActivity.this,TakePicOtherActivity.class );
            startActivityForResult(intent ,CAMERA_WITH_DATA);
        } else {
            showToast("没有可用的存储卡");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so in the first switch only case -1, the value
        // of RESULT_OK, can run.
        if (resultCode != RESULT_OK)
            return;
        switch (resultCode) {
            case -1:
                if (resultCode == RESULT_OK)  {
                    // 233: photo picker, 666: photo preview
                    if (requestCode == 233 || requestCode == 666) {
                        selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (CollectionUtils.isNotEmpty(selectedPhotos)) {
                            // Only the first selected path is used. The picture is shown at once
                            // with iv_custom_service_add as its placeholder, then converted and
                            // uploaded.
                            lastImagePath = selectedPhotos.get(0);
                            ImageLoader.displayImage(CustomerServiceActivity.this, iv_custom_pic, lastImagePath, R.drawable.iv_custom_service_add);
                            // The dialog is rebuilt with the uploading message before setUpImage,
                            // so the upload's loading state shows that message.
                            pd1.setMessage("上传中");
                            pd = pd1.create();
                            File file = ImageUtils.dealAlbum(lastImagePath, CustomerServiceActivity.this);
                            mCustomerServicePresenter.setUpImage(file);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The request code is checked again because the camera screen's codes are not handled in
        // the first switch. For example, a camera result with code CAMERA_WITH_DATA skips the
        // 233/666 branch and is handled here.
        switch (requestCode) {
            case CAMERA_CROP_DATA:
                // The crop result only records the path; nothing is displayed or uploaded for it.
                String path = data.getStringExtra("PATH");
                if (StringUtil.notEmpty(path)) {
                    path = data.getStringExtra("PATH");
                    lastImagePath = path;
                }
                break;
            case CAMERA_WITH_DATA:
                 path = data.getStringExtra("cameraPath");
                if (StringUtil.notEmpty(path)) {
                    // The camera path is wrapped as a one-item selection and then goes through the
                    // same display, dialog and upload steps as a picked photo.
                    selectedPhotos = new ArrayList<>();
                    selectedPhotos.add(path);
                    lastImagePath = path;
                    ImageLoader.displayImage(CustomerServiceActivity.this, iv_custom_pic, lastImagePath, R.drawable.iv_custom_service_add);
                    pd1.setMessage("上传中");
                    pd = pd1.create();
                    File file = ImageUtils.dealAlbum(lastImagePath, CustomerServiceActivity.this);
                    mCustomerServicePresenter.setUpImage(file);
                }

                break;
        }
    }

}
