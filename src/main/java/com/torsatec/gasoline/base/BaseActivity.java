/*
 * Fixes the order of setup and teardown for every page. onCreate pushes the page onto
 * ActivityStackManager, attaches each presenter from getPresenterArray, inflates and binds the
 * layout, builds the loading dialog and subscribes to EventBus. Only then does it call
 * initBundleData, initView and initData. onDestroy undoes these steps and removes the page from
 * the stack. A page that returns any presenter must implement MvpView, or the cast in onCreate
 * throws ClassCastException.
 */
package com.torsatec.gasoline.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.r.mvp.cn.MvpView;
import com.r.mvp.cn.root.IMvpPresenter;
import com.torsatec.gasoline.manager.ActivityStackManager;
import com.torsatec.gasoline.widget.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有页面的基类: 绑定视图, 挂接 presenter, 加载框, EventBus 与权限回调
 */
public abstract class BaseActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    protected Context mContext;
    protected LoadingDialog.Builder pd1;
    protected LoadingDialog pd;
    /**
     * Held from onCreate so that onDestroy detaches the same presenters. getPresenterArray must
     * not return null, because both loops iterate this array.
     */
    private IMvpPresenter[] presenters;

    protected abstract int getContentViewId();

    protected abstract void initBundleData();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract IMvpPresenter[] getPresenterArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getManager().push(this);
        presenters = getPresenterArray();
        for (IMvpPresenter presenter : presenters) {
            presenter.attachView((MvpView) this);
        }
        setContentView(getContentViewId());
        // Binding must follow setContentView, since the annotated views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
        mContext = this;
        pd1 = new LoadingDialog.Builder(this);
        pd = pd1.create();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // 没有 onEvent 方法的页面不订阅
        }
        // The three hooks run last, so they can use the bound views, mContext, pd and the EventBus
        // subscription.
        initBundleData();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        // A page whose register call threw above is not registered, and this check skips it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        for (IMvpPresenter presenter : presenters) {
            presenter.detachView();
        }
        ActivityStackManager.getManager().remove(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied. Both are empty
        // here for subclasses to override.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
