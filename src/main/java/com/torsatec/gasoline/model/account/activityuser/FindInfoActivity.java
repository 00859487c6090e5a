/*
 * Shows one store: a header with a banner, name, address, monthly sales, score and distance, a
 * selectable product list, and a comment list that can be refreshed and extended. initBundleData
 * reads the store id and store entity from the intent. initView builds both lists and the header,
 * and initData then fills the header and asks for the first page. initData needs the header views
 * and the screen size that initView sets, so initView must run first. Presenter replies come back
 * through mvpData and mvpDataList, keyed on the URL constant. The bottom button needs a logged-in
 * user and a chosen product before the car-info branch of mvpData opens the order screen.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.adapter.FindInfoAdapter;
import com.torsatec.gasoline.model.account.adapter.FindInfoInnerAdapter;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.entity.FindEntity;
import com.torsatec.gasoline.model.account.entity.FindInnerEntity;
import com.torsatec.gasoline.model.account.entity.GasolineInfoListEntity;
import com.torsatec.gasoline.model.account.entity.GasonLineInfoTopEntity;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.model.account.iView.IFindInfoView;
import com.torsatec.gasoline.model.account.presenter.FindInfoPresenter;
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

public class FindInfoActivity extends BaseActivity implements IFindInfoView, OnRefreshListener, OnLoadMoreListener {

    RecyclerView mRecyclerView;
    RecyclerView mRecyclerViewPJ;
    TextView topCenter;
    TextView tv_head_gsonline_info_title;
    TextView tv_home_yx;
    TextView tv_home_yh;
    TextView tv_home_address;
    TextView tv_item_home_distance;
    RelativeLayout rl_goto;
    LinearLayout ll_bottom;
    SmartRefreshLayout mPtrFrame;

    /**
     * Created with this activity as its view, so presenter callbacks arrive in the mvp* methods
     * below.
     */
    private FindInfoPresenter findInfoPresenter = new FindInfoPresenter(this);
    private FindInfoAdapter gsonLineInfoAdapter;
    private FindInfoInnerAdapter findInfoInnerAdapter;

    /**
     * Backs the comment adapter. It is filled in place so the adapter made in initView keeps
     * seeing the same list object.
     */
    private List<GasolineInfoListEntity> notifyInfoEntities = new ArrayList<>();
    /**
     * Mirrors the product adapter's data after each product reply. The child-click handler indexes
     * into this list by position.
     */
    private List<FindInnerEntity> findInnerEntities = new ArrayList<>();

    private int[] screen;
    private int BusId;
    private GasonLineInfoTopEntity topEntity;
    private List<HomeBannerEntity> mListBanner = new ArrayList<>();
    BGABanner banner;
    private FindEntity homeListEntity;
    /**
     * The product the bottom button orders. It stays null until a product reply with at least one
     * item arrives or the user taps a product.
     */
    private FindInnerEntity chooseFindInnerEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_find_info;
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{findInfoPresenter};
    }

    @Override
    protected void initBundleData() {
        // BusId falls back to 0 when the intent carries no "BusId" extra.
        BusId = getIntent().getIntExtra("BusId", 0);
        // May be null. initData only fills the header when it is not null.
        homeListEntity = (FindEntity) getIntent().getSerializableExtra("data");
        findInfoPresenter.getTopInfo(BusId);
    }

    @Override
    protected void initView() {
        // Must run before initHead, because initHead sizes the banner from screen.
        screen = Utils.getScreenSize(mContext);
        topCenter.setText("门店详情");
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        findInfoInnerAdapter = new FindInfoInnerAdapter(mContext, R.layout.item_find_info_inner, findInnerEntities);
        View headStatviewNew = View.inflate(this, R.layout.head_find_info, null);
        // The store header is the product list's header view, so it scrolls with the products.
        findInfoInnerAdapter.addHeaderView(headStatviewNew);
        mRecyclerView.setAdapter(findInfoInnerAdapter);
        // Finds the header's views and sizes the banner. initData writes to these views later.
        initHead(headStatviewNew);
        gsonLineInfoAdapter = new FindInfoAdapter(mContext, R.layout.item_find_info, notifyInfoEntities);
        // Nested scrolling is off on both lists.
        mRecyclerViewPJ.setNestedScrollingEnabled(false);
        mRecyclerViewPJ.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewPJ.setAdapter(gsonLineInfoAdapter);

        findInfoInnerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_order_choose:
                        // Marks only the tapped product as checked. Because findInnerEntities
                        // holds the same objects as the adapter, notifyDataSetChanged shows the
                        // new check marks. If several products share the tapped Id, all of them
                        // are checked and the last one becomes chooseFindInnerEntity.
                        for (FindInnerEntity findInnerEntity : findInnerEntities) {
                            if (findInnerEntity.Id == findInnerEntities.get(position).Id) {
                                chooseFindInnerEntity = findInnerEntity;
                                findInnerEntity.isCheck = true;
                            } else {
                                findInnerEntity.isCheck = false;
                            }
                        }
                        findInfoInnerAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        // throttleFirst passes the first tap and drops any further taps for the next 2 seconds, so
        // a double tap sends only one request.
        RxView.clicks(ll_bottom).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object o) throws Exception {
                if (MyApplication.getInstance().isLogin()) {
                    // A logged-in user with no chosen product gets a toast instead of a request.
                    if (chooseFindInnerEntity == null) {
                        showToast("产品不存在或未审核通过");
                    } else {
                        findInfoPresenter.getcarInfo();
                    }
                } else {
                    MyApplication.getInstance().gotoLogin();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (homeListEntity != null) {
            if (StringUtil.notEmpty(homeListEntity.CoverUrl)) {
                // Each comma-separated URL becomes one banner page. For example "a.jpg,b.jpg"
                // gives two pages. Java's split drops trailing empty pieces, so "a.jpg," gives
                // one.
                String[] bannerString = homeListEntity.CoverUrl.split(",");
                for (String s : bannerString) {
                    HomeBannerEntity homeBannerEntity = new HomeBannerEntity();
                    homeBannerEntity.ImgUrl = s;
                    mListBanner.add(homeBannerEntity);
                }
            }
            // An empty name or address is replaced by a fixed fallback text.
            tv_head_gsonline_info_title.setText(StringUtil.notEmpty(homeListEntity.Name) ? homeListEntity.Name : "油你");
            tv_home_address.setText(StringUtil.notEmpty(homeListEntity.Address) ? homeListEntity.Address : "中国");
            // The font tag colours only the sales count. Html.fromHtml turns it into spans, which
            // the SPANNABLE buffer type keeps.
            String yx = "月销:" + "<font color=" + "'#f7b22d'>" + homeListEntity.SellCount + "</font>" + "单";
            tv_home_yx.setText(Html.fromHtml(yx), TextView.BufferType.SPANNABLE);
            // Distance is a numeric string. Values below 1 are multiplied by 1000 and shown with
            // "m": "0.35" becomes 350, rounded by roundByScale at scale 2. Larger values keep
            // their number with "km", and an empty value shows "0km".
            if (StringUtil.notEmpty(homeListEntity.Distance)) {
                if (Double.parseDouble(homeListEntity.Distance) < 1) {
                    tv_item_home_distance.setText(StringUtil.roundByScale(Double.parseDouble(homeListEntity.Distance) * 1000, 2) + "m");
                } else {
                    tv_item_home_distance.setText(StringUtil.roundByScale(Double.parseDouble(homeListEntity.Distance), 2) + "km");
                }
            } else {
                tv_item_home_distance.setText("0km");
            }
            String yh = "评价:" + "<font color=" + "'#F04141'>" + homeListEntity.Score + "</font>";
            tv_home_yh.setText(Html.fromHtml(yh), TextView.BufferType.SPANNABLE);
        }
        // The banner gets its delegate, adapter and data only when at least one image URL was
        // found.
        if (CollectionUtils.isNotEmpty(mListBanner)) {
            banner.setDelegate(new BGABanner.Delegate<View, HomeBannerEntity>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, HomeBannerEntity model, int position) {
                }
            });
            banner.setAdapter(new BGABanner.Adapter<View, HomeBannerEntity>() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, HomeBannerEntity model, int position) {
                    ImageView item_fresco_content = itemView.findViewById(R.id.sdv_item_fresco_content);
                    ViewGroup.LayoutParams lp = item_fresco_content.getLayoutParams();
                    // Each banner image gets the same height as the banner (screen[0] / 2, set in
                    // initHead), so the image fills the banner.
                    lp.height = screen[0] / 2;
                    item_fresco_content.setLayoutParams(lp);
                    ImageLoader.displayImage2(mContext, item_fresco_content, model.ImgUrl, R.drawable.holder_img);
                }
            });
            banner.setData(R.layout.homerecycle_top_banner_content, mListBanner, null);
        }
        // First page request. It differs from onRefresh only in its third argument.
        findInfoPresenter.getBusinessList(BusId, true, true);
    }


    @Override
    public void mvpType(int typeFlag, String typeMsg) {

    }

    @Override
    public void mvpLoading(String typeMsg, boolean visible) {
        if (visible) {
            // Shows the dialog only when it exists and is not already showing, so repeated loading
            // calls don't stack.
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
    public <M> void mvpData(String typeMsg, M result) {
        if (typeMsg.equals(Define.URL_BUSINESS_GETBUSPRODUCTINFO)) {
            topEntity = (GasonLineInfoTopEntity) result;
            if (topEntity != null) {

            }

        } else if (typeMsg.equals(Define.URL_BUSINESS_GETBUSPRODUCT)) {
            List<FindInnerEntity> findInnerEntityList = (List<FindInnerEntity>) result;
            if (CollectionUtils.isNotEmpty(findInnerEntityList)) {
                // Preselects the first product so the bottom button works without a tap. On an
                // empty list, the previous choice is kept.
                findInnerEntityList.get(0).isCheck = true;
                chooseFindInnerEntity = findInnerEntityList.get(0);
            }
            findInnerEntities.clear();
            findInnerEntities.addAll(findInnerEntityList);
            // setNewData is given the reply list itself, while findInnerEntities holds copies of
            // its references. Both therefore point at the same product objects.
            findInfoInnerAdapter.setNewData(findInnerEntityList);

        } else if (typeMsg.equals(Define.URL_USERINFOS_GETCARAUTHINFO)) {
            CarInfoEntity carInfoEntity = (CarInfoEntity) result;
            Intent intent = new Intent(mContext, ConfirmOrderCarActivity.class);
            intent.putExtra("data", homeListEntity);
            intent.putExtra("dataChoose", chooseFindInnerEntity);
            // An empty string is passed when there is no car record or no car number, so the
            // "CarNumber" extra is always present.
            if (carInfoEntity != null && !StringUtil.empty(carInfoEntity.CarNumber)) {
                intent.putExtra("CarNumber", carInfoEntity.CarNumber);
            } else {
                intent.putExtra("CarNumber", "");
            }
            startActivity(intent);
        }
    }

    @Override
    public void mvpError(String typeMsg, int typeCode, String errorMsg) {
        // Only comment-list errors stop the refresh and load-more indicators. Every error is
        // toasted.
        if (Define.URL_BUSINESS_GETUSERCOMMENT.equals(typeMsg)) {
            mPtrFrame.finishRefresh();
            mPtrFrame.finishLoadMore();
        }
        showToast(errorMsg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next comment page. The reply is appended in the non-refresh branch of
        // mvpDataList.
        findInfoPresenter.getBusinessList(BusId, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        findInfoPresenter.getBusinessList(BusId, true, false);
    }

    @Override
    public <M> void mvpDataList(String typeMsg, M result, boolean isRefresh) {
        if (Define.URL_BUSINESS_GETUSERCOMMENT.equals(typeMsg)) {
            // A refresh replaces the comment list, and a null result empties it. Load-more appends
            // only a non-empty page, so an empty page changes nothing but still stops the
            // load-more indicator.
            if (isRefresh) {
                mPtrFrame.finishRefresh();
                List<GasolineInfoListEntity> list = (List<GasolineInfoListEntity>) result;
                notifyInfoEntities.clear();
                if (list != null) {
                    notifyInfoEntities.addAll(list);
                }
                gsonLineInfoAdapter.notifyDataSetChanged();
            } else {
                mPtrFrame.finishLoadMore();
                List<GasolineInfoListEntity> list = (List<GasolineInfoListEntity>) result;
                if (CollectionUtils.isNotEmpty(list)) {
                    notifyInfoEntities.addAll(list);
                    gsonLineInfoAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * The header is a separately inflated view, so its children are looked up here rather than
     * through the binding class.
     */
    private void initHead(View headStatviewNew) {
        banner = headStatviewNew.findViewById(R.id.banner);
        tv_head_gsonline_info_title = headStatviewNew.findViewById(R.id.tv_head_gsonline_info_title1);
        tv_home_yh = headStatviewNew.findViewById(R.id.tv_home_yh);
        tv_home_yx = headStatviewNew.findViewById(R.id.tv_home_yx);
        rl_goto = headStatviewNew.findViewById(R.id.rl_goto);
        tv_home_address = headStatviewNew.findViewById(R.id.tv_home_address);
        tv_item_home_distance = headStatviewNew.findViewById(R.id.tv_item_home_distance);
        // Starts navigation to the store's longitude and latitude, at most once per 2 seconds.
        RxView.clicks(rl_goto).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object o) throws Exception {
                findInfoPresenter.startNavi(FindInfoActivity.this, homeListEntity.Longitude, homeListEntity.Latitude, homeListEntity.Name);
            }
        });
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Half of screen[0]. Banner items use the same value in initData.
        layoutParams.height = screen[0] / 2;
        banner.setLayoutParams(layoutParams);
    }

}
