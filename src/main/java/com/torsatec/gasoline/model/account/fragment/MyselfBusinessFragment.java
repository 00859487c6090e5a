package com.torsatec.gasoline.model.account.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activityBusiness.BillBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.EarningsBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.FindInfoBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.GasonLineInfoBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.SeetingBusinessActivity;
import com.torsatec.gasoline.model.account.activityuser.CustomerServiceActivity;
import com.torsatec.gasoline.model.account.activityuser.FindNotifyActivity;
import com.torsatec.gasoline.model.account.activityuser.MySelfInfoActivity;
import com.torsatec.gasoline.model.account.activityuser.WithdrawalActivity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.iView.IMyselfView;
import com.torsatec.gasoline.model.account.presenter.MyselfPresenter;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Business-side "my" page. It loads the profile through the presenter, shows balance, phone and
 * unread badge, and opens the business screens on tap.
 */
public class MyselfBusinessFragment extends BaseFragment implements  IMyselfView, OnRefreshListener {

    private View mContentView;
    /**
     * Built with this fragment as its view and handed to the base class through getPresenterArray.
     */
    private MyselfPresenter presenter =new MyselfPresenter(this);

    @Override
    protected View getContentView() {
        mContentView=View.inflate(getActivity(), R.layout.frag_myself_business,null);
        return mContentView;
    }


    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView() {
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setEnableLoadMore(false);
        // Below API 19 the status bar spacer is hidden. Otherwise its height is the main
        // activity's StatusBarHeight, or 0 when that activity is unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            status_bar_fix.setVisibility(View.GONE);
        } else {
            status_bar_fix.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainBusinessActivity.getMainTabActivity()!=null ? MainBusinessActivity.getMainTabActivity().StatusBarHeight : 0));
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Fetches only while no profile is held. Pull-to-refresh and the isResh flag cover later
        // reloads.
        if (myselfEntity ==null){
            presenter.getMySelfInfo();
        }
    }

    @Override
    protected void initData() {
        initDatas();
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{presenter};
    }
    private MyselfEntity myselfEntity;
    private boolean isResh;



    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag, cleared before the reload so each setting triggers a single request.
        if (isResh){
            isResh=false;
            presenter.getMySelfInfo();
        }
    }

    @Override
    public void mvpLoading(String url, boolean isLoadding) {
        // Loading events are ignored while the fragment is not visible, and pd may be null.
        if (!isVisible){
            return;
        }
        if (isLoadding) {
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
    public <M> void mvpData(String reqUrl, M data) {
        // Runs for every response, so the refresh spinner stops whichever request finished.
        mPtrFrame.finishRefresh();
        // Responses are routed by request URL, which must match the presenter's URLs exactly.
        if (reqUrl.equals(Define.URL_UserInfos_GetUserInfo)){
            // A null result still overwrites the field. The next onVisible then refetches, and the
            // tap handlers below do nothing.
            myselfEntity= (MyselfEntity) data;
            if (myselfEntity==null){
                return;
            }
            // An empty HeadImg leaves whatever image is already shown.
            if (StringUtil.notEmpty(myselfEntity.HeadImg)){
                ImageLoader.displayImageCircleCrop(getActivity(),iv_myself_head,myselfEntity.HeadImg,R.drawable.iv_head_defaul);
            }
            // An empty phone is shown as a fixed mask instead of blank text.
            tv_myself_phone.setText(StringUtil.notEmpty(myselfEntity.Phone)?myselfEntity.Phone:"***********");
            tv_myself_money.setText(String.valueOf(myselfEntity.Balance));
            String test="总优惠金额: <font color='#F04141'>"+myselfEntity.OfferAmount+"</font>元";

            // A count of 0 hides the badge rather than showing "0".
            if (myselfEntity.UnReadMessageCount==0){
                tv_message_count_myself.setVisibility(View.GONE);
            }else{
                tv_message_count_myself.setVisibility(View.VISIBLE);
                tv_message_count_myself.setText(String.valueOf(myselfEntity.UnReadMessageCount));
            }
        }else if (reqUrl.equals(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD)){
            // Reached after the server marks messages read. The badge is hidden and the stored
            // count reset to 0 before the list opens.
            tv_message_count_myself.setVisibility(View.GONE);
            MyApplication.getInstance().spUtil.putInt("unreadmessagecount", 0);
            openActivity(FindNotifyActivity.class);
        }
    }

    /**
     * Stops the spinner so a failed pull-to-refresh does not hang.
     */
    @Override
    public void mvpError(String url, int errorCode, String msg) {
        mPtrFrame.finishRefresh();
        showToast(msg);
    }

    private long checkUpTime;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.getMySelfInfo();
    }

    /**
     * Called once from initData. Each view takes only the first click in any 2-second window, so a
     * double tap opens one screen. Calling this again would stack a second subscription on every
     * view.
     */
    public void initDatas() {
        RxView.clicks(ll_myself3).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openActivity(BillBusinessActivity.class);
            }
        });
        //设置
        RxView.clicks(ll_myself7).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openActivity(SeetingBusinessActivity.class);
            }
        });

        // Opens the info screen matching the stored business type
        RxView.clicks(ll_myself5).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The type is read from preferences on every tap. Values other than 1 or 2,
                // including the default 0 when unset, do nothing.
                if (1==MyApplication.getInstance().spUtil.getInt("user_BusType", 0)){
                    openActivity(GasonLineInfoBusinessActivity.class);
                }else if ( 2==MyApplication.getInstance().spUtil.getInt("user_BusType", 0)){
                    openActivity(FindInfoBusinessActivity.class);
                }
            }
        });

        //收益
        RxView.clicks(ll_myself6).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openActivity(EarningsBusinessActivity.class);
            }
        });


        RxView.clicks(iv_myself_head).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Requires login. Once logged in, the tap does nothing until a profile has loaded,
                // which is then passed as the "data" extra.
                if (MyApplication.getInstance().isLogin()){
                    if (myselfEntity == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MySelfInfoActivity.class);
                    intent.putExtra("data", myselfEntity);
                    startActivity(intent);
                }else{
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });

        //跳转到个人详细信息界面
        RxView.clicks(tv_myself_phone).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same target as the avatar tap, but without the login check.
                if (myselfEntity == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MySelfInfoActivity.class);
                intent.putExtra("data", myselfEntity);
                startActivity(intent);
            }
        });

        //查看消息
        RxView.clicks(iv_myself_message).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (myselfEntity == null) {
                    return;
                }
                // With unread messages the list is not opened here. It opens from mvpData once the
                // mark-read request succeeds.
                if (myselfEntity.UnReadMessageCount == 0) {
                    openActivity(FindNotifyActivity.class);
                } else {
                    presenter.setUnMessage();
                }
            }
        });

        //客服
        RxView.clicks(iv_myself_service).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openActivity(CustomerServiceActivity.class);
            }
        });

        //提现
        RxView.clicks(tv_myself_withdrawal).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openActivity(WithdrawalActivity.class);
            }
        });
        //切换身份
        RxView.clicks(ll_myself_change).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The flag is stored before switching to the user main screen. The next line
                // requires getMainTabActivity() to be non-null, unlike initView.
                MyApplication.getInstance().spUtil.putBoolean("IsBusinessChange", true);
                openActivity(MainUserActivity.class);
                MainBusinessActivity.getMainTabActivity().finish();
            }
        });
    }

    /**
     * These fields are filled by MyselfBusinessFragment_ViewBinding and set to null again by its
     * unbind.
     */
    @BindView(R.id.status_bar_fix3)
    View status_bar_fix;

    @BindView(R.id.myself_frame)
    SmartRefreshLayout mPtrFrame;
    @BindView(R.id.iv_myself_head)
    ImageView iv_myself_head;
    @BindView(R.id.tv_myself_phone)
    TextView tv_myself_phone;
    @BindView(R.id.iv_myself_message)
    ImageView iv_myself_message;
    @BindView(R.id.iv_myself_service)
    ImageView iv_myself_service;

    @BindView(R.id.tv_myself_money)
    TextView tv_myself_money;
    @BindView(R.id.tv_myself_withdrawal)
    TextView tv_myself_withdrawal;

    @BindView(R.id.ll_myself3)
    LinearLayout ll_myself3;
    @BindView(R.id.ll_myself5)
    LinearLayout ll_myself5;
    @BindView(R.id.ll_myself6)
    LinearLayout ll_myself6;
    @BindView(R.id.ll_myself7)
    LinearLayout ll_myself7;
    @BindView(R.id.ll_myself_change)
    LinearLayout ll_myself_change;
    @BindView(R.id.tv_message_count_myself)
    TextView tv_message_count_myself;

    
}
