/*
 * Home tab screen: a list of nearby gas stations in a RecyclerView, with a header holding a
 * banner, two scrolling text tickers, a filter bar and an optional map mode. initData, lifecycle
 * hooks, pull-to-refresh and filter picks call HomePresenter. The presenter answers through
 * mvpData, mvpDataList, mvpError and mvpType, which branch on the request URL or type code and
 * store results in the list fields. The three filter ids (chooseYHID, choosePPID, chooseJLID) are
 * passed together on every station request. getContentView must run before initView, because
 * initView looks up the map through the view it keeps, and isPrepared gates refetches in onVisible
 * until initData has run.
 */
package com.torsatec.gasoline.model.account.fragment;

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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5InviteActivity;
import com.torsatec.gasoline.model.account.activityuser.BuyOilPackActivity;
import com.torsatec.gasoline.model.account.activityuser.GasoLineInfoActivity;
import com.torsatec.gasoline.model.account.activityuser.NotifyActivity;
import com.torsatec.gasoline.model.account.adapter.HomeAdapter;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.model.account.entity.HomeListEntity;
import com.torsatec.gasoline.model.account.entity.HomeOrderEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.entity.ReshHomeEntity;
import com.torsatec.gasoline.model.account.iView.IHomeView;
import com.torsatec.gasoline.model.account.presenter.HomePresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.UpDownViewSwitcher;
import com.torsatec.gasoline.widget.autoscrollviewpager.BGABanner;
import com.torsatec.gasoline.widget.stateview.StateView;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import butterknife.BindView;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 主界面--首页
 */
public class HomeFragment extends BaseFragment implements IHomeView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Built with this fragment as its view, so the presenter's answers come back to the mvp*
     * methods below; getPresenterArray hands the same instance to the base class.
     */
    private HomePresenter mHomePresenter = new HomePresenter(this);
    private HomeAdapter homeAdapter;
    /**
     * The same list instance is given to HomeAdapter in initView, so responses change it in place
     * with clear and addAll and never reassign it. The click handlers also index into it.
     */
    private List<HomeListEntity> mHomeList = new ArrayList<>();
    /**
     * Replaced on each banner response; onVisible and onInvisible use whether it is empty to
     * decide between starting or stopping auto-play and fetching again.
     */
    private List<HomeBannerEntity> mListBanner = new ArrayList<>();
    private List<HomeOrderEntity> mHomeOrderEntities = new ArrayList<>();
    private List<ArticleListEntity> articleListEntities = new ArrayList<>();

    //////////////////选择归类
    private int chooseYHID = 0;
    /**
     * The three filter values passed, in this order, to every getBusinessList call. mvpType
     * changes them when the user picks a filter. The brand filter starts at -1, while the other
     * two start at 0.
     */
    private int choosePPID = -1;
    private int chooseJLID = 0;
    /**
     * Set to 1, 2 or 3 by the filter taps before the picker opens; these numbers match the cases
     * handled in mvpType.
     */
    private int chooseType;
    /**
     * Stays false until initData has sent its first requests, so onVisible does not send duplicate
     * requests before that.
     */
    private boolean isPrepared = false;

    @BindView(R.id.mPtrFrame)
    SmartRefreshLayout mPtrFrame;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_data_empty)
    ImageView iv_data_empty;

    @BindView(R.id.status_bar_fix)
    View status_bar_fix;
    @BindView(R.id.ll_head_top)
    LinearLayout ll_head_top;

    /**
     * Header widgets not bound by BindView: they live in the banner header layout inflated in
     * initView and are looked up in findViewHead.
     */
    BGABanner banner;
    LinearLayout more_ll;
    /**
     * Filled in initView before findViewHead runs, because findViewHead and the banner adapter
     * both size the banner as screen[0] / 2.
     */
    private int[] screen;
    RelativeLayout rl_classify_one, rl_classify_two, rl_classify_three, rl_classify_four;
    TextView tv_classify_one, tv_classify_two, tv_classify_three, tv_classify_four;
    ImageView iv_classify_one, iv_classify_two, iv_classify_three;
    View view1;
    UpDownViewSwitcher viewSwitcher;
    UpDownViewSwitcher viewSwitcher_order;

    private View mContentView;

    @BindView(R.id.btn_regist)
    TextView btn_regist;

    /**
     * The "2" controls belong to ll_head_top2, a fixed copy of the filter bar. Each filter change
     * updates the text and arrow of both copies so that they stay in step.
     */
    @BindView(R.id.rl_classify_one2)
    RelativeLayout rl_classify_one2;
    @BindView(R.id.iv_classify_one2)
    ImageView iv_classify_one2;
    @BindView(R.id.tv_classify_one2)
    TextView tv_classify_one2;
    @BindView(R.id.rl_classify_two2)
    RelativeLayout rl_classify_two2;
    @BindView(R.id.iv_classify_two2)
    ImageView iv_classify_two2;
    @BindView(R.id.tv_classify_two2)
    TextView tv_classify_two2;
    @BindView(R.id.rl_classify_three2)
    RelativeLayout rl_classify_three2;
    @BindView(R.id.iv_classify_three2)
    ImageView iv_classify_three2;
    @BindView(R.id.tv_classify_three2)
    TextView tv_classify_three2;
    @BindView(R.id.rl_classify_four2)
    RelativeLayout rl_classify_four2;
    @BindView(R.id.tv_classify_four2)
    TextView tv_classify_four2;
    @BindView(R.id.ll_head_top2)
    LinearLayout ll_head_top2;
    /**
     * Bound here and looked up again in initView through mContentView.
     */
    @BindView(R.id.mp_home_map)
    MapView mapview;

    /**
     * Fetched from mapview only once, in initView, and kept afterwards.
     */
    BaiduMap baiduMap;

    /**
     * Set in onShowMAP from stored preference strings; a missing value parses as 0.0.
     */
    private double Latitud, Longitude;

    @BindView(R.id.ll_home_location_map)
    LinearLayout ll_home_location_map;

    //是否显示地图
    private boolean isShowMap = false;
    //第一个展示标签是不是显示
    private boolean isShowTop;
    //加载失败时的重试按钮
    @BindView(R.id.state_view_retry)
    View mStateViewRetry;
    //返回首页时是否重新加载列表
    private boolean isResh = false;

    @BindView(R.id.mStateView)
    StateView mStateView;

    /**
     * Written by the scroll listener and read by the fixed-bar map toggle, so that leaving map
     * mode restores the header state that matches the current scroll.
     */
    private int fistVisibleItem;

    @Override
    protected View getContentView() {
        // Inflated without a parent and kept in mContentView, because initView finds the map view
        // through it.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.frag_home, null);
        return mContentView;
    }

    @Override
    protected void initView() {
        // Below KitKat the status-bar spacer is hidden. Otherwise its height is the main
        // activity's StatusBarHeight, or 0 if that activity is not available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            status_bar_fix.setVisibility(View.GONE);
        } else {
            status_bar_fix.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    MainUserActivity.getMainTabActivity() == null ? 0 : MainUserActivity.getMainTabActivity().StatusBarHeight));
        }

        screen = Utils.getScreenSize(getActivity());

        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);

        // The retry button only switches the state view back to loading; no request is sent here.
        mStateViewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                mStateView.setCurrentState(StateView.STATE_LOADING);
           }
       });

        //地图相关
        mapview = (MapView) mContentView.findViewById(R.id.mp_home_map);
        if (baiduMap == null) {
            baiduMap = mapview.getMap();
        }
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Turns on the my-location layer, so that setMyLocationData in onShowMAP has something to
        // draw.
        baiduMap.setMyLocationEnabled(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter receives the mHomeList reference, which is why the list must only be changed
        // in place.
        homeAdapter = new HomeAdapter(getActivity(), R.layout.item_home, mHomeList);

        // The header must be added, and its widgets wired by findViewHead, before the adapter is
        // attached and before any data arrives.
        View view = View.inflate(mContext, R.layout.head_frag_banner, null);
        homeAdapter.addHeaderView(view);
        findViewHead(view);

        mRecyclerView.setAdapter(homeAdapter);

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //加油点详情
                Intent intent = new Intent(getActivity(), GasoLineInfoActivity.class);
                // Position is used directly as an index into mHomeList, so the header row is not
                // counted in it.
                intent.putExtra("BusId", mHomeList.get(position).Id);
                // Passes the current oil-type filter id and the label shown in tv_classify_one.
                // The btn_regist handler sends the same extras for the first station.
                intent.putExtra("OilType", chooseYHID);
                intent.putExtra("OilTypeDes", tv_classify_one.getText().toString().trim());
                intent.putExtra("data", (Serializable) mHomeList.get(position));
                startActivity(intent);
            }
        });

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the rl_goto child is handled. Longitude is passed before latitude to
                // startNavi, together with the station name.
                if (view.getId() == R.id.rl_goto) {
                    mHomePresenter.startNavi(getActivity(), mHomeList.get(position).Longitude, mHomeList.get(position).Latitude, mHomeList.get(position).Name);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because a LinearLayoutManager is installed a few lines above.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //第一个可见子项的Position
                fistVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Position 0 is the header view added in initView. While it is the first visible
                // row, the fixed bar is hidden and the spacer is transparent. Once it scrolls
                // away, the bar shows over a black spacer.
                if (fistVisibleItem == 0) {
                    isShowTop=false;
                    ll_head_top2.setVisibility(View.GONE);
                    status_bar_fix.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                } else {
                    isShowTop=true;
                    ll_head_top2.setVisibility(View.VISIBLE);
                    status_bar_fix.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Sends the banner, article and first station-page requests together. isPrepared becomes
        // true only after all three have been sent.
        mHomePresenter.getBanner();//广告
        mHomePresenter.getArticle(); // 平台信息
        mStateView.setCurrentState(StateView.STATE_LOADING);
        // The fourth argument is true for a first load or refresh and false only from onLoadMore.
        // The last flag is true only for calls made by filter changes in mvpType.
        mHomePresenter.getBusinessList(chooseYHID, choosePPID, chooseJLID, true, false);
        isPrepared = true;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Each section either resumes auto-play when it already has data, or asks for it again
        // once initData has run.
        if (CollectionUtils.isNotEmpty(mListBanner)) {
            banner.startAutoPlay();
        } else {
            if (isPrepared)
                mHomePresenter.getBanner();
        }
        if (CollectionUtils.isNotEmpty(articleListEntities)) {
            viewSwitcher.startAutoPlay();
        } else {
            if (isPrepared)
                mHomePresenter.getArticle();
        }
        // Orders are not requested here; onResume asks for them every time.
        if (CollectionUtils.isNotEmpty(mHomeOrderEntities)) {
            viewSwitcher_order.startAutoPlay();
        }
        // Reloads the first page of stations if the list is still empty, for example after a
        // failed first request.
        if (CollectionUtils.isEmpty(mHomeList) && isPrepared)
            mHomePresenter.getBusinessList(chooseYHID, choosePPID, chooseJLID, true, false);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        // Stops auto-play only for widgets that were filled, matching what onVisible started.
        if (CollectionUtils.isNotEmpty(mListBanner)) {
            banner.stopAutoPlay();
        }
        if (CollectionUtils.isNotEmpty(articleListEntities)) {
            viewSwitcher.stopAutoPlay();
        }
        if (CollectionUtils.isNotEmpty(mHomeOrderEntities)) {
            viewSwitcher_order.stopAutoPlay();
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Asks for the next page with the current filters; mvpDataList appends the result.
        mHomePresenter.getBusinessList(chooseYHID, choosePPID, chooseJLID, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Asks for the first page again; mvpDataList replaces the list contents.
        mHomePresenter.getBusinessList(chooseYHID, choosePPID, chooseJLID, true, false);
    }

    @Override
    public void onClick(View v) {
        // more_ll is the only view registered with this listener, in findViewHead.
        switch (v.getId()) {
            case R.id.more_ll://查看更多
                openActivity(NotifyActivity.class);
                break;
        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mHomePresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isShow) {
        // When the fragment is hidden and no dialog is open, nothing happens. So a hidden fragment
        // never opens the progress dialog, but it can still dismiss one that is open.
        if (!isVisible && !pd.isShowing()) return;
        if (isShow) {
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
        // Results are told apart by the request URL; the branches cover banner, articles, latest
        // orders and user info.
        if (Define.URL_INDEX_MOBILESLIDE.equals(url)) {//广告

            // A banner or article response is enough to leave the loading state and reveal
            // btn_regist.
            mStateView.setCurrentState(StateView.STATE_CONTENT);
            btn_regist.setVisibility(View.VISIBLE);

            mListBanner = (List<HomeBannerEntity>) data;
            // When the banner list is empty, no delegate, adapter or data is set, so the banner
            // keeps whatever it showed before.
            if (CollectionUtils.isNotEmpty(mListBanner)) {
                banner.setDelegate(new BGABanner.Delegate<View, HomeBannerEntity>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, HomeBannerEntity model, int position) {
                        String url = model.HttpUrl;
                        // Only URLs starting with "http" do anything. The oil-pack URL and the
                        // invite URL need a login. The invite tap first fetches user info, and the
                        // invite page opens later from the user-info branch of mvpData. Any other
                        // URL opens the generic web view.
                        if (StringUtil.notEmpty(url) && url.startsWith("http")) {
                            if (url.contains("Account/BuyOilbag")) {
                                if (MyApplication.getInstance().isLogin()) {
                                    Intent intent = new Intent(mContext, BuyOilPackActivity.class);
                                    startActivity(intent);
                                } else {
                                    MyApplication.getInstance().gotoLogin();
                                }
                            } else if (url.contains("Article/Invite")) {
                                if (MyApplication.getInstance().isLogin()) {
                                    mHomePresenter.getMySelfInfo();
                                } else {
                                    MyApplication.getInstance().gotoLogin();
                                }
                            } else {
                                Intent intent = new Intent(mContext, WebViewX5Activity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", "活动详情");
                                intent.putExtra("isHind",false);
                                startActivity(intent);
                            }

                        }
                    }
                });
                banner.setAdapter(new BGABanner.Adapter<View, HomeBannerEntity>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, HomeBannerEntity model, int position) {

                        ImageView imageView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                        // Makes each banner image half of screen[0] high; for example, 1080 gives
                        // 540 pixels, matching the banner height set in findViewHead.
                        layoutParams.height = screen[0] / 2;
                        imageView.setLayoutParams(layoutParams);
                        ImageLoader.displayImage2(mContext, imageView, model.ImgUrl, R.drawable.holder_img);
                    }
                });
                banner.setData(R.layout.homerecycle_top_banner_content, mListBanner, null);
            }
        } else if (Define.URL_ARTICLE_GETARTICLELIST.equals(url)) {//平台信息
            mStateView.setCurrentState(StateView.STATE_CONTENT);
            btn_regist.setVisibility(View.VISIBLE);

            // The listener reads this field each time it switches, so a later response is picked
            // up without setting the listener again.
            articleListEntities = (List<ArticleListEntity>) data;
            viewSwitcher.setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchNextViewListener() {
                @Override
                public void switchTONextView(View nextView, int pos) {
                    if (nextView == null) {
                        return;
                    }
                    if (CollectionUtils.isEmpty(articleListEntities)) {
                        ((TextView) nextView.findViewById(R.id.switch_title_text)).setText("暂无新公告");
                    } else {
                        // The switcher position wraps around the list: with 3 articles, position 7
                        // shows index 7 % 3 = 1. Title and Id are captured for the click handler.
                        final String title = articleListEntities.get(pos % articleListEntities.size()).Title;
                        final int Id = articleListEntities.get(pos % articleListEntities.size()).Id;
                        ((TextView) nextView.findViewById(R.id.switch_title_text)).setText(title);

                        nextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CollectionUtils.isEmpty(articleListEntities))
                                    return;
                                Intent intent = new Intent(mContext, WebViewX5Activity.class);
                                // The article page URL is URL_ARTICLE_INDEX_ID with the article id
                                // appended.
                                intent.putExtra("url", Define.URL_ARTICLE_INDEX_ID + Id);
                                intent.putExtra("title", title);
                                intent.putExtra("isHind",false);
                                startActivity(intent);
                            }
                        });
                    }
                }
            });
            viewSwitcher.setContentLayout(R.layout.switch_view);
            // With no articles, auto-play stops and the listener shows the "no notice" placeholder
            // text.
            if (CollectionUtils.isEmpty(articleListEntities)) {
                viewSwitcher.stopAutoPlay();
            }
        } else if (Define.URL_ADVERTISE_GETORDERLIST.equals(url)) {//最新订单
            // Same wrapping pattern as the article ticker, but order rows get no click handler.
            mHomeOrderEntities = (List<HomeOrderEntity>) data;
            viewSwitcher_order.setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchNextViewListener() {
                @Override
                public void switchTONextView(View nextView, int pos) {
                    if (nextView == null) {
                        return;
                    }
                    if (CollectionUtils.isEmpty(mHomeOrderEntities)) {
                        ((TextView) nextView.findViewById(R.id.switch_title_text)).setText("暂无新订单信息");
                    } else {
                        final String title = mHomeOrderEntities.get(pos % mHomeOrderEntities.size()).Content;
                        final int Id = mHomeOrderEntities.get(pos % mHomeOrderEntities.size()).UserID;
                        ((TextView) nextView.findViewById(R.id.switch_title_text)).setText(title);
                    }
                }
            });
            viewSwitcher_order.setContentLayout(R.layout.switch_view_order);
            if (CollectionUtils.isEmpty(mHomeOrderEntities)) {
                viewSwitcher_order.stopAutoPlay();
            }
        } else if (url.equals(Define.URL_UserInfos_GetUserInfo)) {
            // Reached after the invite banner calls getMySelfInfo. A null result ends here without
            // opening the page. The user id comes from stored preferences and falls back to "1".
            MyselfEntity myselfEntity = (MyselfEntity) data;
            if (null == myselfEntity)
                return;
            Intent intent = new Intent(mContext, WebViewX5InviteActivity.class);
            intent.putExtra("url", Define.PREFIX + "/Article/Invite?UserId=" + MyApplication.getInstance().spUtil.getString("user_id", "1"));
            intent.putExtra("title", "邀请好友");
            intent.putExtra("InviteCode", myselfEntity.InviteCode);
            intent.putExtra("isHind",true);
            startActivity(intent);
        }
    }

    @Override
    public <M> void mvpDataList(String url, M data, boolean isPullToRefresh) {
        // Only the station-list URL is handled here.
        if (Define.URL_BUSINESS_GETGASLIST.equals(url)) {
            mStateView.setCurrentState(StateView.STATE_CONTENT);
            List<HomeListEntity> homeListEntities = (List<HomeListEntity>) data;
            // A refresh clears the list and fills it with the response, showing the empty image
            // when the response is null or empty. A load-more appends only non-empty pages, so an
            // empty page leaves the list and the empty image as they were.
            if (isPullToRefresh) {
                mPtrFrame.finishRefresh();
                mHomeList.clear();
                if (homeListEntities != null) {
                    mHomeList.addAll(homeListEntities);
                }
                homeAdapter.notifyDataSetChanged();
                if (CollectionUtils.isNotEmpty(homeListEntities)) {
                    iv_data_empty.setVisibility(View.GONE);
                } else {
                    iv_data_empty.setVisibility(View.VISIBLE);
                }
            } else {
                mPtrFrame.finishLoadMore();
                if (CollectionUtils.isNotEmpty(homeListEntities)) {
                    mHomeList.addAll(homeListEntities);
                    homeAdapter.notifyDataSetChanged();
                }
            }
            // In map mode all overlays are cleared and markers are drawn again from the whole
            // list, so appended pages show up on the map.
            if (isShowMap) {
                //先清除地图上的纪录 然后再添加
                baiduMap.clear();
                setLocationData();
            }
        }
    }

    @Override
    public void mvpError(String url, int code, String msg) {

        // Both refresh and load-more are finished, because the error does not say which one
        // failed. The toast is shown for every URL.
        if (Define.URL_BUSINESS_GETGASLIST.equals(url)) {
            mPtrFrame.finishRefresh();
            mPtrFrame.finishLoadMore();
        }

        showToast(msg);
    }

    @Override
    public void mvpType(int type, int data, String s) {
        // The type codes match chooseType. -2 only resets all arrows. Case -1 falls through to the
        // brand branch. A branch sends a new request only when the picked value differs from the
        // stored one; for example, picking oil type 0 again while it is 0 sends nothing. The
        // arrows return to the down image in every case.
        switch (type) {
            case -2:
                iv_classify_one.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_one2.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_two.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_two2.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_three.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_three2.setImageResource(R.drawable.img_updated_day_down);
                break;
            case 1:
                if (chooseYHID != data) {
                    chooseYHID = data;
                    tv_classify_one.setText(s);
                    tv_classify_one2.setText(s);
                    mHomePresenter.getBusinessList(chooseYHID, choosePPID, chooseJLID, true, true);
                }
                iv_classify_one.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_one2.setImageResource(R.drawable.img_updated_day_down);
                break;
            case -1:
            case 2:
                if (choosePPID != data) {
                    choosePPID = data;
                    tv_classify_two.setText(s);
                    tv_classify_two2.setText(s);
                    mHomePresenter.getBusinessList(chooseYHID, choosePPID, chooseJLID, true, true);
                }
                iv_classify_two.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_two2.setImageResource(R.drawable.img_updated_day_down);
                break;
            case 3:
                if (chooseJLID != data) {
                    chooseJLID = data;
                    tv_classify_three.setText(s);
                    tv_classify_three2.setText(s);
                    mHomePresenter.getBusinessList(chooseYHID, choosePPID, chooseJLID, true, true);
                }
                iv_classify_three.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_three2.setImageResource(R.drawable.img_updated_day_down);
                break;
        }
    }

    private void findViewHead(View mContentView) {
        // The parameter is the header view and hides the field of the same name, so every lookup
        // here searches the header.
        banner = (BGABanner) mContentView.findViewById(R.id.banner);
        viewSwitcher = (UpDownViewSwitcher) mContentView.findViewById(R.id.home_view_switcher);
        viewSwitcher_order = (UpDownViewSwitcher) mContentView.findViewById(R.id.home_view_switcher_order);
        more_ll = (LinearLayout) mContentView.findViewById(R.id.more_ll);
        more_ll.setOnClickListener(this);
        rl_classify_one = (RelativeLayout) mContentView.findViewById(R.id.rl_classify_one);
        rl_classify_two = (RelativeLayout) mContentView.findViewById(R.id.rl_classify_two);
        rl_classify_three = (RelativeLayout) mContentView.findViewById(R.id.rl_classify_three);
        rl_classify_four = (RelativeLayout) mContentView.findViewById(R.id.rl_classify_four);
        tv_classify_one = (TextView) mContentView.findViewById(R.id.tv_classify_one);
        tv_classify_two = (TextView) mContentView.findViewById(R.id.tv_classify_two);
        tv_classify_three = (TextView) mContentView.findViewById(R.id.tv_classify_three);
        tv_classify_four = (TextView) mContentView.findViewById(R.id.tv_classify_four);
        iv_classify_one = (ImageView) mContentView.findViewById(R.id.iv_classify_one);
        iv_classify_two = (ImageView) mContentView.findViewById(R.id.iv_classify_two);
        iv_classify_three = (ImageView) mContentView.findViewById(R.id.iv_classify_three);
        view1 = mContentView.findViewById(R.id.view1);
        iv_data_empty = (ImageView) mContentView.findViewById(R.id.iv_data_empty);

        ll_head_top = (LinearLayout) mContentView.findViewById(R.id.ll_head_top);

        // throttleFirst keeps the first tap in each 2-second window and drops the rest, so a
        // double tap cannot open two pages. The button opens the first station in the list, or
        // shows a toast when the list is empty.
        RxView.clicks(btn_regist).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (CollectionUtils.isNotEmpty(mHomeList)) {
                    Intent intent = new Intent(getActivity(), GasoLineInfoActivity.class);
                    intent.putExtra("BusId", mHomeList.get(0).Id);
                    intent.putExtra("OilType", chooseYHID);
                    intent.putExtra("OilTypeDes", tv_classify_one.getText().toString().trim());
                    intent.putExtra("data", (Serializable) mHomeList.get(0));
                    startActivity(intent);
                } else {
                    showToast("附近没有加油站");
                }
            }
        });

        // Each filter tap records its type, opens the presenter's picker anchored at the tapped
        // view with the current value, and turns both arrow copies up until mvpType turns them
        // down again.
        RxView.clicks(rl_classify_one).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                chooseType = 1;
                mHomePresenter.gotoChooseYH(getActivity(), rl_classify_one, chooseType, chooseYHID);
                iv_classify_one.setImageResource(R.drawable.img_updated_day_up);
                iv_classify_one2.setImageResource(R.drawable.img_updated_day_up);
            }
        });

        RxView.clicks(rl_classify_one2).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                chooseType = 1;
                mHomePresenter.gotoChooseYH(getActivity(), rl_classify_one2, chooseType, chooseYHID);
                iv_classify_one.setImageResource(R.drawable.img_updated_day_up);
                iv_classify_one2.setImageResource(R.drawable.img_updated_day_up);
            }
        });

        RxView.clicks(rl_classify_two).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                chooseType = 2;
                mHomePresenter.gotoChoosePP(getActivity(), rl_classify_two, chooseType, choosePPID);
                iv_classify_two.setImageResource(R.drawable.img_updated_day_up);
                iv_classify_two2.setImageResource(R.drawable.img_updated_day_up);
            }
        });

        RxView.clicks(rl_classify_two2).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                chooseType = 2;
                mHomePresenter.gotoChoosePP(getActivity(), rl_classify_two2, chooseType, choosePPID);
                iv_classify_two.setImageResource(R.drawable.img_updated_day_up);
                iv_classify_two2.setImageResource(R.drawable.img_updated_day_up);
            }
        });

        RxView.clicks(rl_classify_three).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                chooseType = 3;
                mHomePresenter.gotoChooseJL(getActivity(), rl_classify_three, chooseType, chooseJLID);
                iv_classify_three.setImageResource(R.drawable.img_updated_day_up);
                iv_classify_three2.setImageResource(R.drawable.img_updated_day_up);
            }
        });

        RxView.clicks(rl_classify_three2).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                chooseType = 3;
                mHomePresenter.gotoChooseJL(getActivity(), rl_classify_three2, chooseType, chooseJLID);
                iv_classify_three.setImageResource(R.drawable.img_updated_day_up);
                iv_classify_three2.setImageResource(R.drawable.img_updated_day_up);
            }
        });


        /////////////////切换地图
        RxView.clicks(rl_classify_four).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The header's map button always enters map mode; the fixed-bar button below
                // switches both ways. Both buttons use a 1-second throttle.
                isShowMap=true;
                isShowTop=true;
                tv_classify_four2.setText("列表模式");
                ll_head_top2.setVisibility(View.VISIBLE);
                ll_home_location_map.setVisibility(View.VISIBLE);
                mStateView.setVisibility(View.GONE);
                status_bar_fix.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                onShowMAP();
            }


        });

        RxView.clicks(rl_classify_four2).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                LogUtils.i(Thread.currentThread().getName());
                // Leaving map mode restores the fixed bar and spacer from fistVisibleItem, using
                // the same rule as the scroll listener.
                if (isShowMap) {
                    isShowMap = false;
                    tv_classify_four2.setText("地图模式");
                    ll_home_location_map.setVisibility(View.GONE);
                    mStateView.setVisibility(View.VISIBLE);
                    if (fistVisibleItem == 0) {
                        ll_head_top2.setVisibility(View.GONE);
                        status_bar_fix.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    } else {
                        ll_head_top2.setVisibility(View.VISIBLE);
                        status_bar_fix.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                    }
                } else {
                    isShowMap = true;
                    tv_classify_four2.setText("列表模式");
                    ll_head_top2.setVisibility(View.VISIBLE);
                    ll_home_location_map.setVisibility(View.VISIBLE);
                    mStateView.setVisibility(View.GONE);
                    status_bar_fix.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                    onShowMAP();
                }
            }
        });

        // Sets the banner height to the same screen[0] / 2 as the banner images.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = screen[0] / 2;
        banner.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapview != null) {
            // The map view follows the fragment's lifecycle: destroyed here, resumed and paused in
            // the two methods below.
            mapview.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapview != null) {
            mapview.onResume();
        }
        // Latest orders are requested on every resume. The station list is reloaded only when
        // onEventMainThread has set isResh since the last resume.
        mHomePresenter.getOrder();
        if (isResh) {
            isResh = false;
            mHomePresenter.getBusinessList(chooseYHID, choosePPID, chooseJLID, true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapview != null) {
            mapview.onPause();
        }
    }

    /**
     * 显示地图模式
     */
    public void onShowMAP() {
        // Does nothing until the main activity has a location. Only the accuracy and direction
        // come from bdLocation; the coordinates come from stored preferences.
        if (baiduMap == null || MainUserActivity.getMainTabActivity().bdLocation==null) {
            return;
        }

        Longitude = Double.parseDouble(MyApplication.getInstance().spUtil.getString("loaction_longitude", "0"));
        Latitud = Double.parseDouble(MyApplication.getInstance().spUtil.getString("loaction_latitude", "0"));

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(MainUserActivity.getMainTabActivity().bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(MainUserActivity.getMainTabActivity().bdLocation.getDirection()).latitude(Latitud)
                .longitude(Longitude).build();
        baiduMap.setMyLocationData(locData);
        // 更新为当前位置
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(Latitud, Longitude), 18);
        baiduMap.animateMapStatus(mapStatusUpdate);
        // Clearing before redrawing keeps repeated toggles from stacking duplicate markers.
        baiduMap.clear();
        setLocationData();
    }

    /**
     * 渲染附近加油点坐标
     */
    private void setLocationData() {
        // One marker per station whose Latitude is non-empty; the others are skipped. Every marker
        // uses the same icon, inflated from pop_unclicked1.
        for (int i = 0; i < mHomeList.size(); i++) {
            //创建图标覆盖物
            if (StringUtil.notEmpty(mHomeList.get(i).Latitude)) {
                LatLng latLng = new LatLng(Double.parseDouble(mHomeList.get(i).Latitude), Double.parseDouble(mHomeList.get(i).Longitude));
                String distance = mHomeList.get(i).Logo;
                final BitmapDescriptor ofFile = BitmapDescriptorFactory.fromView(
                        View.inflate(getActivity(), R.layout.pop_unclicked1, null));
                MarkerOptions option2 = new MarkerOptions().position(latLng).icon(ofFile);
                baiduMap.addOverlay(option2);
            }
        }
    }

    /**
     * Only sets a flag; the reload waits until the next onResume.
     */
    public void onEventMainThread(ReshHomeEntity reshHomeEntity) {
        isResh = true;
    }

    /**
     * Reloads the first page of stations with the current filters, the same request onRefresh
     * sends.
     */
    public void getDataAgn() {
        mHomePresenter.getBusinessList(chooseYHID, choosePPID, chooseJLID, true, false);
    }
}
