/*
 * Collects a business-vehicle certification: a plate number typed on a custom keyboard, three text
 * fields, and front and back driving-license photos that are each uploaded before the final
 * submit. initData asks the presenter for any stored certification, and mvpData routes each
 * response by its request URL: an upload result goes into the mUpList slot picked by clickType, a
 * submit success closes the activity, and stored info with status 1 or 2 fills the form and locks
 * it. Photos go from gotoHead to the album or camera activity, then to onActivityResult and
 * setUpImage, so clickType must stay the same until the upload response arrives.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Environment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.presenter.CarCertificationPresenter;
import com.torsatec.gasoline.model.takepicture.TakePicOtherActivity;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.AppUtils;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.ImageUtils;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.kw.lib.ui.keyboardview.XKeyboardView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 商企车主认证提交
 */
public class BusinessCarCertificationFragment extends BaseFragment implements IBaseView {

    /**
     * Shows the front photo, either the image just picked or taken, or DrivingLicense_A once the
     * stored status is 1 or 2.
     */
    @BindView(R.id.iv_front)
    ImageView iv_front;
    /**
     * Shows the back photo, either the image just picked or taken, or DrivingLicense_B once the
     * stored status is 1 or 2.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Submit button, throttled to one tap per two seconds; under status 1 or 2 it turns into a
     * disabled status label.
     */
    @BindView(R.id.btn_regist)
    TextView btn_regist;
    /**
     * Opens the user agreement page, and is hidden once the stored status is 1 or 2.
     */
    @BindView(R.id.tv_des2)
    TextView tv_des2;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Plate field; the touch handler keeps the system keyboard away, so text arrives only through
     * viewKeyboard.
     */
    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    /**
     * Filled from CarEngineIdentifier and locked when the stored status is 1 or 2.
     */
    @BindView(R.id.et_fdjsbm)
    EditText etFDJSBM;
    /**
     * Filled from CarEnginNumber and locked when the stored status is 1 or 2.
     */
    @BindView(R.id.et_fdj)
    EditText etFDJ;
    @BindView(R.id.et_car_type)
    EditText etCarType;
    /**
     * Its key layout is swapped by show() according to how many plate characters are already
     * entered.
     */
    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard; //车牌键盘
    @BindView(R.id.layout_driving_license_front)
    LinearLayout layoutDrivingLicenseFront;
    @BindView(R.id.layout_driving_license_back)
    LinearLayout layoutDrivingLicenseBack;
    /**
     * Kept so that gotoHead can find rl_top, which anchors the photo popup.
     */
    private View mContentView;
    private View mPopView;
    /**
     * Non-null only while the popup is open: gotoHead returns early while it is set, and the
     * dismiss listener clears it, so only one popup exists at a time.
     */
    private PopupWindow mPopupWindow;
    /**
     * Written in gotoHead and read later in onActivityResult and in the upload response, which
     * makes it shared state across the whole photo flow.
     */
    private int clickType;    //点击类型 0 驾驶证正面 1 背面
    private ArrayList<String> selectedPhotos;
    /**
     * Request code for the camera activity, kept apart from the album picker's 233.
     */
    private static final int CAMERA_WITH_DATA = 3023;
    /**
     * Built with this fragment as its view and handed to the base class through getPresenterArray.
     */
    private CarCertificationPresenter mCarCertificationPresenter = new CarCertificationPresenter(this);
    /**
     * Slot 0 holds the front image URL and slot 1 the back; each slot stays null until its upload
     * succeeds.
     */
    private String[] mUpList = new String[2];  //上传集合

    @Override
    protected View getContentView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_business_car_certification, null);
        return mContentView;
    }

    @Override
    protected void initView() {
        // pd is built once here with the submitting text; onActivityResult rebuilds it with the
        // uploading text before each upload, and mvpLoading shows and hides whichever instance is
        // current.
        pd1.setMessage("提交中");
        pd = pd1.create();

        // Each key press appends at the end and moves the cursor there, then show() picks the next
        // layout from the new length, e.g. one province character gives length 1 and the letter
        // keyboard.
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {

            @Override
            public void onInsertKeyEvent(String strNumber) {
                etCarNumber.append(strNumber);
                etCarNumber.setSelection(etCarNumber.length());
                show(etCarNumber.getText().toString().trim().length());
            }


            @Override
            public void onDeleteKeyEvent() {
                // On empty text nothing happens; otherwise the character before the cursor is
                // removed, and a cursor at 0 deletes nothing but still refreshes the layout.
                if (!etCarNumber.getText().toString().equals("")) {
                    int start = etCarNumber.getSelectionStart();
                    if (start > 0) {
                        etCarNumber.getText().delete(start - 1, start);
                    }
                    show(etCarNumber.getText().toString().trim().length());
                }
            }
        });

        // The input type is set to TYPE_NULL only around the native touch handling, so the cursor
        // moves without the system keyboard opening, and the original type is then put back.
        etCarNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.closeSoftInput(getActivity());
                int inType = etCarNumber.getInputType();   //backup the input type
                etCarNumber.setInputType(InputType.TYPE_NULL);   //不显示系统键盘
                etCarNumber.onTouchEvent(event);             //call native handler
                etCarNumber.setInputType(inType);         //restore input type
                // At length 7, show() would hide the keyboard, so a complete plate instead gets
                // the alphanumeric layout with the cursor at the end, which still lets the user
                // edit it.
                if (7 == etCarNumber.getText().toString().trim().length()) {
                    etCarNumber.setSelection(etCarNumber.length());
                    viewKeyboard.setKeyboard(new Keyboard(getActivity(),
                            R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                } else {
                    show(etCarNumber.getText().toString().trim().length());
                }
                // Returning true consumes the touch, so this handler is the only one that
                // processes it.
                return true;
            }
        });


        etCarNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) { //失去焦点时隐藏自定义键盘
                if (!hasFocus) {
                    viewKeyboard.setVisibility(View.GONE);
                }
            }
        });

        // The two-second throttle drops quick repeat taps, so a double tap sends only one submit.
        RxView.clicks(btn_regist)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        gotoRegist();
                    }
                });

        RxView.clicks(tv_des2)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The article URL gets type "3" appended, and the title is passed as an
                        // extra.
                        Intent intent = new Intent(mContext, WebViewX5Activity.class);
                        intent.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "3");
                        intent.putExtra("title", "用户服务协议");
                        intent.putExtra("isHind", false);
                        startActivity(intent);
                    }
                });

        // Front and back taps differ only in the clickType they pass, 0 or 1.
        RxView.clicks(layoutDrivingLicenseFront)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        gotoHead(0);
                    }
                });

        RxView.clicks(layoutDrivingLicenseBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        gotoHead(1);
                    }
                });

    }

    @Override
    protected void initData() {
        // The answer comes back through mvpData under URL_USERINFOS_GETCARAUTHINFO and may fill
        // and lock the form.
        mCarCertificationPresenter.getcarInfo();

    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mCarCertificationPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean loading) {
        // The same toggle serves every request URL, so the info fetch, each upload and the submit
        // all use it.
        if (loading) {
            if (pd != null) pd.show();
        } else {
            if (pd != null) pd.dismiss();
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public <M> void mvpData(String url, M m) {
        // A null result is dropped for every URL, so a null upload URL leaves its mUpList slot as
        // it was.
        if (m == null) {
            return;
        }

        // The result is the uploaded image's URL; it is stored under clickType as it stands when
        // the response arrives, not when the photo was chosen.
        if (Define.URL_FILE_UUUU.equals(url)) {
            String imgUrl = (String) m;
            showToast("上传图片成功");
            if (clickType == 0) {
                mUpList[0] = imgUrl;
            } else {
                mUpList[1] = imgUrl;
            }
        } else if (url.equals(Define.URL_USERINFOS_CARAUTH)) {
            // The activity is finished right after the toast, so no form state outlives a
            // successful submit.
            showToast("信息已提交，请耐心等待");
            getActivity().finish();
        } else if (url.equals(Define.URL_USERINFOS_GETCARAUTHINFO)) {
            CarInfoEntity carInfoEntity = (CarInfoEntity) m;
            if(carInfoEntity == null) return;
            // Only CarAuthType 1 is handled; any other type leaves the form empty and editable.
            if (carInfoEntity.CarAuthType == 1) {

                switch (carInfoEntity.CarAuth) {
                    // Status 0 leaves the form editable with nothing filled in.
                    case 0:

                        break;
                    // Under review: the stored images are shown, the agreement link is hidden, the
                    // bottom area is shown, and the button becomes a disabled label.
                    case 1: //审核中
                        layoutDrivingLicenseFront.setEnabled(false);
                        layoutDrivingLicenseBack.setEnabled(false);

                        ImageLoader.displayImage(getActivity(), iv_front, carInfoEntity.DrivingLicense_A, R.drawable.iv_custom_service_add);
                        ImageLoader.displayImage(getActivity(), iv_back, carInfoEntity.DrivingLicense_B, R.drawable.iv_custom_service_add);

                        tv_des2.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        btn_regist.setText("审核中");
                        btn_regist.setEnabled(false);

                        // Only non-empty stored values overwrite a field, but every field is
                        // disabled either way.
                        if (StringUtil.notEmpty(carInfoEntity.CarNumber)) {
                            etCarNumber.setText(carInfoEntity.CarNumber);
                        }
                        etCarNumber.setEnabled(false);

                        if (StringUtil.notEmpty(carInfoEntity.CarType)) {
                            etCarType.setText(carInfoEntity.CarType);
                        }
                        etCarType.setEnabled(false);

                        if (StringUtil.notEmpty(carInfoEntity.CarEngineIdentifier)) {
                            etFDJSBM.setText(carInfoEntity.CarEngineIdentifier);
                        }
                        etFDJSBM.setEnabled(false);

                        if (StringUtil.notEmpty(carInfoEntity.CarEnginNumber)) {
                            etFDJ.setText(carInfoEntity.CarEnginNumber);
                        }
                        etFDJ.setEnabled(false);

                        break;
                    // Approved: the same steps as the under-review case, apart from the button
                    // text.
                    case 2: //审核通过
                        layoutDrivingLicenseFront.setEnabled(false);
                        layoutDrivingLicenseBack.setEnabled(false);

                        ImageLoader.displayImage(getActivity(), iv_front, carInfoEntity.DrivingLicense_A, R.drawable.iv_custom_service_add);
                        ImageLoader.displayImage(getActivity(), iv_back, carInfoEntity.DrivingLicense_B, R.drawable.iv_custom_service_add);

                        tv_des2.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        btn_regist.setText("审核通过");
                        btn_regist.setEnabled(false);

                        if (StringUtil.notEmpty(carInfoEntity.CarNumber)) {
                            etCarNumber.setText(carInfoEntity.CarNumber);
                        }
                        etCarNumber.setEnabled(false);

                        if (StringUtil.notEmpty(carInfoEntity.CarType)) {
                            etCarType.setText(carInfoEntity.CarType);
                        }
                        etCarType.setEnabled(false);

                        if (StringUtil.notEmpty(carInfoEntity.CarEngineIdentifier)) {
                            etFDJSBM.setText(carInfoEntity.CarEngineIdentifier);
                        }
                        etFDJSBM.setEnabled(false);

                        if (StringUtil.notEmpty(carInfoEntity.CarEnginNumber)) {
                            etFDJ.setText(carInfoEntity.CarEnginNumber);
                        }
                        etFDJ.setEnabled(false);

                        break;

                }

            }


        }
    }

    @Override
    public void mvpError(String url, int code, String msg) {
        // Every failed request, whatever its URL, only shows the server message.
        showToast(msg);
    }

    /**
     * 提交
     */
    private void gotoRegist() {
        // No checks are made here: the text goes to the presenter as typed, untrimmed, together
        // with mUpList, even if a slot is still null.
        String carNumber = etCarNumber.getText().toString();
        String carType = etCarType.getText().toString();
        String fdjsbm = etFDJSBM.getText().toString();
        String fdj = etFDJ.getText().toString();

        mCarCertificationPresenter.submitBussinessCar(mUpList, carNumber, carType, fdjsbm, fdj);
    }

    // 返回时隐藏车牌键盘
    public void onBackPressed() {
        // Only hides the custom keyboard; it returns nothing, so the back press itself is left to
        // the caller.
        if (viewKeyboard.isShown()) {
            viewKeyboard.setVisibility(View.GONE);
        }
    }

    // 按车牌已输入长度切换键盘
    private void show(int num) {
        // The length passed in is of the trimmed text, so spaces do not move the layout along.
        LogUtils.i(String.valueOf(num));
        // Length 0 offers provinces, 1 letters, 2 to 5 letters and digits, 6 depends on the
        // prefix, and 7 or more hides the keyboard.
        if (num == 0) {     //省份

            viewKeyboard.setKeyboard(new Keyboard(getActivity(),
                    R.xml.provice));
            viewKeyboard.setVisibility(View.VISIBLE);
            return;
        } else if (num >= 1 && num < 2) {
            viewKeyboard.setKeyboard(new Keyboard(getActivity(),
                    R.xml.english));         //字母
            viewKeyboard.setVisibility(View.VISIBLE);
            return;
        } else if (num >= 2 && num < 6) {
            viewKeyboard.setKeyboard(new Keyboard(getActivity(),
                    R.xml.qwerty_without_chinese));
            viewKeyboard.setVisibility(View.VISIBLE);
            return;
        } else if (num >= 6 && num < 7) {
            // For example "粤Z1234" has length 6 and gets the full qwerty layout, while any other
            // six-character prefix keeps the layout without Chinese keys.
            if (etCarNumber.getText().toString().startsWith("粤Z")) {
                viewKeyboard.setKeyboard(new Keyboard(getActivity(),
                        R.xml.qwerty));
            } else {
                viewKeyboard.setKeyboard(new Keyboard(getActivity(),
                        R.xml.qwerty_without_chinese));
            }
            viewKeyboard.setVisibility(View.VISIBLE);
            return;
        } else {
            viewKeyboard.setVisibility(View.GONE);
        }
    }

    /*****************************************拍照修改相关的********************************************************/

    /**
     * 0正面 1 反面
     *
     * @param clickType
     */
    public void gotoHead(int clickType) {
        // Camera and both storage permissions are needed; if any is missing, the request is made
        // and the method returns without a popup, so the user has to tap again.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            EasyPermissions.requestPermissions(this, "申请相机、内存卡权限", 101, perms);
            return;
        }
        if (mPopupWindow != null) {
            return;
        }

        // clickType is saved only once the popup really opens, so a blocked tap does not change
        // the target slot.
        this.clickType = clickType;

        mPopView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_avatar, null);
        // The popup is full width and focusable; its transparent background together with
        // outside-touchable lets a tap outside dismiss it.
        mPopupWindow = new PopupWindow(mPopView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // It is anchored at the bottom centre of rl_top inside the inflated layout.
        mPopupWindow.showAtLocation((View) mContentView.findViewById(R.id.rl_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // Clearing both fields here is what lets the next gotoHead open a new popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
            }
        });

        // 取照片库中的照片
        RelativeLayout albumLayout = (RelativeLayout) mPopView.findViewById(R.id.choose_album);
        // 去相机拍摄照片
        RelativeLayout cameraLayout = (RelativeLayout) mPopView.findViewById(R.id.choose_cam);
        // 居中的取消
        RelativeLayout cancelLayout = (RelativeLayout) mPopView.findViewById(R.id.rl_cancle);

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed first, then the picker starts for one photo, without
                // camera or GIFs, under request code 233, which onActivityResult handles.
                mPopupWindow.dismiss();
                try {
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setShowGif(false)
                            .setSelected(new ArrayList<String>())
                            .start(getContext(), BusinessCarCertificationFragment.this, 233);
                } catch (ActivityNotFoundException anf) {
                    showToast("没有找到照片");
                }
            }
        });

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the camera check fails, the app settings open and the popup stays up, so the
                // user can retry after granting.
                if (Utils.cameraIsCanUse()) {
                    mPopupWindow.dismiss();
                    doPickPhotoAction();
                } else {
                    startActivity(Utils.getAppDetailSettingIntent(getActivity()));
                    showToast("请允许使用相机权限");
                }
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

            }
        });
    }

    /**
     * The camera activity starts only when external storage is mounted, and its result returns
     * under CAMERA_WITH_DATA.
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(getActivity(), TakePicOtherActivity.class);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } else {
            showToast("没有可用的存储卡");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result, from any request, is ignored before data is touched.
        if (resultCode != Activity.RESULT_OK) return;

        // Album results arrive under 233 or 666 with a SELECTED_PHOTOS list, and only its first
        // path is used.
        if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {

            selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");

            if (CollectionUtils.isNotEmpty(selectedPhotos)) {
                // The image shows straight away in the slot's view, but mUpList is filled only
                // when the upload response comes back.
                if (clickType == 0) {
                    ImageLoader.displayImage(getActivity(), iv_front, selectedPhotos.get(0), R.drawable.iv_custom_service_add);
                } else {
                    ImageLoader.displayImage(getActivity(), iv_back, selectedPhotos.get(0), R.drawable.iv_custom_service_add);
                }

                pd1.setMessage("上传中");
                pd = pd1.create();
                // The path is turned into a File by ImageUtils.dealAlbum and then handed to the
                // presenter for upload.
                File file = ImageUtils.dealAlbum(selectedPhotos.get(0), getActivity());
                // 上传服务器
                mCarCertificationPresenter.setUpImage(file);
            }
        }
        // The camera result carries a single path under "cameraPath"; it is wrapped in a one-item
        // list and then shown and uploaded like an album pick.
        if (requestCode == CAMERA_WITH_DATA) {
            String picPath = data.getStringExtra("cameraPath");
            if (StringUtil.notEmpty(picPath)) {
                selectedPhotos = new ArrayList<String>();
                selectedPhotos.add(picPath);
                if (clickType == 0) {
                    ImageLoader.displayImage(getActivity(), iv_front, selectedPhotos.get(0), R.drawable.iv_custom_service_add);
                } else {
                    ImageLoader.displayImage(getActivity(), iv_back, selectedPhotos.get(0), R.drawable.iv_custom_service_add);

                }
                pd1.setMessage("上传中");
                pd = pd1.create();
                File file = ImageUtils.dealAlbum(selectedPhotos.get(0), getActivity());
                // 上传服务器
                mCarCertificationPresenter.setUpImage(file);
            }
        }
    }
}
