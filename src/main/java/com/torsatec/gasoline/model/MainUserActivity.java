/*
 * Hosts the user side's three pages (home, discover, personal) in a pager that cannot be swiped
 * and is switched only through the bottom tab indicator. Location is requested at start, again on
 * resume when no province is stored, and again on each return from the stopped state. Each
 * location result refreshes the home and discover pages. Presenter results arrive in mvpData,
 * which opens an update dialog, routes an activity link by its URL, opens the invite page, or
 * shows a promotion tip. A failed version check triggers the activity-info request that leads to
 * that tip. Back-key handling and logout work as on the merchant page.
 */
package com.torsatec.gasoline.model;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.baidu.location.BDLocation;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseLocationActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.manager.ActivityStackManager;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5InviteActivity;
import com.torsatec.gasoline.model.account.activityuser.BuyOilPackActivity;
import com.torsatec.gasoline.model.account.adapter.MyPagerAdapter;
import com.torsatec.gasoline.model.account.entity.FinishAllEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.fragment.FindFragment;
import com.torsatec.gasoline.model.account.fragment.HomeFragment;
import com.torsatec.gasoline.model.account.fragment.MyselfFragment;
import com.torsatec.gasoline.model.account.load.DownloadBeanEntity;
import com.torsatec.gasoline.model.account.presenter.MainUserPresenter;
import com.torsatec.gasoline.utils.AppUtils;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.net.Define;
import com.jaeger.library.StatusBarUtil;
import com.r.mvp.cn.root.IMvpPresenter;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import java.util.ArrayList;

import butterknife.BindView;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用户主页
 */

public class MainUserActivity extends BaseLocationActivity implements IBaseView {
    /**
     * Set in initView and cleared in onDestroy; null before the view is built and after
     * destruction, so getMainTabActivity callers must check.
     */
    public static MainUserActivity mainTabActivity = null;

    @BindView(R.id.mViewPager)
    com.torsatec.gasoline.widget.NoScrollViewPager mViewPager;

    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaTabsIndicator;
    //状态栏高度
    public int StatusBarHeight;
    /**
     * This instance is returned from getPresenterArray, and its ACTION_GOTO value is used to route
     * results in mvpData.
     */
    private MainUserPresenter mainUserPresenter = new MainUserPresenter(this);
    /**
     * Page order: 0 is home, 1 is discover, 2 is personal.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    //主页
    public HomeFragment homeFragment = new HomeFragment();
    //发现
    public FindFragment findFragment = new FindFragment();
    //我的
    public MyselfFragment myselfFragment = new MyselfFragment();
    /**
     * Armed by the first back press and cleared only in onPause.
     */
    private boolean isGoToTheDesktop = false;
    /**
     * Set in onStop and read in onRestart, so location is requested once each time the page
     * returns from being stopped.
     */
    private boolean isStopLod = false;
    private int tabIndex;
    /**
     * Latest location; it stays null until the first callback arrives.
     */
    public BDLocation bdLocation;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_mian_content2;
    }

    @Override
    protected void initBundleData() {
        /**
         * 百度定位sdk
         */
        setLocatin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否获取到定位
        if (StringUtil.empty(MyApplication.getInstance().spUtil.getString("loaction_province", ""))) {
            // Also runs on the first resume after initBundleData's request whenever the stored
            // province under loaction_province is still empty, so location can be requested twice
            // at start.
            setLocatin();
        }
    }

    @Override
    protected void initView() {
        mainTabActivity = this;
        StatusBarHeight = Utils.getStatusBarHeight(this);
        fragmentList.add(homeFragment);
        fragmentList.add(findFragment);
        fragmentList.add(myselfFragment);
        /**
         * 此处禁止左右滑动
         */
        mViewPager.setNoScroll(true);
        //与ViewPager关联，实现滑动碎片的更改
        mViewPager.setOffscreenPageLimit(2);
        // An offscreen limit of 2 across three pages keeps all of them alive, so the location
        // callback can refresh home and discover even when they are not showing.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        alphaTabsIndicator.setViewPager(mViewPager);
        alphaTabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int i) {
                // Only records a changed index.
                if (tabIndex != i) {
                    tabIndex = i;
                }
            }
        });
        //兼容fragment透明栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    protected void initData() {
        // On the UI thread this runs the check immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestCodeQRCodePermissions();
            }
        });
    }

    //请求二维码权限
    private void requestCodeQRCodePermissions() {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If any of the four permissions is missing, they are requested with code 101 and the
        // version check is skipped in this call; otherwise the version check starts.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要权限", 101, perms);
        } else {
            // Have permissions, do the thing!
            mainUserPresenter.checkUp(mContext);
        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mainUserPresenter};
    }

    @Override
    protected void onPause() {
        super.onPause();
        isGoToTheDesktop = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是返回键,直接返回到桌面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first back key-down is consumed in dispatchKeyEvent, so only repeated back events
            // (the key held down) reach this branch. Moving to the back happens only if this
            // activity is the task's root.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // First unrepeated back key-down shows the hint and arms the flag. A second one while the
        // flag is still armed launches the home screen.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (!isGoToTheDesktop) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            showToast("再按一次退出程序");
            isGoToTheDesktop = true;
            return true;
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (isGoToTheDesktop) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 如果前一次是按返回键，第二次又按返回键，回到Home界面。
            Intent home = new Intent(Intent.ACTION_MAIN);
            // Shows the launcher without finishing this activity.
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;

        }

        // Key-ups, repeats and other keys go to the default handling.
        return super.dispatchKeyEvent(event);

    }

    public static MainUserActivity getMainTabActivity() {
        return mainTabActivity;
    }

    @Override
    protected void onDestroy() {
        // Cleared before teardown, so getMainTabActivity returns null from here on.
        mainTabActivity = null;
        super.onDestroy();
    }

    //退出登录
    public void onEventMainThread(FinishAllEntity finishAllEntity) {
        // Logout keeps only this class in the stack, resets the stored session to its defaults
        // (empty token, user id "1", zero ids, false flags), opens login and finishes this page.
        ActivityStackManager.getManager().removeActivityExceptOne(MainUserActivity.class);
        MyApplication.getInstance().spUtil.putString("user_token", "");
        MyApplication.getInstance().spUtil.putString("user_id", "1");
        MyApplication.getInstance().spUtil.putBoolean("IsBusiness", false);
        MyApplication.getInstance().spUtil.putInt("user_BusId", 0);
        MyApplication.getInstance().spUtil.putInt("user_BusType", 0);
        MyApplication.getInstance().spUtil.putBoolean("IsBusinessChange", false);
        showToast("请重新登陆");
        openActivity(LoginActivity.class);
        finish();
    }

    @Override
    public <M> void mvpData(String method, M model) {
        // Dispatches on the request name. Version results show the update dialog; ACTION_GOTO
        // routes a link; a user-info result opens the invite page; an activity-info result shows
        // the promotion tip.
        if (method.equals(Define.URL_GET_VERSION)) {
            DownloadBeanEntity beanEntity = new DownloadBeanEntity(model.toString(), "/sdcard/crashGasoline/hjd.release.apk");
            AppUtils.showUpdateDialog(mContext, beanEntity);
        } else if (method.equals(mainUserPresenter.ACTION_GOTO)) {
            String url = (String) model;
            // Only non-empty strings starting with "http" are acted on; any other link is ignored.
            // Checks run in order: a URL containing Account/BuyOilbag opens the oil pack purchase,
            // one containing Article/Invite fetches user info, and anything else opens a web page.
            if (StringUtil.notEmpty(url) && url.startsWith("http")) {
                if (url.contains("Account/BuyOilbag")) {
                    //购买套餐
                    if (MyApplication.getInstance().isLogin()) {
                        // Purchase needs a logged-in user; otherwise the user is sent to login.
                        startActivity(new Intent(mContext, BuyOilPackActivity.class));
                    } else {
                        MyApplication.getInstance().gotoLogin();
                    }
                } else if (url.contains("Article/Invite")) {
                    //获取个人邀请码
                    if (MyApplication.getInstance().isLogin()) {
                        // The invite page is not opened here. The user-info result returns through
                        // mvpData under URL_UserInfos_GetUserInfo, where the page is opened with
                        // the invite code.
                        mainUserPresenter.getMySelfInfo();
                    } else {
                        MyApplication.getInstance().gotoLogin();
                    }
                } else {
                    Intent intent = new Intent(mContext, WebViewX5Activity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "活动详情");
                    intent.putExtra("isHind", false);
                    startActivity(intent);
                }
            }
        } else if (method.equals(Define.URL_UserInfos_GetUserInfo)) {
            MyselfEntity myselfEntity = (MyselfEntity) model;
            // A null user info stops the flow quietly, and no invite page opens.
            if (myselfEntity == null) {
                return;
            }
            Intent intent = new Intent(mContext, WebViewX5InviteActivity.class);
            // Built from PREFIX plus the stored user id, which defaults to "1". For example, a
            // user id of 42 gives PREFIX + "/Article/Invite?UserId=42".
            intent.putExtra("url", Define.PREFIX + "/Article/Invite?UserId=" + MyApplication.getInstance().spUtil.getString("user_id", "1"));
            intent.putExtra("title", "邀请好友");
            intent.putExtra("InviteCode", myselfEntity.InviteCode);
            intent.putExtra("isHind", true);
            startActivity(intent);
        } else if (method.equals(Define.URL_ADVERTISE_ACTIVITYINFO)) {
            // Reached after getActivity, which in this class is called only when the version check
            // fails.
            mainUserPresenter.showRedMoneyTip(mContext);
        }
    }

    @Override
    public void mvpError(String method, int code, String message) {
        // A failed version check moves on to the activity-info request, whose result shows the
        // promotion tip. Errors for any other request are ignored.
        if (method.equals(Define.URL_GET_VERSION)) {
            LogUtils.i("我错了");
            mainUserPresenter.getActivity(mContext);
        }
    }

    @Override
    public void mvpLoading(String method, boolean isLoading) {

    }

    /**
     * Each location callback makes the home page reload its data and the discover page update its
     * location.
     */
    @Override
    protected void getLocationData(BDLocation location) {
        bdLocation = location;
        if (this.homeFragment != null) {
            homeFragment.getDataAgn();
        }
        if (this.findFragment != null) {
            findFragment.setLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onRestart always follows onStop, so this flag is always true there and every return from
        // the stopped state requests location again.
        isStopLod = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isStopLod) {
            // Cleared after the request so that only one request is made per restart.
            setLocatin();
            isStopLod = false;
        }
    }
}
