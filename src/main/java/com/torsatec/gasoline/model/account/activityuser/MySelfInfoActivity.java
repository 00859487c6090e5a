/*
 * Shows the user's profile (avatar, phone, real-name status and Alipay account) from a
 * MyselfEntity passed in the launching intent, and lets the user replace the avatar. gotoHead
 * checks permissions and opens a bottom popup offering the photo picker or a camera screen.
 * onActivityResult takes the chosen path, previews it and hands the processed file to
 * MySelfInfoPresenter. The presenter reports back through mvpLoading and mvpData: a finished file
 * upload returns the stored image path, which is then sent on as the new head image, and that
 * success is broadcast on EventBus.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.entity.ReshEntity;
import com.torsatec.gasoline.model.account.iView.IMySelfInfoView;
import com.torsatec.gasoline.model.account.presenter.MySelfInfoPresenter;
import com.torsatec.gasoline.model.takepicture.TakePicOtherActivity;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.ImageUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.net.Define;
import com.r.mvp.cn.root.IMvpPresenter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import pub.devrel.easypermissions.EasyPermissions;

public class MySelfInfoActivity extends BaseActivity implements IMySelfInfoView {

    /**
     * Created with this view during field setup; the same instance is listed in getPresenterArray.
     */
    private MySelfInfoPresenter mySelfInfoPresenter = new MySelfInfoPresenter(this);
    TextView tv_topbar_title;
    TextView tv_topbar_title_right;
    private View mPopView;
    TextView tv_user_sex;
    /**
     * Request codes for activity results; CAMERA_WITH_DATA starts the camera screen, and both are
     * matched in onActivityResult.
     */
    private static final int CAMERA_CROP_DATA = 3022;
    private Intent intent;
    private static final int CAMERA_WITH_DATA = 3023;
    private PopupWindow mPopupWindow;
    ImageView mHeadImg;
    private MyselfEntity myselfEntity;
    private ArrayList<String> selectedPhotos;
    private String lastImagePath;
    TextView tv_user_phone;
    TextView tv_myself_info_alipay;
    private String head_portrait;
    /**
     * Passed to the photo picker as its preselected list.
     */
    private ArrayList<String> coppaths = new ArrayList<>();

    @Override
    protected void initBundleData() {

        intent = getIntent();
        // May be null if the intent has no "data" extra; initData then leaves the views untouched.
        myselfEntity = (MyselfEntity) intent.getSerializableExtra("data");

    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("个人信息");
    }

    @Override
    protected void initData() {
        if (myselfEntity != null) {
            ImageLoader.displayImageCircleCrop(this, mHeadImg, myselfEntity.HeadImg, R.drawable.iv_head_defaul);
            tv_user_phone.setText(StringUtil.notEmpty(myselfEntity.Phone) ? myselfEntity.Phone : "");
            // 0 and 3 both show awaiting verification, 1 shows under review and 2 shows verified;
            // any other value leaves the text as the layout set it.
            switch (myselfEntity.RealNameAuth) {
                case 0:
                    tv_user_sex.setText("待认证");
                    break;
                case 1:
                    tv_user_sex.setText("审核中");
                    break;
                case 2:
                    tv_user_sex.setText("已认证");
                    break;
                case 3:
                    tv_user_sex.setText("待认证");
                    break;
            }
            tv_myself_info_alipay.setText(StringUtil.notEmpty(myselfEntity.AliPayNumber) ? myselfEntity.AliPayNumber : "");


        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mySelfInfoPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        // Both upload steps show the progress dialog while loading and hide it afterwards. pd can
        // be null before any picture has been chosen, hence the checks. Loading events for other
        // URLs are ignored.
        if (Define.URL_FILE_UUUU.equals(url)) {
            if (isLoading) {
                if (pd != null) {
                    pd.show();
                }
            } else {
                if (pd != null) {
                    pd.dismiss();
                }
            }
        } else if (Define.URL_USERINFOS_SETUSERHEADIMG.equals(url)) {
            if (isLoading) {
                if (pd != null) {
                    pd.show();
                }
            } else {
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }
    }

    @Override
    public <M> void mvpData(String url, M data) {
        // Step one of the avatar change: the upload result must be a String holding the stored
        // image path, which is kept in head_portrait and sent straight on as the new head image.
        if (Define.URL_FILE_UUUU.equals(url)) {
            showToast("上传图片成功");
            head_portrait = (String) data;
            mySelfInfoPresenter.setHead(head_portrait);

        } else if (Define.URL_USERINFOS_SETUSERHEADIMG.equals(url)) {
            showToast("修改成功");
            EventBus.getDefault().post(new ReshEntity());

        }
    }

    @Override
    public void mvpError(String url, int code, String msg) {
        // Any failed request only shows the server message; the local preview set in
        // onActivityResult is not reverted.
        showToast(msg);
    }


    public void gotoSex(View view) {

        openActivity(RealNameActivity.class);

    }

    public void gotoHead(View view) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without all three permissions it only asks for them, with request code 101, and returns;
        // this call does not open the popup.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "申请相机、内存卡权限", 101, perms);
            return;
        }
        // A non-null popup means one is already showing; the dismiss listener below resets it so
        // that the next tap builds a new one.
        if (mPopupWindow != null) {
            return;
        }
        mPopView = LayoutInflater.from(this).inflate(R.layout.choose_avatar, null);
        mPopupWindow = new PopupWindow(mPopView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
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
        RelativeLayout album = (RelativeLayout) mPopView.findViewById(R.id.choose_album);
        RelativeLayout camera = (RelativeLayout) mPopView.findViewById(R.id.choose_cam);
        RelativeLayout no = (RelativeLayout) mPopView.findViewById(R.id.rl_cancle);

        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also nulls mPopupWindow through the listener, so nothing after
                // this line in the handler uses it.
                mPopupWindow.dismiss();
                //打开相册
                try {
                // Allows a single photo, with no camera tile and no GIFs; the picked path comes
                // back in onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(false)
                        .setShowGif(false)
                        .setSelected(coppaths)
                        .start(MySelfInfoActivity.this);
                } catch (ActivityNotFoundException anf) {
                    //there is no activity which satisfies the request
                    showToast("没有找到照片");
                }

            }
        });
        // The popup closes only when Utils.cameraIsCanUse reports true. Otherwise it stays open
        // while the intent from Utils.getAppDetailSettingIntent is started and a toast asks for
        // camera permission.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调起照相机
                if (Utils.cameraIsCanUse()) {
                    mPopupWindow.dismiss();
                    doPickPhotoAction();
                } else {
                    startActivity(Utils.getAppDetailSettingIntent(MySelfInfoActivity.this));
                    showToast("请允许使用相机权限");
                }


            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }



    private void doPickPhotoAction() {
        // Needs mounted external storage; otherwise it shows a toast and starts nothing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
        } else {
            showToast( "没有可用的存储卡");
            return;
        }

        Intent intent = new Intent(this, TakePicOtherActivity.class);
        // The result path is read from the "cameraPath" extra under CAMERA_WITH_DATA in
        // onActivityResult.
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results end here, so the branches below only see RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;

        }

        // Codes 233 and 666 are handled as photo picker results. Only the first path in
        // KEY_SELECTED_PHOTOS is used, since the picker allows one photo.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (CollectionUtils.isNotEmpty(selectedPhotos)) {
                lastImagePath = selectedPhotos.get(0);
                ImageLoader.displayImageCircleCrop(this, mHeadImg, lastImagePath, R.drawable.iv_head_defaul);
                // The dialog is rebuilt from pd1 with the upload message before the upload starts,
                // so mvpLoading shows this new pd.
                pd1.setMessage("上传中");
                pd = pd1.create();
                // dealAlbum turns the path into the File that is uploaded; the result arrives in
                // mvpData under URL_FILE_UUUU.
                File file = ImageUtils.dealAlbum(lastImagePath, this);
                mySelfInfoPresenter.setUpImage( file);


            }
        }
        // Codes 233 and 666 match no case here, so a picker result is uploaded only once.
        switch (requestCode) {

            case CAMERA_CROP_DATA://剪切
                // A crop result needs a non-empty "PATH" extra; it then goes through the same
                // preview, dialog and upload steps as a picked photo.
                if (StringUtil.notEmpty(data.getStringExtra("PATH"))) {
                    lastImagePath = data.getStringExtra("PATH");
                    ImageLoader.displayImageCircleCrop(this, mHeadImg, lastImagePath, R.drawable.iv_head_defaul);
                    pd1.setMessage("上传中");
                    pd = pd1.create();
                    File file = ImageUtils.dealAlbum(lastImagePath, this);
                    mySelfInfoPresenter.setUpImage( file);
                }
                break;
            case CAMERA_WITH_DATA: // 照相机程序返回的
                // If cameraPath is empty or missing, nothing happens and the current avatar is
                // kept.
                String cameraPath = data.getStringExtra("cameraPath");
                if (StringUtil.notEmpty(cameraPath)) {
                    selectedPhotos = new ArrayList<>();
                    selectedPhotos.add(cameraPath);
                    lastImagePath = cameraPath;
                    ImageLoader.displayImageCircleCrop(this, mHeadImg, lastImagePath, R.drawable.iv_head_defaul);
                    pd1.setMessage("上传中");
                    pd = pd1.create();
                    File file = ImageUtils.dealAlbum(lastImagePath, this);
                    mySelfInfoPresenter.setUpImage( file);
                }


                break;
        }


    }

    @Override
    public void mvpData(String clautype, String name, String token) {

    }
}
