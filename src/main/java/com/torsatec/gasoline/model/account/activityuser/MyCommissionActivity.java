/*
 * Displays the user's commission figures and links to related screens. initData asks
 * CommissionPresenter for the data; the presenter reports progress through mvpLoading, which shows
 * or hides the pd dialog, and delivers the result through mvpData, which fills four text views
 * when the URL matches. Two rows open InviteRecordActivity and BillActivity, and clicks on each
 * are throttled. A static field holds the current instance from initView until onDestroy.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.MyCommissionEntity;
import com.torsatec.gasoline.model.account.presenter.CommissionPresenter;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 我的佣金
 */

public class MyCommissionActivity extends BaseActivity implements IBaseView {

    RelativeLayout rl_seeting1, rl_seeting2;
    TextView tv_topbar_title;
    TextView tv_myself_money;
    TextView tv_4;
    TextView tv_5;
    TextView tv_6;

    /**
     * Set in initView and cleared in onDestroy; the last instance to run initView is stored, and
     * destroying any instance resets the field to null.
     */
    public static MyCommissionActivity seetingActivity;

    /**
     * The presenter is built with this activity as its view and is also returned from
     * getPresenterArray.
     */
    private CommissionPresenter mCommissionPresenter = new CommissionPresenter(this);


    @Override
    protected int getContentViewId() {
        return R.layout.activity_commission;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView() {
        this.seetingActivity = this;
        tv_topbar_title.setText("我的佣金");
        setClick();

    }

    @Override
    protected void initData() {
        mCommissionPresenter.getCommission();
    }

    @Override
    public void mvpError(String url, int code, String message) {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mCommissionPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean loading) {
        // pd is checked for null before each call, so loading updates that arrive without a dialog
        // are ignored.
        if (loading) {
            //加载中
            if (pd != null) {
                pd.show();
            }
        } else {
            //加载结果
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    @Override
    public <M> void mvpData(String url, M m) {
        // Only the commission URL is handled; results for any other URL are dropped, and the cast
        // assumes this URL always yields a MyCommissionEntity.
        if (Define.URL_USERINFOS_USERCOMMISSION.equals(url)) {
            MyCommissionEntity obj = (MyCommissionEntity) m;
            if (obj == null) return;
            // Concatenating with "" turns each value into its string form, whatever its numeric
            // type.
            tv_myself_money.setText(obj.AllMoney + "");
            tv_4.setText(obj.ThirtyDay + "");
            tv_5.setText(obj.InviteSuccess + "");
            tv_6.setText(obj.BuyOil + "");
        }

    }


    public void setClick() {
        // throttleFirst passes the first click and drops any further clicks within the next 2
        // seconds, so a double tap opens only one screen.
        RxView.clicks(rl_seeting1)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        openActivity(InviteRecordActivity.class);
                    }
                });
        RxView.clicks(rl_seeting2)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(mContext, BillActivity.class);
                        // BillActivity is started with the boolean extra "ActionType" set to true.
                        intent.putExtra("ActionType", true);
                        startActivity(intent);
                    }
                });
    }

    public static MyCommissionActivity getSeetingActivity() {
        return seetingActivity;
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared before super.onDestroy so getSeetingActivity does not
        // return a destroyed activity.
        seetingActivity = null;
        super.onDestroy();
    }
}
