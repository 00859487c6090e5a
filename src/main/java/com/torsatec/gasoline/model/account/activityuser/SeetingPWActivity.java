/*
 * Security-center menu screen with two rows: one opens SeetingLoginPWActivity and the other
 * SeetingChangePWActivity, each through a throttled RxView click. A static reference to the live
 * instance is set in initView and cleared in onDestroy, so SeetingLoginPWActivity can finish this
 * screen after a password change. The data and error callbacks for LevelInfoPresenter are empty,
 * so its results are ignored here.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.presenter.LevelInfoPresenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SeetingPWActivity extends BaseActivity implements IBaseView{
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @BindView(R.id.rl_login_pw)
    RelativeLayout rl_login_pw;
    @BindView(R.id.rl_chang_pw)
    RelativeLayout rl_chang_pw;
    private LevelInfoPresenter levelInfoPresenter=new LevelInfoPresenter(this);

    /**
     * Holds the current instance and is null before initView and after onDestroy. If two instances
     * overlap, the later initView overwrites the reference and the first onDestroy clears it.
     */
    public static SeetingPWActivity seetingActivity = null;

    @Override
    protected void initBundleData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_seeting_pw;
    }

    @Override
    protected void initView() {
        seetingActivity = this;
        tv_topbar_title.setText("安全中心");
        setClick();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{levelInfoPresenter};
    }

    /**
     * pd is never created in this class, so both branches do nothing unless the base class sets
     * it.
     */
    @Override
    public void mvpLoading(String tag, boolean isLoading) {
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

    @Override
    public <M> void mvpData(String url, M data) {

    }

    @Override
    public void mvpError(String url, int code, String message) {

    }
    public void setClick(){
        RxView.clicks(rl_login_pw)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        openActivity(SeetingLoginPWActivity.class);
                    }
                });
        RxView.clicks(rl_chang_pw)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        openActivity(SeetingChangePWActivity.class);
                    }
                });
    }
    public static SeetingPWActivity getSeetingActivity() {
        return seetingActivity;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so that callers of getSeetingActivity stop getting a
        // screen that is being destroyed.
        seetingActivity = null;
        super.onDestroy();
    }
}
