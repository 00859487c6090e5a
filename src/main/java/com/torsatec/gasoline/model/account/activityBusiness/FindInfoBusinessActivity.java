/*
 * Shows one store's page: a header with a banner, name, address, monthly orders and score; a
 * product list where one item can be chosen; and a paged list of comments. initBundleData reads
 * the stored business id and asks the presenter for header data, and initData asks it for the list
 * with the same id. The presenter answers through mvpData, mvpDataList and mvpError, each picking
 * its work by comparing the route string. mvpData fills the product list and the header, and
 * mvpDataList replaces or extends the comments. Pull-to-refresh and load-more repeat the list
 * request, and a static field exposes the live instance until onDestroy clears it.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.adapter.FindInfoAdapter;
import com.torsatec.gasoline.model.account.adapter.FindInfoInnerAdapter;
import com.torsatec.gasoline.model.account.entity.EditInfoBusinessEntity;
import com.torsatec.gasoline.model.account.entity.FindInnerEntity;
import com.torsatec.gasoline.model.account.entity.GasolineInfoListEntity;
import com.torsatec.gasoline.model.account.entity.GasonLineInfoTopEntity;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.model.account.iView.IFindInfoBusinessView;
import com.torsatec.gasoline.model.account.presenter.FindInfoBusinessPresenter;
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

import butterknife.BindView;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FindInfoBusinessActivity extends BaseActivity implements IFindInfoBusinessView, OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.notify_info_frame)
    SmartRefreshLayout mPtrFrame;
    @BindView(R.id.notify_info_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.pj_info_recyclerView)
    RecyclerView mRecyclerViewPJ;
    /**
     * The presenter is built with this view at field initialisation, and the same instance is
     * returned by getPresenterArray.
     */
    private FindInfoBusinessPresenter findInfoBusinessPresenter = new FindInfoBusinessPresenter(this);
    /**
     * The comment adapter is built over this list, so mvpDataList clears or extends it in place
     * and then notifies the adapter.
     */
    private List<GasolineInfoListEntity> notifyInfoEntities = new ArrayList<>();//评论列表
    private List<FindInnerEntity> findInnerEntities = new ArrayList<>();//商品列表
    private FindInfoAdapter gsonLineInfoAdapter;
    private FindInfoInnerAdapter findInfoInnerAdapter;
    @BindView(R.id.tv_topbar_title)
    TextView topCenter;

    private GasonLineInfoTopEntity topEntity;//头部信息
    /**
     * Read from shared preferences in initBundleData, falling back to 0 when the key is missing,
     * and passed to every request.
     */
    private int BusId;
    /**
     * Its first element, halved, sets the height of the banner and of each banner image.
     */
    private int[] screen;
    BGABanner banner; //广告banner
    RelativeLayout rl_goto;
    TextView tv_head_gsonline_info_title;
    TextView tv_home_yh, tv_home_yx, tv_home_address;
    private EditInfoBusinessEntity editInfoBusinessEntity;
    /**
     * The chosen product: the first item when a list arrives, or the item whose choose icon was
     * tapped.
     */
    private FindInnerEntity chooseFindInnerEntity;
    @BindView(R.id.tv_goto_info)
    TextView tv_goto_info;
    @BindView(R.id.tv_goto_product)
    TextView tv_goto_product;
    /**
     * parseData only appends to this list and never clears it, so every detail response adds its
     * covers after the ones already there.
     */
    private List<HomeBannerEntity> mListBanner = new ArrayList<>();//Banner列表

    @Override
    protected void initBundleData() {
        BusId = MyApplication.getInstance().spUtil.getInt("user_BusId", 0);
        findInfoBusinessPresenter.getTopInfo(BusId);
        findInfoBusinessPresenter.getGasolineTopInfo2(true);
    }

    @Override
    protected void initView() {
        screen = Utils.getScreenSize(mContext);
        // Publishes this instance through the static accessor; onDestroy sets it back to null.
        findInfoBusinessActivity = this;
        topCenter.setText("我的门店");
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        findInfoInnerAdapter = new FindInfoInnerAdapter(mContext, R.layout.item_find_info_inner, findInnerEntities);
        // Inflated with no parent and added as the adapter's header. initHead then stores its
        // views, which parseData fills once details arrive.
        View viewHead = View.inflate(this, R.layout.head_find_info, null);//头部
        findInfoInnerAdapter.addHeaderView(viewHead);
        mRecyclerView.setAdapter(findInfoInnerAdapter);
        initHead(viewHead);
        gsonLineInfoAdapter = new FindInfoAdapter(mContext, R.layout.item_find_info, notifyInfoEntities);
        mRecyclerViewPJ.setNestedScrollingEnabled(false);
        mRecyclerViewPJ.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewPJ.setAdapter(gsonLineInfoAdapter);

        findInfoInnerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_order_choose:
                        // Keeps a single selection by Id: each entry sharing the tapped entry's Id
                        // is checked and every other entry is unchecked. With Ids [5, 7, 5] and a
                        // tap on index 0, entries 0 and 2 are checked, and entry 2 is the last
                        // assignment, so it becomes chooseFindInnerEntity.
                        for (FindInnerEntity findInnerEntity : findInnerEntities) {
                            if (findInnerEntity.Id == findInnerEntities.get(position).Id) {
                                chooseFindInnerEntity = findInnerEntity;
                                findInnerEntity.isCheck = true;
                                continue;
                            }
                            findInnerEntity.isCheck = false;
                        }
                        findInfoInnerAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // throttleFirst lets the first click through and drops further clicks for 2 seconds, so a
        // quick double tap opens the editor only once.
        RxView.clicks(tv_goto_info)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Until the detail response has set editInfoBusinessEntity, tapping does
                        // nothing.
                        if (editInfoBusinessEntity == null) {
                            return;
                        }
                        Intent intent = new Intent(FindInfoBusinessActivity.this, EditInfoBusinessActivity.class);
                        intent.putExtra("data", editInfoBusinessEntity);
                        startActivity(intent);
                    }
                });

        RxView.clicks(tv_goto_product)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        openActivity(EditInfoBusinessProduceWashActivity.class);
                    }
                });
    }

    @Override
    protected void initData() {
        // The first load passes (true, true), onRefresh passes (true, false) and onLoadMore passes
        // (false, false).
        findInfoBusinessPresenter.getBusinessList(BusId, true, true);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_find_info_business;
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{findInfoBusinessPresenter};
    }

    @Override
    public void mvpLoading(String router, boolean isLoading) {
        if (isLoading) {
            // The dialog is shown only if it exists and is not already showing, and dismissed
            // whenever loading ends.
            if (pd != null && !pd.isShowing()) pd.show();
        } else {
            if (pd != null) pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String router, M data) {
        if (router.equals(Define.URL_BUSINESS_GETBUSPRODUCTINFO)) {
            topEntity = (GasonLineInfoTopEntity) data;
        } else if (router.equals(Define.URL_BUSINESS_GETBUSPRODUCT)) {//商品列表

            // This local list shadows the field. When it is non-empty, its first item is
            // pre-checked and chosen, so the choice always points into the newest list.
            List<FindInnerEntity> findInnerEntities = (List<FindInnerEntity>) data;
            if (CollectionUtils.isNotEmpty(findInnerEntities)) {
                findInnerEntities.get(0).isCheck = true;
                chooseFindInnerEntity = findInnerEntities.get(0);
            }
            this.findInnerEntities.clear();
            this.findInnerEntities.addAll(findInnerEntities);
            findInfoInnerAdapter.setNewData(findInnerEntities);
        } else if (router.equals(Define.URL_BUSINESS_GETBUSINESSDETAILINFO)) {
            editInfoBusinessEntity = (EditInfoBusinessEntity) data;
            // A null detail result leaves the header and the banner list as they were.
            if (editInfoBusinessEntity == null) {
                return;
            }
            parseData();
        }
    }


    @Override
    public void mvpError(String router, int errorCode, String list) {
        // Only errors on the comment route stop the refresh and load-more indicators. Every error,
        // whatever its route, shows its message as a toast.
        if (Define.URL_BUSINESS_GETUSERCOMMENT.equals(router)) {
            mPtrFrame.finishRefresh();
            mPtrFrame.finishLoadMore();
        }
        showToast(list);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        findInfoBusinessPresenter.getBusinessList(BusId, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        findInfoBusinessPresenter.getBusinessList(BusId, true, false);
    }


    @Override
    public void mvpType(int type, String info) {

    }

    @Override
    public <M> void mvpDataList(String router, M list, boolean isFirstPage) {
        if (Define.URL_BUSINESS_GETUSERCOMMENT.equals(router)) {
            // A first page replaces the comments. A later page stops the load-more indicator even
            // when it is empty, and appends only when it has items.
            if (isFirstPage) {
                mPtrFrame.finishRefresh();
                List<GasolineInfoListEntity> lists = (List<GasolineInfoListEntity>) list;
                notifyInfoEntities.clear();
                notifyInfoEntities.addAll(lists);
                gsonLineInfoAdapter.notifyDataSetChanged();
            } else {
                mPtrFrame.finishLoadMore();
                List<GasolineInfoListEntity> lists = (List<GasolineInfoListEntity>) list;
                if (CollectionUtils.isNotEmpty(lists)) {
                    notifyInfoEntities.addAll(lists);
                    gsonLineInfoAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * 初始化头部显示信息
     */
    private void initHead(View viewHead) {
        banner = (BGABanner) viewHead.findViewById(R.id.banner);
        rl_goto = (RelativeLayout) viewHead.findViewById(R.id.rl_goto);
        rl_goto.setVisibility(View.GONE);
        tv_head_gsonline_info_title = (TextView) viewHead.findViewById(R.id.tv_head_gsonline_info_title1);
        tv_home_yh = (TextView) viewHead.findViewById(R.id.tv_home_yh);
        tv_home_yx = (TextView) viewHead.findViewById(R.id.tv_home_yx);
        tv_home_address = (TextView) viewHead.findViewById(R.id.tv_home_address);

        //调整hight
        ViewGroup.LayoutParams para = banner.getLayoutParams();
        // For example, a first element of 1080 gives a banner height of 540.
        para.height = screen[0] / 2;
        banner.setLayoutParams(para);
    }

    private void parseData() {
        EditInfoBusinessEntity resultEntity = editInfoBusinessEntity;
        if (resultEntity != null) {
            if (StringUtil.notEmpty(resultEntity.CoverUrl)) {
                // Each comma-separated piece becomes one banner entry, so "a.jpg,b.jpg" gives two
                // entries.
                for (String s : resultEntity.CoverUrl.split(",")) {
                    HomeBannerEntity entity = new HomeBannerEntity();
                    entity.ImgUrl = s;
                    mListBanner.add(entity);//初始化Banner列表
                }
            }
            // Falls back to fixed text when the name or address is empty.
            tv_head_gsonline_info_title.setText(StringUtil.notEmpty(resultEntity.Name) ? resultEntity.Name : "油你");
            tv_home_address.setText(StringUtil.notEmpty(resultEntity.Address) ? resultEntity.Address : "中国");
            // Html.fromHtml colours only the number. For example, an OrderNum of 12 shows "月销:12单"
            // with 12 coloured.
            String htmlString = "月销:<font color='" + "#f7b22d" + "'>" + resultEntity.OrderNum + "</font>单";
            tv_home_yx.setText(Html.fromHtml(htmlString), TextView.BufferType.SPANNABLE);
            String htmlString2 = "评价:<font color='" + "#F04141" + "'>" + resultEntity.Score + "</font>";
            tv_home_yh.setText(Html.fromHtml(htmlString2), TextView.BufferType.SPANNABLE);
        }
        // The banner gets a delegate, an adapter and data only when there is at least one cover
        // URL; the click delegate does nothing.
        if (CollectionUtils.isNotEmpty(mListBanner)) {
            //初始化banner
            banner.setDelegate(new BGABanner.Delegate<View, HomeBannerEntity>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View view, HomeBannerEntity model, int position) {
                }
            });
            banner.setAdapter(new BGABanner.Adapter<View, HomeBannerEntity>() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, HomeBannerEntity model, int position) {
                    ImageView sdvContent = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                    //就是通过设置布局参数来实现的的。
                    ViewGroup.LayoutParams para = sdvContent.getLayoutParams();
                    // Each image uses the same half-size height as the banner itself, so images
                    // fill it vertically.
                    para.height = screen[0] / 2;
                    sdvContent.setLayoutParams(para);
                    ImageLoader.displayImage2(mContext, sdvContent, model.ImgUrl, R.drawable.holder_img);
                }
            });
            banner.setData(R.layout.homerecycle_top_banner_content, mListBanner, null);
        }

    }

    /**
     * Null before initView runs and after onDestroy, so callers of the accessor must check for
     * null.
     */
    public static FindInfoBusinessActivity findInfoBusinessActivity;

    public static FindInfoBusinessActivity getFindInfoBusinessActivity() {
        return findInfoBusinessActivity;
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared before super.onDestroy runs.
        findInfoBusinessActivity = null;
        super.onDestroy();

    }

}
