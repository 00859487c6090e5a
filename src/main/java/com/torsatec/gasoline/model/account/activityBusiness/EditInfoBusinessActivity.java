/*
 * Lets a user edit a store's profile: name, area, address, logo, up to three cover photos, brand,
 * and two on/off switches. initBundleData reads the entity from the intent extra "data", and
 * initData copies its ids, coordinates, flags and brand into public fields of the presenter and
 * fills the views. A tapped photo slot or the logo opens a chooser popup; the album or camera
 * result is previewed at once and then uploaded through the presenter. The upload reply stores the
 * server path in coppaths or head_portrait, which the save button later sends to editInfo.
 * chooseType and chooseTypePio carry the tapped target from gotoHead through onActivityResult to
 * mvpData, so they must stay unchanged until the upload answers.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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

import com.baidu.mapapi.search.core.PoiInfo;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activityuser.ChooseMapActivity;
import com.torsatec.gasoline.model.account.entity.EditInfoBusinessEntity;
import com.torsatec.gasoline.model.account.iView.IEditInfoBusinessView;
import com.torsatec.gasoline.model.account.presenter.EditInfoBusinessPresenter;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import me.iwf.photopicker.PhotoPicker;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements IEditInfoBusinessView so the presenter reports loading state, results and errors back
 * through the mvp callbacks, each keyed by request URL.
 */
public class EditInfoBusinessActivity extends BaseActivity implements IEditInfoBusinessView {
    private Intent intent;
    /**
     * Request code checked in onActivityResult, where the result's "PATH" extra is previewed and
     * uploaded like the other sources.
     */
    private static final int CAMERA_CROP_DATA = 3022;
    /**
     * Request code used when starting TakePicOtherActivity; its result carries the photo in the
     * "cameraPath" extra.
     */
    private static final int CAMERA_WITH_DATA = 3023;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;//用户头像
    @BindView(R.id.rl_logo)
    RelativeLayout rl_logo;
    @BindView(R.id.iv_switch_open_q)
    ImageView iv_switch_open_q;
    @BindView(R.id.iv_switch_open_x)
    ImageView iv_switch_open_x;
    @BindView(R.id.rl_switch_x)
    RelativeLayout rl_switch_x;
    @BindView(R.id.iv_switch_open_fp)
    ImageView iv_switch_open_fp;
    @BindView(R.id.rl_switch_fp)
    RelativeLayout rl_switch_fp;
    private View mPopView;
    private android.widget.PopupWindow mPopupWindow;
    /**
     * Local path of the most recently picked or shot image; it is only previewed and uploaded, and
     * never sent on save.
     */
    private String lastImagePath;//用户选择照片的路径
    /**
     * Server path of the logo. It starts as the entity's Logo, is replaced when a logo upload
     * succeeds, and is passed to editInfo on save.
     */
    private String head_portrait;//服务器返回的头像路径
    private   EditInfoBusinessEntity editInfoBusinessEntity;
    /**
     * Built with this view at field initialisation and returned by getPresenterArray. Its public
     * fields (ids, coordinates, Brand, FreeCarWash, IsPrintBill) hold form state that the view
     * edits directly.
     */
    private EditInfoBusinessPresenter editInfoBusinessPresenter = new EditInfoBusinessPresenter(this);
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @BindView(R.id.etCooperationName)
    EditText etCooperationName;
    @BindView(R.id.etCity)
    TextView etCity;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.view_Brand)
    View view_Brand;
    @BindView(R.id.rl_Brand)
    RelativeLayout rl_Brand;
    @BindView(R.id.tv_Brand)
    TextView tv_Brand;
    @BindView(R.id.iv_edit_bussiness_info1)
    ImageView iv_edit_bussiness_info1;
    @BindView(R.id.iv_edit_bussiness_info2)
    ImageView iv_edit_bussiness_info2;
    @BindView(R.id.iv_edit_bussiness_info3)
    ImageView iv_edit_bussiness_info3;
    @BindView(R.id.tv_edit_info)
    TextView tv_edit_info;

    /**
     * Three cover slots, indexed by chooseTypePio. They hold server paths, from the entity's
     * CoverUrl or from upload replies, and getUrl joins them on save.
     */
    private String[] coppaths = new String[3];
    private ArrayList<String> photos;
    /**
     * 1 when a cover slot was tapped, 2 when the logo was tapped; set only in gotoHead.
     */
    private int chooseType;
    /**
     * Cover slot index 0 to 2 for chooseType 1; the logo click passes 0, and that value is not
     * read for chooseType 2.
     */
    private int chooseTypePio;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_business_info;
    }

    @Override
    protected void initBundleData() {
        intent = getIntent();
        // Can be null, in which case initData leaves every field at its layout or presenter
        // default.
        editInfoBusinessEntity = (EditInfoBusinessEntity) intent.getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("修改门店信息");
        setClick();
    }

    @Override
    protected void initData() {
        if (editInfoBusinessEntity != null) {
            // Location and brand are copied into the presenter because editInfo reads them from
            // there rather than from the views.
            editInfoBusinessPresenter.ProvinceId=editInfoBusinessEntity.ProvinceId;
            editInfoBusinessPresenter.CityId=editInfoBusinessEntity.CityId;
            editInfoBusinessPresenter.CountryId=editInfoBusinessEntity.CountryId;
            editInfoBusinessPresenter.Longitude=editInfoBusinessEntity.Longitude;
            editInfoBusinessPresenter.Latitude=editInfoBusinessEntity.Latitude;
            editInfoBusinessPresenter.Brand=editInfoBusinessEntity.Brand;
            head_portrait=editInfoBusinessEntity.Logo;
            // Splits the comma-joined cover list into the slots in order. For example, "u1,u2"
            // gives {"u1","u2",null}.
            if (StringUtil.notEmpty(editInfoBusinessEntity.CoverUrl)) {
                String[] strs = editInfoBusinessEntity.CoverUrl.split(",");
                if (strs != null) {
                    for (int i = 0; i < strs.length; i++) {
                        coppaths[i] = strs[i];
                    }
                }
            }
            ImageLoader.displayImageCircleCrop(this, ivLogo, editInfoBusinessEntity.Logo, R.drawable.iv_head_defaul);
            if (StringUtil.notEmpty(editInfoBusinessEntity.Name)) {
                etCooperationName.setText(editInfoBusinessEntity.Name);
                etCooperationName.setSelection(editInfoBusinessEntity.Name.length());
            }
            etCity.setText(StringUtil.notEmpty(editInfoBusinessEntity.Area)?editInfoBusinessEntity.Area:"");
            etAddress.setText(StringUtil.notEmpty(editInfoBusinessEntity.Address)?editInfoBusinessEntity.Address:"");
            // Shows the filled slots plus the next empty one, so the user can add another. With
            // two covers, views 1 and 2 load images and view 3 becomes visible with no image
            // loaded. A count of 0 leaves the visibility set by the layout.
            if(coppaths!=null){
                switch (countCovers()){
                    case 1:
                        iv_edit_bussiness_info1.setVisibility(View.VISIBLE);
                        iv_edit_bussiness_info2.setVisibility(View.VISIBLE);
                        iv_edit_bussiness_info3.setVisibility(View.INVISIBLE);
                        ImageLoader.displayImage(this, iv_edit_bussiness_info1, coppaths[0], R.drawable.iv_custom_service_add);
                        break;
                    case 2:
                        iv_edit_bussiness_info1.setVisibility(View.VISIBLE);
                        iv_edit_bussiness_info2.setVisibility(View.VISIBLE);
                        iv_edit_bussiness_info3.setVisibility(View.VISIBLE);
                        ImageLoader.displayImage(this, iv_edit_bussiness_info1, coppaths[0], R.drawable.iv_custom_service_add);
                        ImageLoader.displayImage(this, iv_edit_bussiness_info2, coppaths[1], R.drawable.iv_custom_service_add);
                        break;
                    case 3:
                        iv_edit_bussiness_info1.setVisibility(View.VISIBLE);
                        iv_edit_bussiness_info2.setVisibility(View.VISIBLE);
                        iv_edit_bussiness_info3.setVisibility(View.VISIBLE);
                        ImageLoader.displayImage(this, iv_edit_bussiness_info1, coppaths[0], R.drawable.iv_custom_service_add);
                        ImageLoader.displayImage(this, iv_edit_bussiness_info2, coppaths[1], R.drawable.iv_custom_service_add);
                        ImageLoader.displayImage(this, iv_edit_bussiness_info3, coppaths[2], R.drawable.iv_custom_service_add);
                        break;
                }
            }
            // The switch icons are set from the copied flags, so the first tap in setClick inverts
            // the state the user sees.
            editInfoBusinessPresenter.FreeCarWash=editInfoBusinessEntity.FreeCarWash;
            editInfoBusinessPresenter.IsPrintBill=editInfoBusinessEntity.IsPrintBill;
            if(editInfoBusinessPresenter.FreeCarWash){
                iv_switch_open_x.setImageResource(R.drawable.open_icon);
            }else {
                iv_switch_open_x.setImageResource(R.drawable.close_icon);
            }
            if(editInfoBusinessPresenter.IsPrintBill){
                iv_switch_open_fp.setImageResource(R.drawable.open_icon);
            }else {
                iv_switch_open_fp.setImageResource(R.drawable.close_icon);
            }
        }
        // The stored business type decides the layout. Type 1 shows the brand name for codes 0 to
        // 3 and shows nothing for other codes. Type 2 hides the brand row and the car-wash switch
        // and forces FreeCarWash to false, so a value copied from the entity is never submitted
        // for that type.
        if(MyApplication.getInstance().spUtil.getInt("user_BusType", 0)==1) {
            switch (editInfoBusinessPresenter.Brand){
                case 0:
                    tv_Brand.setText("中国石油");
                    break;
                case 1:
                    tv_Brand.setText("中国石化");
                    break;
                case 2:
                    tv_Brand.setText("壳牌");
                    break;
                case 3:
                    tv_Brand.setText("其他");
                    break;

            }
        }else if(MyApplication.getInstance().spUtil.getInt("user_BusType", 0)==2) {
            view_Brand.setVisibility(View.GONE);
            rl_Brand.setVisibility(View.GONE);
            rl_switch_x.setVisibility(View.GONE);
            editInfoBusinessPresenter.FreeCarWash = false;
        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{editInfoBusinessPresenter};
    }

    /**
     * The progress object is shown and dismissed for the upload and save URLs only. Other
     * presenter calls, such as the brand chooser or getCity, show nothing.
     */
    @Override
    public void mvpLoading(String url, boolean isLoading) {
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
        } else if (Define.URL_BUSINESS_EDITBUSINFO.equals(url)) {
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
        // On a successful upload, the server path replaces the slot or logo selected by chooseType
        // and chooseTypePio. The local preview already shown stays as it is.
        if (Define.URL_FILE_UUUU.equals(url)) {
            //图片上传
            String path = (String) data;
            showToast("上传图片成功");
            // If chooseType changed before the reply arrived, the path lands in whichever target
            // was picked last.
            switch (chooseType){
                case 1:
                    switch (chooseTypePio){
                        case 0:
                            coppaths[0]=path;
                            break;
                        case 1:
                            coppaths[1]=path;
                            break;
                        case 2:
                            coppaths[2]=path;
                            break;
                    }
                    break;
                case 2:
                    head_portrait=path;
                    break;
            }
        }else if (Define.URL_BUSINESS_EDITBUSINFO.equals(url)) {
            //保存提交
            showToast("保存成功");
            // Closes the other store-info screens, when their static accessors return instances,
            // so the user does not return to stale data; then closes this one.
            if(FindInfoBusinessActivity.getFindInfoBusinessActivity()!=null){
                FindInfoBusinessActivity.getFindInfoBusinessActivity().finish();
            }
            if(GasonLineInfoBusinessActivity.getGasonLineInfoBusinessActivity()!=null){
                GasonLineInfoBusinessActivity.getGasonLineInfoBusinessActivity().finish();
            }
            finish();
        }else if(editInfoBusinessPresenter.ACTION_CHOOSE.equals(url)){
            //品牌
            tv_Brand.setText(data.toString());
        }
    }

    @Override
    public void mvpError(String url, int errorCode, String errorMsg) {
        // Every failure, including upload and save, is only reported as a toast; the preview image
        // and the slot contents stay unchanged.
        showToast(errorMsg);
    }

    @Override
    public void mvpData(String s, String s1, String s2) {

    }

    /**
     * type and chooseTypePio are stored only after the permission check passes and no popup is
     * open. A denied permission request or a second tap while the popup is showing leaves the
     * previous target in place.
     */
    public void gotoHead(int type,int chooseTypePio) {
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 101 with all three permissions; this method returns without opening
        // anything, so the user has to tap again after granting.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this,
                    "申请相机、内存卡权限", 101, permissions);
            return;
        }
        // Lets only one chooser exist at a time; onDismiss clears the field so the next tap can
        // build a new one.
        if (mPopupWindow != null) {
            return;
        }
        this.chooseType=type;
        this.chooseTypePio=chooseTypePio;
        mPopView = LayoutInflater.from(this).inflate(R.layout.choose_avatar, null);
        mPopupWindow = new android.widget.PopupWindow(mPopView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置 popWindow 的背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Anchored to the rl_top view at the bottom centre of the screen. The animation and touch
        // settings come after showing, so update() is called to apply them to the visible window.
        mPopupWindow.showAtLocation((View) findViewById(R.id.rl_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        mPopupWindow.setFocusable(true);
        //设置在 pop 外点击是否有效
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // Clearing both references here, rather than in each button handler, covers every way the
        // popup closes, including outside taps.
        mPopupWindow.setOnDismissListener(
                new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mPopView = null;
                        mPopupWindow = null;
                    }
                });
        RelativeLayout choose_album = (RelativeLayout) mPopView
                .findViewById(R.id.choose_album);
        RelativeLayout choose_cam = (RelativeLayout) mPopView
                .findViewById(R.id.choose_cam);
        RelativeLayout rl_cancle = (RelativeLayout) mPopView
                .findViewById(R.id.rl_cancle);
        choose_album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // 调用相冊

                try {
                    // Opens a single-photo picker with no camera tile, no GIFs and no
                    // preselection; its result arrives in onActivityResult with the album request
                    // codes.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setShowGif(false)
                            .setSelected(new ArrayList<String>())
                            .start(EditInfoBusinessActivity.this);
                } catch (ActivityNotFoundException anfe) {
                    showToast("没有找到照片");
                }

            }
        });

        // 调用相机
        choose_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Utils.cameraIsCanUse reports false, the popup stays open and the app's
                // system settings screen opens so the user can grant the camera.
                if (Utils.cameraIsCanUse()) {
                    mPopupWindow.dismiss();
                    doPickPhotoAction();
                } else {
                    startActivity(Utils.getAppDetailSettingIntent(EditInfoBusinessActivity.this));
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
     * 拍照调用此方法
     */
    private void doPickPhotoAction() {
        // The camera screen is started only while external storage is mounted; otherwise a toast
        // is shown and nothing is launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(this, TakePicOtherActivity.class);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } else {
            showToast("没有可用的存储卡");
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results end here, so data is only read from RESULT_OK results below.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request codes 233 and 666 are handled as album picks: the first selected path is
        // previewed in the target view and uploaded.
        if (resultCode == RESULT_OK
                && (requestCode == 233
                || requestCode == 666)) {
            //从相册中选取
            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (CollectionUtils.isNotEmpty(photos)) {
                lastImagePath = photos.get(0);
                switch (chooseType){
                    case 1:
                        switch (chooseTypePio){
                            case 0:
                                ImageLoader.displayImage(this, iv_edit_bussiness_info1, lastImagePath, R.drawable.iv_custom_service_add);
                                break;
                            case 1:
                                ImageLoader.displayImage(this, iv_edit_bussiness_info2, lastImagePath, R.drawable.iv_custom_service_add);
                                break;
                            case 2:
                                ImageLoader.displayImage(this, iv_edit_bussiness_info3, lastImagePath, R.drawable.iv_custom_service_add);
                                break;
                        }
                        break;
                    case 2:
                        ImageLoader.displayImageCircleCrop(this, ivLogo, lastImagePath, R.drawable.iv_head_defaul);
                        break;
                }
                // The message is set and pd is rebuilt before setUpImage, so the progress shown by
                // mvpLoading for the upload URL carries this text.
                pd1.setMessage("上传中");
                pd = pd1.create();
                // The image goes through ImageUtils.dealAlbum before upload, and the returned File
                // is what the presenter sends.
                File file = ImageUtils.dealAlbum(lastImagePath,this);
                editInfoBusinessPresenter.setUpImage(file);
            }
        }
        // Checked after the album branch without an else. The album codes match no case here, so
        // each result is processed once.
        switch (requestCode) {
            case CAMERA_CROP_DATA:
                if (StringUtil.notEmpty(data.getStringExtra("PATH"))) {
                    lastImagePath = data.getStringExtra("PATH");
                    switch (chooseType){
                        case 1:
                            switch (chooseTypePio){
                                case 0:
                                    ImageLoader.displayImage(this, iv_edit_bussiness_info1, lastImagePath, R.drawable.iv_custom_service_add);
                                    break;
                                case 1:
                                    ImageLoader.displayImage(this, iv_edit_bussiness_info2, lastImagePath, R.drawable.iv_custom_service_add);
                                    break;
                                case 2:
                                    ImageLoader.displayImage(this, iv_edit_bussiness_info3, lastImagePath, R.drawable.iv_custom_service_add);
                                    break;
                            }
                            break;
                        case 2:
                            ImageLoader.displayImageCircleCrop(this, ivLogo, lastImagePath, R.drawable.iv_head_defaul);
                            break;
                    }
                    pd1.setMessage("上传中");
                    pd = pd1.create();
                    File file = ImageUtils.dealAlbum(lastImagePath,this);
                    editInfoBusinessPresenter.setUpImage(file);
                }
                break;
            case CAMERA_WITH_DATA:
                // A copy of the camera path is kept in photos and lastImagePath. It then follows
                // the same preview, rebuild and upload steps as the other sources.
                String imagePath = data.getStringExtra("cameraPath");
                if (StringUtil.notEmpty(imagePath)) {
                    photos = new ArrayList<>();
                    photos.add(imagePath);
                    lastImagePath = imagePath;
                    switch (chooseType){
                        case 1:
                            switch (chooseTypePio){
                                case 0:
                                    ImageLoader.displayImage(this, iv_edit_bussiness_info1, lastImagePath, R.drawable.iv_custom_service_add);
                                    break;
                                case 1:
                                    ImageLoader.displayImage(this, iv_edit_bussiness_info2, lastImagePath, R.drawable.iv_custom_service_add);
                                    break;
                                case 2:
                                    ImageLoader.displayImage(this, iv_edit_bussiness_info3, lastImagePath, R.drawable.iv_custom_service_add);
                                    break;
                            }
                            break;
                        case 2:
                            ImageLoader.displayImageCircleCrop(this, ivLogo, lastImagePath, R.drawable.iv_head_defaul);
                            break;
                    }
                    pd1.setMessage("上传中");
                    pd = pd1.create();
                    File file = ImageUtils.dealAlbum(lastImagePath,this);
                    editInfoBusinessPresenter.setUpImage(file);
                }
                break;
        }
    }

    /**
     * Receives a PoiInfo carrying a chosen place. The area label becomes province, city and area
     * joined with no separator, and the address field takes the place's address.
     */
    public void onEventMainThread(PoiInfo info) {
        etCity.setText(info.province + info.city + info.area);
        etAddress.setText(info.address);
        try {
            // Coordinates are passed as decimal strings built by concatenation; the presenter
            // resolves them with the names into its location fields. An IOException is only
            // printed, leaving the labels already updated.
            editInfoBusinessPresenter.getCity(mContext,info.province,info.city,info.area,
                    ""+info.location.longitude,""+info.location.latitude);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Each throttled listener takes the first click and ignores further clicks for two seconds,
     * guarding against opening a screen or submitting twice. The subscriptions are not disposed
     * here.
     */
    @SuppressLint("CheckResult")
    private void setClick(){
        RxView.clicks(etCity).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openActivity(ChooseMapActivity.class);
            }
        });
        RxView.clicks(rl_logo).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The logo uses type 2; the cover views below use type 1 with slot indices 0, 1
                // and 2.
                gotoHead(2,0);
            }
        });
        RxView.clicks(iv_edit_bussiness_info1).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gotoHead(1,0);
            }
        });
        RxView.clicks(rl_Brand).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                editInfoBusinessPresenter.gotoStature(mContext);
            }
        });
        RxView.clicks(iv_edit_bussiness_info2).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gotoHead(1,1);
            }
        });
        RxView.clicks(iv_edit_bussiness_info3).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gotoHead(1,2);
            }
        });
        // The two switches use plain listeners without throttling; each tap flips the presenter
        // flag and its icon together so they never disagree.
        rl_switch_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editInfoBusinessPresenter.FreeCarWash){
                    editInfoBusinessPresenter.FreeCarWash=false;
                    iv_switch_open_x.setImageResource(R.drawable.close_icon);
                }else {
                    editInfoBusinessPresenter.FreeCarWash=true;
                    iv_switch_open_x.setImageResource(R.drawable.open_icon);
                }
            }
        });
        rl_switch_fp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editInfoBusinessPresenter.IsPrintBill){
                    editInfoBusinessPresenter.IsPrintBill=false;
                    iv_switch_open_fp.setImageResource(R.drawable.close_icon);
                }else {
                    editInfoBusinessPresenter.IsPrintBill=true;
                    iv_switch_open_fp.setImageResource(R.drawable.open_icon);
                }
            }
        });
        RxView.clicks(tv_edit_info).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Collects the form at submit time: covers from getUrl, and trimmed name, address
                // and area text, with the logo from head_portrait. The ids, coordinates, brand and
                // switch flags are read from the presenter's fields.
                pd1.setMessage("提交中");
                pd = pd1.create();
                String CoverUrl=getUrl();
                String Name=etCooperationName.getText().toString().trim();
                String Address=etAddress.getText().toString().trim();
                String Area=etCity.getText().toString().trim();
                editInfoBusinessPresenter.editInfo(Name,Area,Address,CoverUrl,head_portrait);
            }
        });
    }
    /**
     * Joins the cover slots with commas in slot order, skipping empty later slots; for example,
     * {"a","","c"} yields "a,c". The first slot is taken as it is while the result is still empty.
     */
    private String getUrl(){
        String CoverUrl="";
        if(coppaths!=null){
            for(String path:coppaths){
                if(StringUtil.empty(CoverUrl)){
                    CoverUrl=path;
                }else if(StringUtil.notEmpty(path)){
                    CoverUrl=CoverUrl+","+path;
                }
            }
        }
        return  CoverUrl;
    }

    /**
     * Counts the non-empty slots, so {"a","b",null} gives 2. initData uses this count to decide
     * how many cover views to fill.
     */
    private int countCovers(){
        int count=0;
        for(String path:coppaths){
            if(StringUtil.notEmpty(path)){
                count++;
            }
        }
        return count;
    }
}
