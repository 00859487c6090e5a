/*
 * Hosts the merchant side's three pages (home, orders, personal centre) in a pager that cannot be
 * swiped, so the bottom tab indicator is the only way to switch pages. Setup runs in this order:
 * initBundleData calls the base class's setLocatin, initView builds the pages, and initData checks
 * permissions and, when they are already granted, asks the presenter for a version check.
 * Presenter results come back through mvpData, which either shows an update dialog or opens an
 * activity web page. Back presses send the task to the background or the home screen, and a logout
 * event clears the stored session and reopens login.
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
import com.torsatec.gasoline.model.account.adapter.MyPagerAdapter;
import com.torsatec.gasoline.model.account.entity.FinishAllEntity;
import com.torsatec.gasoline.model.account.fragment.HomeBusinessFragment;
import com.torsatec.gasoline.model.account.fragment.MyselfBusinessFragment;
import com.torsatec.gasoline.model.account.fragment.OrderBusinessFragment;
import com.torsatec.gasoline.model.account.load.DownloadBeanEntity;
import com.torsatec.gasoline.model.account.presenter.MainBusinessPresenter;
import com.torsatec.gasoline.utils.AppUtils;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.net.Define;
import com.jaeger.library.StatusBarUtil;
import com.r.mvp.cn.root.IMvpPresenter;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import java.util.ArrayList;

import butterknife.BindView;
import pub.devrel.easypermissions.EasyPermissions;

public class MainBusinessActivity extends BaseLocationActivity implements IBaseView {

    /**
     * Set in initView and cleared in onDestroy, so it is null before the view is built and after
     * destruction; callers of getMainTabActivity must check for null.
     */
    public static MainBusinessActivity mainTabActivity = null;

    @BindView(R.id.mViewPager)
    com.torsatec.gasoline.widget.NoScrollViewPager mViewPager;

    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaTabsIndicator;
    //状态栏高度
    public int StatusBarHeight;
    /**
     * This single presenter instance is returned from getPresenterArray, and mvpData compares the
     * method name against its ACTION_GOTO value.
     */
    private MainBusinessPresenter mainBusinessPresenter = new MainBusinessPresenter(this);
    /**
     * Page order matters: index 0 is home, 1 is orders and 2 is personal centre. gotoOrder relies
     * on orders being at index 1.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    //主页面
    public HomeBusinessFragment homeBusinessFragment = new HomeBusinessFragment();
    //订单管理
    public OrderBusinessFragment orderBusinessFragment = new OrderBusinessFragment();
    //个人中心
    public MyselfBusinessFragment myselfBusinessFragment = new MyselfBusinessFragment();
    /**
     * Becomes true on the first back press, which arms the second press to go to the home screen.
     * Only onPause clears it, so there is no time limit between the two presses.
     */
    private boolean isGoToTheDesktop = false;
    /**
     * Holds the last selected tab index and is written only by the tab listener.
     */
    private int tabIndex;
    /**
     * Latest location from getLocationData; it stays null until the first location callback
     * arrives.
     */
    public BDLocation bdLocation;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_mian_business;
    }

    @Override
    protected void initBundleData() {
        setLocatin();
    }

    @Override
    protected void initView() {
        mainTabActivity = this;
        // Stored in a public field so other code can read the height without measuring it again.
        StatusBarHeight = Utils.getStatusBarHeight(this);
        fragmentList.add(homeBusinessFragment);
        fragmentList.add(orderBusinessFragment);
        fragmentList.add(myselfBusinessFragment);
        /**
         * 此处禁止左右滑动
         */
        mViewPager.setNoScroll(true);
        //与ViewPager关联，实现滑动碎片的更改
        mViewPager.setOffscreenPageLimit(2);
        // An offscreen limit of 2 with three pages keeps every page alive whichever tab is
        // showing, so switching tabs does not rebuild pages and gotoOrder can still reach the
        // orders page's inner pager.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The indicator drives the pager directly, because swiping is disabled.
        alphaTabsIndicator.setViewPager(mViewPager);
        alphaTabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int i) {
                // Only records a changed index; selecting the same tab again leaves it as it is.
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
        // initData is expected to run on the UI thread, and runOnUiThread then runs the permission
        // check at once; from any other thread it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestCodeQRCodePermissions();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //订单列表
        if ("ym_push_value".equals(intent.getStringExtra("ym_push_key"))) {
            // The push extra picks which inner orders page to open; when the extra is absent it
            // defaults to 0, the first page.
            int pos = intent.getIntExtra("ym_push_code", 0);
            gotoOrder(pos);
        }
    }

    //选择订单
    public void gotoOrder(final int code) {
        // Switches to the orders tab (index 1). Setting the inner pager is posted to run 1000 ms
        // later, after the tab switch. For example, a code of 2 selects the third inner page one
        // second after the tab changes.
        alphaTabsIndicator.setTabCurrenItem(1);
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                orderBusinessFragment.mViewPager.setCurrentItem(code);
            }
        }, 1000);
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mainBusinessPresenter};
    }

    @Override
    public <M> void mvpData(String method, M model) {
        // Results are routed by method name. A version result opens the update dialog, and an
        // ACTION_GOTO result opens its string in a web page titled as activity details.
        if (method.equals(Define.URL_GET_VERSION)) {
            // The first argument is the presenter's result converted to a string; the second is a
            // fixed file path on external storage.
            DownloadBeanEntity beanEntity = new DownloadBeanEntity(model.toString(), "/sdcard/crashGasoline/hjd.release.apk");
            AppUtils.showUpdateDialog(mContext, beanEntity);
        } else if (method.equals(mainBusinessPresenter.ACTION_GOTO)) {
            Intent intent = new Intent(mContext, WebViewX5Activity.class);
            intent.putExtra("url", model.toString());
            intent.putExtra("title", "活动详情");
            intent.putExtra("isHind", false);
            startActivity(intent);
        }
    }

    /**
     * Loading state changes are ignored on this page.
     */
    @Override
    public void mvpLoading(String method, boolean isLoading) {

    }

    /**
     * Errors are ignored here, so a failed version check shows the user nothing.
     */
    @Override
    public void mvpError(String method, int code, String message) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page disarms the double back press. After the home intent fires and the
        // activity pauses, the next back press shows the toast again.
        isGoToTheDesktop = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是返回键,直接返回到桌面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With false, the task moves to the back only if this activity is the task's root; the
            // key is consumed either way. A back key-down with repeat count 0 is already consumed
            // in dispatchKeyEvent, so this branch is reached only by repeated back events while
            // the key is held.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // First back key-down, not repeated and not yet armed: show the hint, arm the flag and
        // consume the event so nothing else handles it.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (!isGoToTheDesktop) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            showToast("再按一次退出程序");
            isGoToTheDesktop = true;
            return true;
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (isGoToTheDesktop) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 如果前一次是按返回键，第二次又按返回键，回到Home界面。
            Intent home = new Intent(Intent.ACTION_MAIN);
            // Launching the home category intent shows the launcher. This activity is not
            // finished; it is only paused.
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;

        }

        // Key-up events, held-key repeats and every other key fall through to the normal handling.
        return super.dispatchKeyEvent(event);

    }

    public static MainBusinessActivity getMainTabActivity() {
        return mainTabActivity;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so getMainTabActivity returns null from the start of
        // teardown.
        mainTabActivity = null;
        super.onDestroy();
    }

    public void onEventMainThread(FinishAllEntity finishAllEntity) {
        // Logout: close every other activity in the stack, reset the stored session values to
        // their defaults (empty token, user id "1", zero ids, false flags), then open login and
        // finish this page. The result is that only the login screen remains.
        ActivityStackManager.getManager().removeActivityExceptOne(MainBusinessActivity.class);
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
    protected void getLocationData(BDLocation location) {
        // Only stores the location; on this page nothing is refreshed when it arrives.
        bdLocation = location;

    }


    //请求二维码权限
    private void requestCodeQRCodePermissions() {
        // All four permissions must be granted. If any is missing, they are requested with request
        // code 101 and this call skips the version check.
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要权限", 101, perms);
        } else {
            //更新接口
            mainBusinessPresenter.checkUp(mContext);
        }
    }
}
