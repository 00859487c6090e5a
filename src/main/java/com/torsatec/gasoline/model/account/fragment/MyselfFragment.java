package com.torsatec.gasoline.model.account.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5InviteActivity;
import com.torsatec.gasoline.model.account.activityuser.BillActivity;
import com.torsatec.gasoline.model.account.activityuser.BuyOilPackActivity;
import com.torsatec.gasoline.model.account.activityuser.CarCertificationNewActivity;
import com.torsatec.gasoline.model.account.activityuser.CouponsActivity;
import com.torsatec.gasoline.model.account.activityuser.CustomerServiceActivity;
import com.torsatec.gasoline.model.account.activityuser.FindNotifyActivity;
import com.torsatec.gasoline.model.account.activityuser.MyOrderActivity;
import com.torsatec.gasoline.model.account.activityuser.MySelfInfoActivity;
import com.torsatec.gasoline.model.account.activityuser.OurCooperationActivity;
import com.torsatec.gasoline.model.account.activityuser.RealNameActivity;
import com.torsatec.gasoline.model.account.activityuser.RechargeActivity;
import com.torsatec.gasoline.model.account.activityuser.SeetingActivity;
import com.torsatec.gasoline.model.account.activityuser.WithdrawalActivity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.entity.ReshEntity;
import com.torsatec.gasoline.model.account.entity.UnReadMessageCountEntity;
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

import butterknife.BindView;
import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * The "my account" screen. It shows the user's balance, oil beans, discount total, level,
 * verification state and unread-message badge, and routes taps to account screens. It receives
 * presenter results through IMyselfView and pull-to-refresh through OnRefreshListener.
 */
public class MyselfFragment extends BaseFragment implements IMyselfView, OnRefreshListener {
    /**
     * Created with this view, and handed to the base class through getPresenterArray.
     */
    private MyselfPresenter presenter = new MyselfPresenter(this);
    private View mContentView;
    private long checkUpTime;
    private MyselfEntity myselfEntity;
    //外观
    @BindView(R.id.ptr_frame)
    SmartRefreshLayout mPtrFrame;
    @BindView(R.id.status_bar_fix)
    View status_bar_fix;
    @BindView(R.id.tv_myself_yh)
    TextView tv_myself_yh;
    @BindView(R.id.tv_myself_withdrawal)
    TextView tv_myself_withdrawal;
    @BindView(R.id.tv_myself_recharge)
    TextView tv_myself_recharge;
    @BindView(R.id.tv_myself_level)
    TextView tv_myself_level;
    @BindView(R.id.tv_myself_money)
    TextView tv_myself_money;
    @BindView(R.id.tv_myself_oil)
    TextView tv_myself_oil;
    @BindView(R.id.tv_business)
    TextView tv_business;
    @BindView(R.id.iv_myself_head)
    ImageView iv_myself_head;
    @BindView(R.id.tv_myself_phone)
    TextView tv_myself_phone;
    @BindView(R.id.iv_myself_rz)
    ImageView iv_myself_rz;
    @BindView(R.id.tv_myself_rz)
    TextView tv_myself_rz;
    @BindView(R.id.view_myself_des1)
    View view_myself_des1;
    @BindView(R.id.tv_message_count_myself)
    TextView tv_message_count_myself;
    @BindView(R.id.ll_shopping)
    LinearLayout ll_shopping;
    @BindView(R.id.ll_shopping1)
    LinearLayout ll_shopping1;
    @BindView(R.id.ll_change)
    LinearLayout ll_change;
    @BindView(R.id.tv_myself_change)
    TextView tv_myself_change;
    @BindView(R.id.iv_myself_message)
    ImageView iv_myself_message;
    @BindView(R.id.iv_myself_service)
    ImageView iv_myself_service;
    @BindView(R.id.ll_myself1)
    LinearLayout ll_myself1;
    @BindView(R.id.ll_myself2)
    LinearLayout ll_myself2;
    @BindView(R.id.ll_myself3)
    LinearLayout ll_myself3;
    @BindView(R.id.ll_myself4)
    LinearLayout ll_myself4;
    @BindView(R.id.ll_myself5)
    LinearLayout ll_myself5;
    @BindView(R.id.ll_myself6)
    LinearLayout ll_myself6;
    @BindView(R.id.ll_myself7)
    LinearLayout ll_myself7;
    @BindView(R.id.ll_myself8)
    LinearLayout ll_myself8;

    @Override
    protected View getContentView() {
        mContentView = View.inflate(getActivity(), R.layout.frag_myself, null);
        return mContentView;
    }

    @Override
    protected void initView() {

        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setEnableLoadMore(false);
        // Below API 19 the spacer is hidden. Otherwise its height is the host activity's status
        // bar height, or 0 when MainUserActivity.getMainTabActivity() returns null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            status_bar_fix.setVisibility(View.GONE);
        } else {
            status_bar_fix.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    MainUserActivity.getMainTabActivity() != null ? MainUserActivity.getMainTabActivity().StatusBarHeight : 0));
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void initData() {
        initDatas();
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{presenter};
    }

    @Override
    public void onResume() {
        super.onResume();
        // IsBusiness is read on every resume, so a change made elsewhere shows up on return.
        // Exactly one of ll_shopping and ll_shopping1 is visible.
        if (MyApplication.getInstance().spUtil.getBoolean("IsBusiness", false)) {
            ll_change.setVisibility(View.VISIBLE);
            ll_shopping.setVisibility(View.VISIBLE);
            ll_shopping1.setVisibility(View.GONE);
        } else {
            ll_change.setVisibility(View.GONE);
            ll_shopping.setVisibility(View.GONE);
            ll_shopping1.setVisibility(View.VISIBLE);
        }
        // Logged out: the cached entity is dropped so the next logged-in resume refetches. The
        // shown values and the stored unread count are reset to zero.
        if (!MyApplication.getInstance().isLogin()) {
            myselfEntity = null;
            iv_myself_head.setImageResource(R.drawable.iv_head_defaul);
            tv_myself_phone.setText("登陆/注册");
            view_myself_des1.setVisibility(View.GONE);
            iv_myself_rz.setVisibility(View.GONE);
            tv_myself_rz.setVisibility(View.GONE);
            tv_myself_level.setVisibility(View.GONE);
            tv_message_count_myself.setVisibility(View.GONE);
            tv_myself_money.setText("0.00");
            tv_myself_oil.setText("0.00");
            tv_myself_yh.setText(Html.fromHtml("总优惠金额: <font color='#F04141'>" + "0.00" + "</font>元"),
                    TextView.BufferType.SPANNABLE);
            tv_message_count_myself.setVisibility(View.GONE);
            MyApplication.getInstance().spUtil.putInt("unreadmessagecount", 0);
        } else {
            view_myself_des1.setVisibility(View.VISIBLE);
            iv_myself_rz.setVisibility(View.VISIBLE);
            tv_myself_rz.setVisibility(View.VISIBLE);
            tv_myself_level.setVisibility(View.VISIBLE);
            // Logged in: the badge comes from the stored count until fresh data replaces it in
            // mvpData.
            if (MyApplication.getInstance().spUtil.getInt("unreadmessagecount", 0) == 0) {
                tv_message_count_myself.setVisibility(View.GONE);
            } else {
                tv_message_count_myself.setVisibility(View.VISIBLE);
                tv_message_count_myself.setText(String.valueOf(
                        MyApplication.getInstance().spUtil.getInt("unreadmessagecount", 0)));
            }
        }
        // Fetches when nothing is loaded yet. This covers the first resume after login, because
        // the logged-out branch cleared the entity.
        if (myselfEntity == null && MyApplication.getInstance().isLogin()) {
            presenter.getMySelfInfo();
        }
        // isResh is set by a ReshEntity event. It is cleared before the request, so later resumes
        // do not refetch unless another event arrives.
        if (isResh && MyApplication.getInstance().isLogin()) {
            isResh = false;
            presenter.getMySelfInfo();
        }
    }

    @Override
    public void mvpLoading(String action, boolean isLoading) {
        // Loading changes are ignored while the fragment is hidden, and pd may be null.
        if (!isVisible) {
            return;
        }
        if (isLoading) {
            if (pd != null)
                pd.show();
        } else {
            if (pd != null)
                pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String action, M result) {
        // This runs for every action, so any response ends the pull-refresh spinner.
        mPtrFrame.finishRefresh();
        // The action is the request URL, and it must match exactly. Any other action only ends the
        // refresh spinner above.
        if (action.equals(Define.URL_UserInfos_GetUserInfo)) {
            // These rows become visible before the result is inspected, so a null result leaves
            // them shown with their earlier text.
            view_myself_des1.setVisibility(View.VISIBLE);
            iv_myself_rz.setVisibility(View.VISIBLE);
            tv_myself_rz.setVisibility(View.VISIBLE);
            tv_myself_level.setVisibility(View.VISIBLE);
            // The field is assigned even when the result is null. That resets the cached entity,
            // so the next onResume fetches again, and taps that need the entity return early until
            // then.
            myselfEntity = (MyselfEntity) result;
            if (myselfEntity == null) {
                return;
            }
            //邀请码
            MyApplication.getInstance().spUtil.putString("invited_code", myselfEntity.InviteCode);
            //头像
            if (StringUtil.notEmpty(myselfEntity.HeadImg))
                ImageLoader.displayImageCircleCrop(getActivity(), iv_myself_head, myselfEntity.HeadImg, R.drawable.iv_head_defaul);
            //手机号码
            tv_myself_phone.setText(StringUtil.notEmpty(myselfEntity.Phone) ? myselfEntity.Phone : "***********");
            //实名认证
            switch (myselfEntity.RealNameAuth) {
                // RealNameAuth 0 and 3 both show the pending label. Any value outside 0..3 leaves
                // the previous text in place.
                case 0:
                    tv_myself_rz.setText("待认证");
                    break;
                case 1:
                    tv_myself_rz.setText("审核中");
                    break;
                case 2:
                    tv_myself_rz.setText("已认证");
                    break;
                case 3:
                    tv_myself_rz.setText("待认证");
                    break;
            }
            //账户余额
            tv_myself_money.setText(myselfEntity.Balance);
            //油豆
            tv_myself_oil.setText(myselfEntity.OilCoinBalance);
            //优惠金额
            String dd1 = "总优惠金额: <font color='#F04141'>" + myselfEntity.OfferAmount + "</font>元";
            // OfferAmount is spliced into HTML so only the amount is red. For example, "12.50"
            // renders as "总优惠金额: 12.50元".
            tv_myself_yh.setText(Html.fromHtml(dd1), TextView.BufferType.SPANNABLE);
            //会员等级
            switch (myselfEntity.UserLevel) {
                // A level outside 0..2 keeps the old label, but the raw value is still stored
                // below.
                case 0:
                    tv_myself_level.setText("青铜");
                    break;
                case 1:
                    tv_myself_level.setText("白金");
                    break;
                case 2:
                    tv_myself_level.setText("钻石");
                    break;
            }
            MyApplication.getInstance().spUtil.putInt("user_UserLevel", myselfEntity.UserLevel);
            //是否有消息
            if (myselfEntity.UnReadMessageCount == 0) {
                tv_message_count_myself.setVisibility(View.GONE);
            } else {
                tv_message_count_myself.setVisibility(View.VISIBLE);
                tv_message_count_myself.setText(String.valueOf(myselfEntity.UnReadMessageCount));
            }

            // The count is cached so onResume can show the badge without waiting for a network
            // round trip.
            MyApplication.getInstance().spUtil.putInt("unreadmessagecount", myselfEntity.UnReadMessageCount);

            UnReadMessageCountEntity unReadMessageCountEntity = new UnReadMessageCountEntity();
            unReadMessageCountEntity.UnReadMessageCount = myselfEntity.UnReadMessageCount;
            // This broadcasts the fresh count so other EventBus subscribers can update their own
            // badges.
            EventBus.getDefault().post(unReadMessageCountEntity);

        } else if (action.equals(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD)) {
            // The mark-read call succeeded, so the badge and cached count are cleared before the
            // notice list opens. myselfEntity.UnReadMessageCount keeps its old value until the
            // next fetch.
            tv_message_count_myself.setVisibility(View.GONE);
            MyApplication.getInstance().spUtil.putInt("unreadmessagecount", 0);
            openActivity(FindNotifyActivity.class);
        }
    }


    @Override
    public void mvpError(String action, int errorCode, String msg) {
        // Every failure stops the refresh spinner and shows the server message.
        mPtrFrame.finishRefresh();
        showToast(msg);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When logged out there is nothing to load, so the spinner is stopped right away instead
        // of waiting for a response.
        if (MyApplication.getInstance().isLogin()) {
            presenter.getMySelfInfo();
        } else {
            mPtrFrame.finishRefresh();
        }
    }

    /**
     * Binds all click handlers. throttleFirst passes the first tap and drops further taps for 2
     * seconds, so a double tap opens one screen. Most targets need login and send the user to
     * gotoLogin otherwise.
     */
    public void initDatas() {
        RxView.clicks(ll_shopping).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showToast("开发中,敬请期待!");
            }
        });
        RxView.clicks(ll_shopping1).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showToast("开发中,敬请期待!");
            }
        });
        RxView.clicks(tv_business).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(CarCertificationNewActivity.class);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(ll_myself1).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(CarCertificationNewActivity.class);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(ll_myself2).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(MyOrderActivity.class);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(ll_myself3).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(BillActivity.class);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(ll_myself7).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(OurCooperationActivity.class);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(ll_myself8).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openActivity(SeetingActivity.class);
            }
        });
        RxView.clicks(ll_myself4).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, BuyOilPackActivity.class);
                    startActivity(intent);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(ll_myself5).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(CouponsActivity.class);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(ll_myself6).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    // The invite page needs InviteCode from the loaded entity, so the tap does
                    // nothing until the data has arrived. user_id falls back to "1" when it has
                    // not been stored.
                    if (myselfEntity == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, WebViewX5InviteActivity.class);
                    intent.putExtra("url", Define.PREFIX + "/Article/Invite?UserId=" + MyApplication.getInstance().spUtil.getString("user_id", "1"));
                    intent.putExtra("title", "邀请好友");
                    intent.putExtra("InviteCode", myselfEntity.InviteCode);
                    intent.putExtra("isHind", true);
                    startActivity(intent);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(tv_myself_rz).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(RealNameActivity.class);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }

            }
        });
        RxView.clicks(iv_myself_head).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    // The loaded entity is passed to the profile screen as "data", so the tap does
                    // nothing until it exists.
                    if (myselfEntity == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MySelfInfoActivity.class);
                    intent.putExtra("data", myselfEntity);
                    startActivity(intent);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(tv_myself_phone).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    if (myselfEntity == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MySelfInfoActivity.class);
                    intent.putExtra("data", myselfEntity);
                    startActivity(intent);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(iv_myself_message).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    if (myselfEntity == null) {
                        return;
                    }
                    // With nothing unread, the notice list opens directly. Otherwise the messages
                    // are marked read first, and the list is opened from mvpData when that call
                    // returns.
                    if (myselfEntity.UnReadMessageCount == 0) {
                        openActivity(FindNotifyActivity.class);
                    } else {
                        presenter.setUnMessage();
                    }

                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(iv_myself_service).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(CustomerServiceActivity.class);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(tv_myself_withdrawal).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(WithdrawalActivity.class);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }

            }
        });
        RxView.clicks(tv_myself_recharge).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    if (myselfEntity == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    // The extra key is "blance" as spelled here, and the receiving screen must
                    // read the same key.
                    intent.putExtra("blance", myselfEntity.Balance);
                    startActivity(intent);
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(ll_change).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    // Switching to business mode stores IsBusinessChange as false, opens the
                    // business main screen and finishes the user main screen.
                    MyApplication.getInstance().spUtil.putBoolean("IsBusinessChange", false);
                    openActivity(MainBusinessActivity.class);
                    MainUserActivity.getMainTabActivity().finish();
                } else {
                    MyApplication.getInstance().gotoLogin();
                }

            }
        });
    }

    //刷新数据
    private boolean isResh;

    /**
     * This only raises a flag. The refetch happens on the next onResume, and only while logged in.
     */
    public void onEventMainThread(ReshEntity reshEntity) {
        isResh = true;
    }

}
