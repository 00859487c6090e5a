/*
 * Shows a pull-to-refresh list of FindEntity items under a header that holds oil prices, a
 * location label, shortcut tiles and two filter controls. It handles the presenter's results
 * through the mvpData, mvpError, mvpType and mvpLoading callbacks, which are told apart by action
 * strings. Lifecycle hooks start the work: initData builds the adapter and header and asks for the
 * first page, while onVisible and onResume fetch the city or the price header. The flagged mvpData
 * either replaces or appends to mFindList, which the adapter reads directly. The city and distance
 * filters live in chooseCity and chooseJL and are sent with each list request, and the unread
 * badge is kept in stored preferences.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5InviteActivity;
import com.torsatec.gasoline.model.account.activityuser.CarActivity;
import com.torsatec.gasoline.model.account.activityuser.FindInfoActivity;
import com.torsatec.gasoline.model.account.activityuser.FindNotifyActivity;
import com.torsatec.gasoline.model.account.activityuser.SearchIllegalActivity;
import com.torsatec.gasoline.model.account.adapter.FindAdapter;
import com.torsatec.gasoline.model.account.entity.ChangeCenterTopEntity;
import com.torsatec.gasoline.model.account.entity.ChangeCenterSubmitEntity;
import com.torsatec.gasoline.model.account.entity.FindEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.entity.UnReadMessageCountEntity;
import com.torsatec.gasoline.model.account.iView.IFindView;
import com.torsatec.gasoline.model.account.presenter.FindPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.widget.dialog.ChangeCenterDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class FindFragment extends BaseFragment implements IFindView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Created with this fragment as its view, and it is the only presenter returned by
     * getPresenterArray.
     */
    private FindPresenter findPresenter = new FindPresenter(this);
    private View mContentView;
    private TextView tv_head_find_loaction;
    SmartRefreshLayout mPtrFrame;
    RecyclerView mRecyclerView;
    private FindAdapter mFindAdapter;
    /**
     * The adapter is built on this same list instance in initData, and mvpData changes it in place
     * before notifying, so reassigning the field would leave the adapter showing the old list.
     */
    private List<FindEntity> mFindList = new ArrayList<>();
    RelativeLayout rl_classify_find_one, rl_classify_find_two, rl_classify_find_one2, rl_classify_find_two2;
    /**
     * Set to 1 before the city picker opens and to 2 before the distance picker opens, then passed
     * to the presenter with the current value.
     */
    private int chooseType;
    TextView topCenter;
    TextView tv_message_count_find;
    /**
     * Each header filter control has a twin with the 2 suffix, and mvpType and the click handlers
     * update both texts or both arrows together.
     */
    TextView tv_classify_find_one, tv_classify_find_two, tv_classify_find_one2, tv_classify_find_two2;
    ImageView topCenterRight, iv_classify_find_one, iv_classify_find_two, iv_classify_find_one2, iv_classify_find_two2, iv_data_empty2;
    LinearLayout ll_head_top_find2;
    private TextView tv_1, tv_2, tv_3,tv_7;
    private ChangeCenterDialog changeCenterDialog;
    /**
     * Null until the price response arrives in mvpData; onVisible only fetches again while it is
     * still null.
     */
    private List<ChangeCenterTopEntity> topEntity;
    RelativeLayout rl_gift4, rl_gift5, rl_gift6;
    View status_bar_fix; //补状态栏view

    @Override
    protected View getContentView() {
        // Inflated with a null parent and kept in mContentView.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.frag_find, null);
        return mContentView;
    }

    @Override
    protected void initBundleData() {
        // getCity declares IOException, which is only logged, so the fragment carries on without a
        // city; onVisible retries while no prices are loaded and ProvinceID is still empty.
        try {
            findPresenter.getCity(getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        topCenter.setText("发现");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//4.4
            status_bar_fix.setVisibility(View.GONE);//4.4以下隐藏状态栏高度占位布局
        } else {
            // Height comes from the main tab activity's StatusBarHeight, falling back to 0 when
            // getMainTabActivity returns null, so the spacer collapses instead of throwing.
            status_bar_fix.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainUserActivity.getMainTabActivity() == null ? 0 : MainUserActivity.getMainTabActivity().StatusBarHeight));
        }

        // This fragment handles both the pull-to-refresh and the load-more gesture itself.
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        topCenterRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Because the adapter wraps mFindList itself, later additions from mvpData show up after
        // notifyDataSetChanged.
        mFindAdapter = new FindAdapter(getActivity(), R.layout.item_find, mFindList);
        // The header is inflated here and bound by findViewHead below; until then tv_1 and the
        // other header views are null, which is why mvpData and setLocation check for null.
        View head_frag_find = View.inflate(mContext, R.layout.head_frag_find, null);
        mFindAdapter.addHeaderView(head_frag_find);
        mRecyclerView.setAdapter(mFindAdapter);
        mFindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), FindInfoActivity.class);
                // The position is used directly as an index into mFindList, so it must be the
                // data index, not counting the header view.
                intent.putExtra("BusId", mFindList.get(position).Id);
                intent.putExtra("data", (Serializable) mFindList.get(position));
                startActivity(intent);
            }
        });

        mFindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_goto) {
                    // Only the rl_goto child starts navigation, passing the tapped item's
                    // longitude, latitude and name to the presenter.
                    findPresenter.startNavi(getActivity(), mFindList.get(position).Longitude, mFindList.get(position).Latitude, mFindList.get(position).Name);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header added above, so any other first visible position means
                // the header has scrolled off and ll_head_top_find2 is shown in its place. The
                // cast relies on the LinearLayoutManager set in initView.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    ll_head_top_find2.setVisibility(View.GONE);
                } else {
                    ll_head_top_find2.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewHead(head_frag_find);
        // The first page is only requested while the list is empty, so rebuilding the view over an
        // already filled list does not fetch again; the first request uses chooseCity "-1" and
        // chooseJL "0".
        if (CollectionUtils.isEmpty(mFindList)) {
            findPresenter.getCenterInfo(chooseCity, chooseJL, true, false);
        }
    }

    /**
     * When true, onResume clears it and reloads the city or the price header once.
     */
    private boolean isResh;

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs only while no prices have arrived. With no ProvinceID the city is looked up first;
        // otherwise the prices are fetched and the stored province is shown, or "定位失败" if none is
        // saved.
        if (topEntity == null) {
            if (StringUtil.empty(findPresenter.ProvinceID)) {
                try {
                    findPresenter.getCity(getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                findPresenter.getCenterTopInfo(false);
                tv_head_find_loaction.setText(MyApplication.getInstance().spUtil.getString("loaction_province", "定位失败"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isResh) {
            // Cleared before reloading so one setting of the flag causes one reload.
            isResh = false;
            if (StringUtil.empty(findPresenter.ProvinceID)) {
                try {
                    findPresenter.getCity(getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                findPresenter.getCenterTopInfo(false);
                tv_head_find_loaction.setText(MyApplication.getInstance().spUtil.getString("loaction_province", "定位失败"));
            }
        }

        // A logged-in user sees the stored "unreadmessagecount" in the badge, hidden at 0; with a
        // stored 3 the badge shows "3". A logged-out user gets the badge hidden and the stored
        // count reset to 0.
        if (MyApplication.getInstance().isLogin()) {
            if (MyApplication.getInstance().spUtil.getInt("unreadmessagecount", 0) == 0) {
                tv_message_count_find.setVisibility(View.GONE);
            } else {
                tv_message_count_find.setVisibility(View.VISIBLE);
                tv_message_count_find.setText(String.valueOf(MyApplication.getInstance().spUtil.getInt("unreadmessagecount", 0)));
            }
        } else {
            tv_message_count_find.setVisibility(View.GONE);
            MyApplication.getInstance().spUtil.putInt("unreadmessagecount", 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) { //上拉加载更多
        // Keeps the current city and distance filters; the third argument is false here and true
        // for refresh.
        findPresenter.getCenterInfo(chooseCity, chooseJL, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) { //下拉刷新
        // A refresh reloads both the first list page and the price header.
        findPresenter.getCenterInfo(chooseCity, chooseJL, true, false);
        findPresenter.getCenterTopInfo(false);
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's right button is handled. With no unread messages it opens the notice
        // list directly; otherwise setUnMessage runs first and the notice list opens from mvpData
        // once the URL_USERMESSAGE_UPDATEMESSAGEISREAD result clears the badge. Logged-out users
        // are sent to login.
        if (v.getId() == R.id.tv_topbar_title_right) {
            if (MyApplication.getInstance().isLogin()) {
                if (MyApplication.getInstance().spUtil.getInt("unreadmessagecount", 0) == 0) {
                    openActivity(FindNotifyActivity.class);
                } else {
                    findPresenter.setUnMessage();
                }
            } else {
                MyApplication.getInstance().gotoLogin();
            }
        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{findPresenter};
    }

    @Override
    public void mvpLoading(String actionType, boolean isShow) {
        // A hidden fragment does not open a new dialog, but a dialog that is already showing can
        // still be dismissed by a later call.
        if (!isVisible && !pd.isShowing()) {
            return;
        }
        if (isShow) {
            if (null != pd) {
                pd.show();
            }
        } else {
            if (null != pd) {
                pd.dismiss();
            }
        }
    }

    @Override
    public <M> void mvpData(String actionType, M model, Boolean b) {
        // With the flag true the result replaces the list, ends the refresh spinner and toggles
        // the empty image, so an empty or null result clears the list and shows iv_data_empty2.
        // With it false the load-more spinner ends and the result is appended; an empty or null
        // page leaves the list and adapter untouched.
        if (b) {
            mPtrFrame.finishRefresh();
            // Unchecked cast: the model has to be a List<FindEntity> or null.
            List<FindEntity> model1 = (List<FindEntity>) model;
            mFindList.clear();
            if (model1 != null) {
                mFindList.addAll(model1);
            }
            mFindAdapter.notifyDataSetChanged();
            if (CollectionUtils.isNotEmpty(model1)) {
                iv_data_empty2.setVisibility(View.GONE);
            } else {
                iv_data_empty2.setVisibility(View.VISIBLE);
            }
        } else {
            mPtrFrame.finishLoadMore();
            List<FindEntity> model1 = (List<FindEntity>) model;
            if (CollectionUtils.isNotEmpty(model1)) {
                mFindList.addAll(model1);
                mFindAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public <M> void mvpData(String actionType, M model) {
        // Results are told apart by action string; an action matching no branch is ignored.
        if (Define.URL_BUSINESS_GETTODAYOILPRICE.equals(actionType)) {
            // tv_1 stays null until findViewHead binds the header, so an early price response is
            // dropped and topEntity stays null, letting onVisible fetch again.
            if (null == tv_1) {
                return;
            }
            topEntity = (List<ChangeCenterTopEntity>) model;
            for (ChangeCenterTopEntity item : topEntity) {
                // OilType picks the label: 0 goes to tv_1, 1 to tv_2, 2 to tv_7 and 3 to tv_3, and
                // other types are skipped. An item with OilType 2 and OilPrices 7.5 shows "7.5元/升"
                // in tv_7.
                switch (item.OilType) {
                    case 0:
                        tv_1.setText(item.OilPrices + "元/升");
                        break;
                    case 1:
                        tv_2.setText(item.OilPrices + "元/升");
                        break;
                    case 2:
                        tv_7.setText(item.OilPrices + "元/升");
                        break;
                    case 3:
                        tv_3.setText(item.OilPrices + "元/升");
                        break;
                }
            }
        } else if ("action_submit".equals(actionType)) {
            showToast("发布成功");
            if (null != changeCenterDialog) {
                changeCenterDialog.dismiss();
            }
        }else if (actionType.equals(Define.URL_UserInfos_GetUserInfo)) {
            // Null user info stops here, so no invite page opens.
            MyselfEntity myselfEntity = (MyselfEntity) model;
            if(null == myselfEntity){
                return;
            }
            Intent intent = new Intent(mContext, WebViewX5InviteActivity.class);
            // The page address joins Define.PREFIX, the article path and the stored user_id, using
            // "1" when none is saved; the invite code comes from the returned user info.
            intent.putExtra("url", Define.PREFIX + "/Article/Invite?UserId=" + MyApplication.getInstance().spUtil.getString("user_id", "1"));
            intent.putExtra("title", "邀请好友");
            intent.putExtra("InviteCode", myselfEntity.InviteCode);
            intent.putExtra("isHind", true);//判断上面的title是否隐藏之用
            startActivity(intent);
        }else if (actionType.equals(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD)) {
            // After the server marks messages read, the badge is hidden and the stored count
            // zeroed before the notice list opens.
            tv_message_count_find.setVisibility(View.GONE);
            MyApplication.getInstance().spUtil.putInt("unreadmessagecount", 0);
            openActivity(FindNotifyActivity.class);
        }
    }

    @Override
    public void mvpError(String actionType, int errorCode, String errorMessage) {
        // A failed URL_TRADING_P2P_TRADING_INFO request ends both spinners so the list does not
        // stay in a loading state. A location error without fine location permission requests it
        // with request code 101, and every error is shown as a toast.
        if(actionType.equals(Define.URL_TRADING_P2P_TRADING_INFO)){
            mPtrFrame.finishRefresh();
            mPtrFrame.finishLoadMore();
        }else if (actionType.equals(findPresenter.ACTION_LOCATION)) {
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
            if (!EasyPermissions.hasPermissions(getActivity(), perms)) {  //判断是否拥有定位权限
                EasyPermissions.requestPermissions(this, "需要权限", 101, perms); //没有就请求
            }
        }
        showToast(errorMessage);
    }

    @Override
    public void mvpType(int type, String data, String label) {
        // Type 1 comes from the city picker and 2 from the distance picker, and -1 only resets all
        // four arrows to down. Picking the current value changes nothing but the arrows. With
        // chooseCity "-1", picking data "5" sets both city labels and requests the first page with
        // ("5", chooseJL, true, true).
        switch (type) {
            case 1:
                if (!data.equals(chooseCity)) {
                    chooseCity = data;
                    tv_classify_find_one.setText(label);
                    tv_classify_find_one2.setText(label);
                    findPresenter.getCenterInfo(chooseCity, chooseJL, true, true);
                }
                iv_classify_find_one.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_find_one2.setImageResource(R.drawable.img_updated_day_down);
                break;
            case 2:
                if (!data.equals(chooseJL)) {
                    chooseJL = data;
                    tv_classify_find_two.setText(label);
                    tv_classify_find_two2.setText(label);
                    findPresenter.getCenterInfo(chooseCity, chooseJL, true, true);
                }
                iv_classify_find_two.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_find_two2.setImageResource(R.drawable.img_updated_day_down);
                break;
            case -1:
                iv_classify_find_one.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_find_one2.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_find_two.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_find_two2.setImageResource(R.drawable.img_updated_day_down);
                break;
        }
    }

    /**
     * Field initializers run when the object is created, so these defaults hold before any
     * lifecycle method, even though they are declared down here.
     */
    private String chooseCity = "-1"; //选择城市值
    private String chooseJL = "0"; //选择距离


    /**
     * Binds the header views into fields and wires their clicks; it has to run before the price
     * response can update tv_1 and the other price labels.
     */
    private void findViewHead(View head_frag_find) {
        tv_1 = (TextView) head_frag_find.findViewById(R.id.tv_1);
        tv_2 = (TextView) head_frag_find.findViewById(R.id.tv_2);
        tv_7 = (TextView) head_frag_find.findViewById(R.id.tv_7);
        tv_3 = (TextView) head_frag_find.findViewById(R.id.tv_3);
        tv_head_find_loaction = (TextView) head_frag_find.findViewById(R.id.tv_head_find_loaction);
        rl_classify_find_one = (RelativeLayout) head_frag_find.findViewById(R.id.rl_classify_find_one);
        rl_classify_find_two = (RelativeLayout) head_frag_find.findViewById(R.id.rl_classify_find_two);
        tv_classify_find_one = (TextView) head_frag_find.findViewById(R.id.tv_classify_find_one);
        tv_classify_find_two = (TextView) head_frag_find.findViewById(R.id.tv_classify_find_two);
        iv_classify_find_one = (ImageView) head_frag_find.findViewById(R.id.iv_classify_find_one);
        iv_classify_find_two = (ImageView) head_frag_find.findViewById(R.id.iv_classify_find_two);
        rl_gift4 = (RelativeLayout) head_frag_find.findViewById(R.id.rl_gift4);
        rl_gift5 = (RelativeLayout) head_frag_find.findViewById(R.id.rl_gift5);
        rl_gift6 = (RelativeLayout) head_frag_find.findViewById(R.id.rl_gift6);
        iv_data_empty2 = (ImageView) head_frag_find.findViewById(R.id.iv_data_empty2);
        // Each click stream passes only the first click in any one-second window, so two taps 300
        // ms apart open one screen. rl_gift4 and rl_gift5 open screens directly, and all three
        // tiles send logged-out users to login.
        RxView.clicks(rl_gift4).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(CarActivity.class);
                }else{
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(rl_gift5).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    openActivity(SearchIllegalActivity.class);
                }else{
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(rl_gift6).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    // The screen opens later, when the URL_UserInfos_GetUserInfo result reaches
                    // mvpData and opens the invite page.
                    findPresenter.getMySelfInfo();
                }else{
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
        RxView.clicks(rl_classify_find_one).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Each filter row sets chooseType, opens the picker anchored on the tapped row
                // with the current value, and turns both arrows up until mvpType turns them down
                // again.
                chooseType = 1;
                findPresenter.gotoChooseCity(getActivity(), rl_classify_find_one, chooseType, chooseCity);
                iv_classify_find_one.setImageResource(R.drawable.img_updated_day_up);
                iv_classify_find_one2.setImageResource(R.drawable.img_updated_day_up);
            }
        });
        RxView.clicks(rl_classify_find_one2).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                chooseType = 1;
                findPresenter.gotoChooseCity(getActivity(), rl_classify_find_one2, chooseType, chooseCity);
                iv_classify_find_one.setImageResource(R.drawable.img_updated_day_up);
                iv_classify_find_one2.setImageResource(R.drawable.img_updated_day_up);
            }
        });
        RxView.clicks(rl_classify_find_two).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                chooseType = 2;
                findPresenter.gotoChooseJL(getActivity(), rl_classify_find_two, chooseType, chooseJL);
                iv_classify_find_two.setImageResource(R.drawable.img_updated_day_up);
                iv_classify_find_two2.setImageResource(R.drawable.img_updated_day_up);
            }
        });
        RxView.clicks(rl_classify_find_two2).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                chooseType = 2;
                findPresenter.gotoChooseJL(getActivity(), rl_classify_find_two2, chooseType, chooseJL);
                iv_classify_find_two.setImageResource(R.drawable.img_updated_day_up);
                iv_classify_find_two2.setImageResource(R.drawable.img_updated_day_up);
            }
        });
    }

    public void onEventMainThread(ChangeCenterSubmitEntity item) {
        // Both fields must be non-empty, or a toast is shown and nothing is sent.
        if(StringUtil.empty(item.price)){
            showToast("请输入价格");
            return;
        }
        if(StringUtil.empty(item.num)){
            showToast("请输入数量");
            return;
        }
        // pd is replaced by a dialog built from pd1 with the message "提交中", so mvpLoading shows
        // that dialog while the submit runs.
        pd1.setMessage("提交中");
        pd = pd1.create();
        findPresenter.getSubmit(item.chooseType, item.price, item.num, true);
    }

    /**
     * The event's content is not read; the badge is worked out again from the stored count by the
     * same rules as onResume.
     */
    public void onEventMainThread(UnReadMessageCountEntity item) {
        if (MyApplication.getInstance().isLogin()) {
            if (MyApplication.getInstance().spUtil.getInt("unreadmessagecount", 0) == 0) {
                tv_message_count_find.setVisibility(View.GONE);
                MyApplication.getInstance().spUtil.putInt("unreadmessagecount", 0);
            } else {
                tv_message_count_find.setVisibility(View.VISIBLE);
                tv_message_count_find.setText(String.valueOf(MyApplication.getInstance().spUtil.getInt("unreadmessagecount", 0)));
            }
        } else {
            tv_message_count_find.setVisibility(View.GONE);
            MyApplication.getInstance().spUtil.putInt("unreadmessagecount", 0);
        }
    }

    public void setLocation() {
        // Returns without doing anything while the header is not yet bound; otherwise shows the
        // stored province or "定位失败".
        if (tv_head_find_loaction == null) return;
        tv_head_find_loaction.setText(MyApplication.getInstance().spUtil.getString("loaction_province", "定位失败"));
    }

}
