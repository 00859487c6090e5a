/*
 * Online customer-service screen that only sets its top-bar title. It registers
 * OnLineServicePresenter with the base class but starts no request in initData, and its MVP
 * callbacks do nothing.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.widget.TextView;

import butterknife.BindView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.iView.IOnLineServiceView;
import com.torsatec.gasoline.model.account.presenter.OnLineServicePresenter;
import com.r.mvp.cn.root.IMvpPresenter;

/**
 * 在线客服
 */
public class OnLineServiceActivity extends BaseActivity implements IOnLineServiceView {

    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;

    /**
     * Returned from getPresenterArray so the base class holds it, though no method here calls it.
     */
    private OnLineServicePresenter onLineServicePresenter = new OnLineServicePresenter(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_on_line_service;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView() {
        // The title is fixed text and does not come from the intent or the presenter.
        tv_topbar_title.setText("在线客服");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{
                onLineServicePresenter
        };
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {

    }

    @Override
    public <M> void mvpData(String url, M data) {

    }

    @Override
    public void mvpError(String url, int code, String message) {

    }
}
