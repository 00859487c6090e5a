/*
 * Shows a full-screen banner of start-up pictures and then routes to the user or business main
 * screen. Start-up first checks the task root, then asks for location, camera and storage
 * permissions; once they are settled, SplashPresenter fetches the picture list and mvpData either
 * fills the banner or moves on at once. Reaching the last banner page, an empty list or a fetch
 * error all lead to gotoMainActivity, which waits for the permission flag and navigates at most
 * once through isJumpFinish. isStop and appPicEntities let onResume restart autoplay or refetch
 * after the screen was stopped.
 */
package com.torsatec.gasoline.model.account.activitybase;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.model.account.presenter.SplashPresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.autoscrollviewpager.BGABanner;
import com.torsatec.gasoline.net.Define;
import com.jaeger.library.StatusBarUtil;
import com.r.mvp.cn.root.IMvpPresenter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import pub.devrel.easypermissions.EasyPermissions;

public class Splash2Activity extends BaseActivity implements IBaseView, View.OnClickListener {


    /**
     * Set by the first navigation so later calls to gotoMainActivity do nothing.
     */
    private boolean isJumpFinish;
    private SplashPresenter mSplashPresenter = new SplashPresenter(this);
    /**
     * Becomes true once permissions are settled either way; navigation is blocked until then.
     */
    private boolean isPermissions;


    @BindView(R.id.banner_splash)
    BGABanner banner;


    private int[] screen;
    private boolean isStop;
    /**
     * Starts as an empty list and is replaced by the fetched list in mvpData.
     */
    private List<HomeBannerEntity> appPicEntities=new ArrayList<>();
    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash2;
    }

    @Override
    protected void initBundleData() {
        // When this activity is not the task root and was launched by a launcher MAIN intent, the
        // app already has a task, so it finishes instead of stacking a new splash on top.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestCodeQRCodePermissions();
            }
        });
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mSplashPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean loading) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // screen holds the size from Utils.getScreenSize, read as width at index 0 and height at
        // index 1; the banner and each page image are sized to it.
        screen = Utils.getScreenSize(mContext);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = screen[0];
        layoutParams.height = screen[1];
        banner.setLayoutParams(layoutParams);

    }


    @Override
    public void onClick(View v) {

    }

    private void gotoMainActivity() {
        // Calls before permissions are settled are dropped; the permission callbacks start the
        // fetch whose result leads back here.
        if (!isPermissions)return;
        // The lock plus isJumpFinish make several queued delayed runnables, an error and an empty
        // result all resolve to a single navigation.
        synchronized (this) {
            if (!isJumpFinish) {
                isJumpFinish = true;
                if (banner!=null){
                    banner.stopAutoPlay();
                }
                // IsBusiness false opens MainUserActivity; IsBusiness true opens
                // MainBusinessActivity unless IsBusinessChange is also true, which opens
                // MainUserActivity.
                if (MyApplication.getInstance().spUtil.getBoolean("IsBusiness", false)) {
                    if (MyApplication.getInstance().spUtil.getBoolean("IsBusinessChange", false)) {
                        openActivity(MainUserActivity.class);
                    } else {
                        openActivity(MainBusinessActivity.class);
                    }

                } else {
                    openActivity(MainUserActivity.class);
                }
                finish();
            }
        }
    }






    @Override
    protected void onDestroy() {
        // banner is stopped and nulled before super.onDestroy, and gotoMainActivity checks it for
        // null before stopping autoplay.
        if (banner!=null){
            banner.stopAutoPlay();
            banner=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop=true;
    }

    @Override
    protected void onResume() {
        // Autoplay only resumes once pictures have arrived.
        if (banner!=null&& CollectionUtils.isNotEmpty(appPicEntities)){
            banner.startAutoPlay();
        }

        // If the screen was stopped while no pictures were loaded, the next resume fetches them
        // again; isStop is cleared so only one refetch is made per stop.
        if (isStop&&CollectionUtils.isEmpty(appPicEntities)){
            isStop=false;
            mSplashPresenter.getAPPPic(true);
        }
        super.onResume();
    }
    @Override
    public <M> void mvpData(String url, M data) {
        if(url.equals(Define.URL_ADVERTISE_APPSTARTPIC)){

            // Unchecked cast: the data for this URL is taken to be a list of HomeBannerEntity.
            appPicEntities= (List<HomeBannerEntity>) data;

            if (CollectionUtils.isNotEmpty(appPicEntities)){
                banner.setDelegate(new BGABanner.Delegate<View, HomeBannerEntity>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View view, HomeBannerEntity model, int position) {
                        /**
                         * 点击
                         */
                        if (StringUtil.notEmpty(model.HttpUrl)){
                            // Only links starting with "http" (https included) open the web page;
                            // other non-empty values are ignored.
                            if (model.HttpUrl.startsWith("http")){
                                Intent intent = new Intent(mContext, WebViewX5Activity.class);
                                intent.putExtra("url", model.HttpUrl);
                                intent.putExtra("title", "活动详情");
                                intent.putExtra("isHind", false);
                                startActivity(intent);
                            }
                        }
                    }
                });
                banner.setAdapter(new BGABanner.Adapter<View, HomeBannerEntity>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, HomeBannerEntity model, int position) {

                        /**
                         * 动态添加图片
                         */
                        ImageView image = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                        // Each page image is forced to the full screen size measured in initView.
                        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                        layoutParams.width = screen[0];
                        layoutParams.height = screen[1];
                        image.setLayoutParams(layoutParams);
                        ImageLoader.displayImage2(mContext, image, model.ImgUrl, R.drawable.launch_page);
                    }
                });
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // True once the last page is showing; with 3 pictures that is position 2,
                        // since 3 == 2 + 1. onPageScrolled runs repeatedly, so several delayed
                        // calls can be queued, and only the first one navigates.
                        if (appPicEntities.size()==position+1){
                            banner.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gotoMainActivity();
                                }
                            },2000);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The layout given here supplies each itemView in which fillBannerItem looks up
                // sdv_item_fresco_content.
                banner.setData(R.layout.homerecycle_top_banner_content_splash, appPicEntities, null);
            }else {
                // An empty picture list skips the banner and navigates straight away.
                gotoMainActivity();
            }

        }
    }

    @Override
    public void mvpError(String url, int code, String message) {
        // Only a failed picture request moves on; errors for other URLs are ignored.
        if(url.equals(Define.URL_ADVERTISE_APPSTARTPIC)){
           gotoMainActivity();
        }
    }

    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // If all four are already granted, the fetch starts right away; otherwise the result
        // arrives in onPermissionsGranted or onPermissionsDenied.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要权限", 101, perms);
        } else {
            isPermissions = true;
            mSplashPresenter.getAPPPic(false);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The fetch starts after any grant; together with the check in onPermissionsDenied this
        // starts it once per permission request.
        isPermissions = true;
        mSplashPresenter.getAPPPic(false);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A partial grant has already moved on in onPermissionsGranted.
        if (!isPermissions) {
            // A full denial still lets the app continue, only without the refused permissions.
            isPermissions = true;
            mSplashPresenter.getAPPPic(false);
        }
    }
}
