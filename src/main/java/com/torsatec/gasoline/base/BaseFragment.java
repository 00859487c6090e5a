/*
 * Gives fragments the same setup as BaseActivity, done in onCreateView and undone in
 * onDestroyView, plus visibility hooks for pages in a pager. setUserVisibleHint stores isVisible
 * and calls onVisible or onInvisible only once a view exists. A hint that arrived earlier is
 * replayed in onCreateView, after initView and before initData. mContext is the hosting activity,
 * taken when the view is created. Fragments are not added to ActivityStackManager.
 */
package com.torsatec.gasoline.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.r.mvp.cn.MvpView;
import com.r.mvp.cn.root.IMvpPresenter;
import com.torsatec.gasoline.widget.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有碎片的基类: 与 BaseActivity 相同, 另有懒加载用的 onVisible / onInvisible
 */
public abstract class BaseFragment extends RxFragment implements EasyPermissions.PermissionCallbacks {

    protected Context mContext;
    protected LoadingDialog.Builder pd1;
    protected LoadingDialog pd;
    /** 当前是否对用户可见, 在 onVisible / onInvisible 之前设置 */
    protected boolean isVisible;
    /**
     * getPresenterArray must not return null, and onDestroyView detaches exactly this array.
     */
    private IMvpPresenter[] presenters;

    protected abstract View getContentView();

    protected abstract void initBundleData();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract IMvpPresenter[] getPresenterArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        presenters = getPresenterArray();
        for (IMvpPresenter presenter : presenters) {
            presenter.attachView((MvpView) this);
        }
        // The inflater and container are not passed on, so getContentView must inflate its own
        // root view. ButterKnife then binds the fields against that view.
        View view = getContentView();
        ButterKnife.bind(this, view);
        pd1 = new LoadingDialog.Builder(mContext);
        pd = pd1.create();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // 没有 onEvent 方法的碎片不订阅
        }
        initBundleData();
        initView();
        // 分页的首页在视图建好前就已可见: 参数与视图就绪后, 在 initData 之前加载
        if (isVisible) {
            onVisible();
        }
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Presenters follow the view, not the fragment, so a fragment whose view is rebuilt
        // attaches them again in onCreateView.
        for (IMvpPresenter presenter : presenters) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored even when no view exists yet, because onCreateView reads it later.
        isVisible = isVisibleToUser;
        // 视图建好之前的可见变化留到 onCreateView 再处理
        if (getView() == null) {
            return;
        }
        // Once a view exists, true calls onVisible and false calls onInvisible. A repeated equal
        // hint calls the same hook again.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * Empty by default. When the hint arrived before the view, onVisible runs before initData, so
     * an override cannot rely on data loaded there.
     */
    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public void showToast(String msg) {
        // Uses mContext, which is set only from onCreateView onward.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
