/*
 * Shows one fuel station's details: a header with a banner, name, address, sales, rating, distance
 * and three prices, above a pull-to-refresh list of GasolineInfoListEntity rows. initBundleData
 * reads the station from the intent. initView builds the adapter and the header, and initData then
 * fills the header and asks GsonLineInfoPresenter for the list and, for logged-in users, the car
 * info. The presenter answers through the mvp* callbacks, which branch on the request URL to
 * update prices, labels and the shared notifyInfoEntities list. setData uses the header views that
 * initHead finds, so initView must run before initData.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.adapter.GsonLineInfoAdapter;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.entity.GasolineInfoListEntity;
import com.torsatec.gasoline.model.account.entity.GasonLineInfoTopEntity;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.model.account.entity.HomeListEntity;
import com.torsatec.gasoline.model.account.iView.IGsonLineInfoView;
import com.torsatec.gasoline.model.account.presenter.GsonLineInfoPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.autoscrollviewpager.BGABanner;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity is both the presenter's view callback and the refresh and load-more listener of
 * mPtrFrame.
 */
public class GasoLineInfoActivity extends BaseActivity implements IGsonLineInfoView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.notify_info_frame)
    SmartRefreshLayout mPtrFrame;
    @BindView(R.id.notify_info_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_topbar_title)
    TextView topCenter;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * The presenter is built with this activity as its view, so its results come back through the
     * mvp* methods below. getPresenterArray returns this same instance.
     */
    private GsonLineInfoPresenter gsonLineInfoPresenter = new GsonLineInfoPresenter(this);
    private GsonLineInfoAdapter gsonLineInfoAdapter;
    /**
     * 列表对象
     */
    private List<GasolineInfoListEntity> notifyInfoEntities = new ArrayList<>();
    /**
     * Holds one entry per comma-separated cover URL. It stays empty when CoverUrl is empty, and
     * then the banner gets no adapter or data.
     */
    private List<HomeBannerEntity> mListBanner = new ArrayList<>();
    /**
     * Set from Utils.getScreenSize in initView. Element 0 halved gives the height of the banner
     * and of each banner image.
     */
    private int[] screen;
    BGABanner banner;
    RelativeLayout rl_goto;

    ImageView iv_gasoline_info_qh;
    TextView tv_yn_price;
    TextView tv_yz_price;
    TextView tv_gb_price;
    TextView tv_head_gsonline_info_title;
    TextView tv_home_address;
    TextView tv_home_yx;
    TextView tv_home_yh;
    TextView tv_item_home_distance;
    TextView tv_gasonline_info_qh;
    ImageView iv_data_empty2;

    /**
     * The station id from the intent, 0 when the extra is missing. It is passed to every list and
     * price request.
     */
    private int BusId;

    private HomeListEntity homeListEntity;

    /**
     * Starts from the intent and takes chooseType only once prices for that type arrive in
     * mvpData. Until then the old type is what the order screen receives.
     */
    private int OilType;
    private String OilTypeDes;
    /**
     * chooseType and chooseTypeDES hold the pick made in mvpType until the price response for it
     * comes back.
     */
    private int chooseType;
    private String chooseTypeDES;
    private GasonLineInfoTopEntity topEntity;
    /**
     * Set when the order screen is opened. onResume consumes it once to reload the list.
     */
    private boolean isResh;
    /**
     * Stays null until the car-info request answers, and for logged-out users. The bottom-bar
     * click checks for that before reading it.
     */
    private CarInfoEntity realNameEntity;
    TextView tv_yn;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gasonline;
    }

    @Override
    protected void initBundleData() {
        // Missing int extras default to 0. A missing data extra leaves homeListEntity null, so
        // setData skips the header and the bottom-bar click only shows a toast.
        BusId = getIntent().getIntExtra("BusId", 0);
        OilType = getIntent().getIntExtra("OilType", 0);
        OilTypeDes = getIntent().getStringExtra("OilTypeDes");
        homeListEntity = (HomeListEntity) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        // This must run before initHead, which uses screen to size the banner.
        screen = Utils.getScreenSize(mContext);
        topCenter.setText("油站详情");
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        gsonLineInfoAdapter = new GsonLineInfoAdapter(mContext, R.layout.item_gsonline_info, notifyInfoEntities);

        // The header is inflated without a parent and added to the adapter, so its views are found
        // by hand in initHead rather than through BindView.
        View headView = View.inflate(this, R.layout.head_gsonline_info, null);
        gsonLineInfoAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(gsonLineInfoAdapter);
        initHead(headView);

        // throttleFirst passes the first click and drops further clicks for 2 seconds, so a double
        // tap opens only one order screen.
        RxView.clicks(ll_bottom).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    if (homeListEntity == null) {
                        showToast("信息获取失败，请重新加载");
                        return;
                    }
                    Intent intent = new Intent(mContext, ConfirmOrderOilActivity.class);
                    intent.putExtra("data", homeListEntity);
                    intent.putExtra("BusId", BusId);
                    intent.putExtra("OilType", OilType);
                    // CarNumber is always put on the intent, as an empty string when no car info
                    // or number is known.
                    if (realNameEntity != null && !StringUtil.empty(realNameEntity.CarNumber))
                        intent.putExtra("CarNumber", realNameEntity.CarNumber);
                    else
                        intent.putExtra("CarNumber", "");
                    // isbusiness is added only when CarAuth is 2 and CarAuthType is 1; otherwise
                    // the extra is absent.
                    if (realNameEntity != null && realNameEntity.CarAuth == 2 && realNameEntity.CarAuthType == 1)
                        intent.putExtra("isbusiness", true);
                    startActivity(intent);
                    isResh = true;
                } else {
                    // A logged-out user is sent to login instead, and isResh stays false.
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Car info is requested only when logged in. mvpError shows no toast for that request.
        if (MyApplication.getInstance().isLogin()) {
            gsonLineInfoPresenter.getcarInfo();
        }
        // setData runs whether or not the login branch ran.
        setData();

    }

    private void setData() {
        if (homeListEntity != null) {
            if (StringUtil.notEmpty(homeListEntity.CoverUrl)) {
                // For example, "a.jpg,b.jpg" yields two banner entries. String.split drops
                // trailing empty parts, so "a.jpg,b.jpg," also yields two.
                String[] split = homeListEntity.CoverUrl.split(",");
                for (String path : split) {
                    HomeBannerEntity homeBannerEntity = new HomeBannerEntity();
                    homeBannerEntity.ImgUrl = path;
                    mListBanner.add(homeBannerEntity);
                }
            }
            // An empty name or address falls back to a fixed text.
            tv_head_gsonline_info_title.setText(StringUtil.notEmpty(homeListEntity.Name) ? homeListEntity.Name : "油你");
            tv_home_address.setText(StringUtil.notEmpty(homeListEntity.Address) ? homeListEntity.Address : "中国");
            // SellCount is wrapped in a font tag so that Html.fromHtml shows the number in #f7b22d
            // between the two plain labels.
            String sales = "月销:<font color='#f7b22d'>" + homeListEntity.SellCount + "</font>单";
            tv_home_yx.setText(Html.fromHtml(sales), TextView.BufferType.SPANNABLE);
            tv_yn_price.setText(String.valueOf(homeListEntity.BestPrice));
            tv_yz_price.setText(String.valueOf(homeListEntity.Price));
            tv_gb_price.setText(String.valueOf(homeListEntity.OilPrice));
            tv_gasonline_info_qh.setText(OilTypeDes);

            // Distance is read as kilometres. Below 1, a value of 0.25 is multiplied to 250 and
            // shown with "m"; 2.5 stays in kilometres with "km". Both are rounded by roundByScale
            // with scale 2.
            if (StringUtil.notEmpty(homeListEntity.Distance)) {
                if (Double.parseDouble(homeListEntity.Distance) < 1) {
                    tv_item_home_distance.setText(StringUtil.roundByScale(Double.parseDouble(homeListEntity.Distance) * 1000, 2) + "m");
                } else {
                    tv_item_home_distance.setText(StringUtil.roundByScale(Double.parseDouble(homeListEntity.Distance), 2) + "km");
                }
            } else {
                // An empty distance shows "0km" and skips parsing.
                tv_item_home_distance.setText("0km");
            }
            String sings = "评价:<font color='#F04141'>" + homeListEntity.Score + "</font>";
            tv_home_yh.setText(Html.fromHtml(sings), TextView.BufferType.SPANNABLE);
        }
        // Without cover images the banner gets no delegate, adapter or data.
        if (CollectionUtils.isNotEmpty(mListBanner)) {
            // Banner clicks are given an empty handler.
            banner.setDelegate(new BGABanner.Delegate<View, HomeBannerEntity>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, HomeBannerEntity model, int position) {

                }
            });
            banner.setAdapter(new BGABanner.Adapter<View, HomeBannerEntity>() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, HomeBannerEntity model, int position) {
                    ImageView sdv = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                    ViewGroup.LayoutParams layoutParams = sdv.getLayoutParams();
                    // Each banner image gets the same height as the banner. For example, a value
                    // of 1080 in screen[0] gives 540.
                    layoutParams.height = screen[0] / 2;
                    sdv.setLayoutParams(layoutParams);
                    ImageLoader.displayImage(mContext, sdv, model.ImgUrl, R.drawable.holder_img);
                }
            });
            banner.setData(R.layout.homerecycle_top_banner_content, mListBanner, null);
        }
        // The list request is sent even when homeListEntity is null.
        gsonLineInfoPresenter.getBusinessList(BusId, true, true);


    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{gsonLineInfoPresenter};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so returning a second time does not repeat it.
        if (isResh) {
            isResh = false;
            // This passes the same arguments as pull-to-refresh.
            gsonLineInfoPresenter.getBusinessList(BusId, true, false);
        }
    }

    /**
     * Shows the dialog only when asked and not already showing. A hide call dismisses it.
     */
    @Override
    public void mvpLoading(String url, boolean show) {
        if (show) {
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
        } else {
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    @Override
    public void mvpType(int type, String name) {
        chooseType = type;
        chooseTypeDES = name;
        gsonLineInfoPresenter.getGasolineTopInfo(BusId, type, true);
        iv_gasoline_info_qh.setImageResource(R.drawable.img_updated_day_down);
    }


    @Override
    public <M> void mvpData(String url, M entity) {
        // Each response is routed by the request URL it answers.
        if (url.equals(Define.URL_BUSINESS_GETBUSPRODUCTINFO)) {
            topEntity = (GasonLineInfoTopEntity) entity;
            if (topEntity != null) {
                tv_yn_price.setText(String.valueOf(topEntity.BestPrice));
                tv_yz_price.setText(String.valueOf(topEntity.Price));
                tv_gb_price.setText(String.valueOf(topEntity.OilPrice));
                // Copying the new prices into homeListEntity makes the entity passed to
                // ConfirmOrderOilActivity carry them.
                homeListEntity.BestPrice = topEntity.BestPrice ;
                homeListEntity.Price = topEntity.Price ;
                homeListEntity.OilPrice = topEntity.OilPrice ;
                tv_gasonline_info_qh.setText(topEntity.Title);
                // The chosen type is applied only here, after its prices have arrived.
                OilType = chooseType;
                tv_gasonline_info_qh.setText(chooseTypeDES);
            }
        } else if (url.equals(Define.URL_USERINFOS_GETCARAUTHINFO)) {
            realNameEntity = (CarInfoEntity) entity;
            // For a business car, this label replaces the membership-level label set in initHead.
            if (realNameEntity.CarAuth == 2 && realNameEntity.CarAuthType == 1) {
                tv_yn.setText("商用车价格");
            }
        }

    }

    @Override
    public void mvpError(String url, int code, String errmsg) {
        // A failed list request stops both indicators, since it may have come from a refresh or a
        // load-more.
        if (Define.URL_BUSINESS_GETUSERCOMMENT.equals(url)) {
            mPtrFrame.finishRefresh();
            mPtrFrame.finishLoadMore();
        }
        // Errors from the car-info request stay silent; all other errors show errmsg.
        if (!url.equals(Define.URL_USERINFOS_GETCARAUTHINFO))
            showToast(errmsg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Here the second argument to getBusinessList is false; in onRefresh below it is true.
        gsonLineInfoPresenter.getBusinessList(BusId, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        gsonLineInfoPresenter.getBusinessList(BusId, true, false);
    }

    @Override
    public <M> void mvpDataList(String url, M entity, boolean reset) {
        // When reset is true, the list is replaced and the empty-state image is toggled; otherwise
        // the page is appended.
        if (Define.URL_BUSINESS_GETUSERCOMMENT.equals(url)) {
            if (reset) {
                mPtrFrame.finishRefresh();
                List<GasolineInfoListEntity> school = (List<GasolineInfoListEntity>) entity;
                notifyInfoEntities.clear();
                // A null page leaves the list empty, so the empty-state image is shown.
                if (school != null) {
                    notifyInfoEntities.addAll(school);
                }
                gsonLineInfoAdapter.notifyDataSetChanged();
                if (CollectionUtils.isNotEmpty(notifyInfoEntities))
                    iv_data_empty2.setVisibility(View.GONE);
                else
                    iv_data_empty2.setVisibility(View.VISIBLE);
            } else {
                mPtrFrame.finishLoadMore();
                List<GasolineInfoListEntity> school = (List<GasolineInfoListEntity>) entity;
                // An empty or null page appends nothing and skips the redraw, though the load-more
                // indicator has already stopped.
                if (CollectionUtils.isNotEmpty(school)) {
                    notifyInfoEntities.addAll(school);
                    gsonLineInfoAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Finds the header's views by id, sets the price label by user level, wires the header clicks
     * and sizes the banner.
     */
    private void initHead(View headView) {
        banner = headView.findViewById(R.id.banner);
        tv_head_gsonline_info_title = headView.findViewById(R.id.tv_head_gsonline_info_title1);
        tv_yn = headView.findViewById(R.id.tv_yn);
        tv_home_yh = headView.findViewById(R.id.tv_home_yh);
        tv_home_yx = headView.findViewById(R.id.tv_home_yx);
        tv_gasonline_info_qh = headView.findViewById(R.id.tv_gasonline_info_qh);
        iv_gasoline_info_qh = headView.findViewById(R.id.iv_gasoline_info_qh);
        tv_yn_price = headView.findViewById(R.id.tv_yn_price);
        tv_yz_price = headView.findViewById(R.id.tv_yz_price);
        tv_gb_price = headView.findViewById(R.id.tv_gb_price);
        tv_home_address = headView.findViewById(R.id.tv_home_address);
        tv_item_home_distance = headView.findViewById(R.id.tv_item_home_distance);
        rl_goto = headView.findViewById(R.id.rl_goto);
        iv_data_empty2 = headView.findViewById(R.id.iv_data_empty2);
        // Levels 0, 1 and 2 from spUtil each pick a label, with 1 as the default; any other value
        // keeps the layout's text. Logged-out users get the level-1 label.
        if (MyApplication.getInstance().isLogin()) {
            int UserLevel = MyApplication.getInstance().spUtil.getInt("user_UserLevel", 1);
            switch (UserLevel) {
                case 0:
                    tv_yn.setText("青铜价格");
                    break;
                case 1:
                    tv_yn.setText("白金价格");
                    break;
                case 2:
                    tv_yn.setText("钻石价格");
                    break;
            }
        } else {
            tv_yn.setText("白金价格");
        }
        RxView.clicks(rl_goto).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Starts navigation to the station's coordinates and name.
                gsonLineInfoPresenter.startNavi(GasoLineInfoActivity.this, homeListEntity.Longitude, homeListEntity.Latitude, homeListEntity.Name);
            }
        });
        // The title and the arrow both open the chooser with a 1-second throttle, turning the
        // arrow up until mvpType turns it back down.
        RxView.clicks(tv_gasonline_info_qh).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gsonLineInfoPresenter.gotoChoose(mContext, tv_gasonline_info_qh);
                iv_gasoline_info_qh.setImageResource(R.drawable.img_updated_day_up);
            }
        });
        RxView.clicks(iv_gasoline_info_qh).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gsonLineInfoPresenter.gotoChoose(mContext, tv_gasonline_info_qh);
                iv_gasoline_info_qh.setImageResource(R.drawable.img_updated_day_up);
            }
        });
        // The banner is half of screen[0] tall, matching its items.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = screen[0] / 2;
        banner.setLayoutParams(layoutParams);
    }
}
