/*
 * Shows a business's own store page: a header with a banner, name, address, monthly sales, score
 * and three prices for one fuel type, above a list that supports pull-to-refresh and load-more.
 * The activity is the view for GsonLineInfoBusinessPresenter. It starts requests in
 * initBundleData, initData, mvpType and the refresh listeners, and the presenter answers through
 * mvpData, mvpDataList, mvpType, mvpError and mvpLoading with a tag naming the request. Results
 * are routed by that tag: product-info results fill the price fields, detail results go through
 * parseData to fill the header and banner, and comment-list results replace or extend the list.
 * The header views come from initHead, so any callback that writes to them needs initHead to have
 * run first.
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

import butterknife.BindView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.adapter.GsonLineInfoAdapter;
import com.torsatec.gasoline.model.account.entity.EditInfoBusinessEntity;
import com.torsatec.gasoline.model.account.entity.GasolineInfoListEntity;
import com.torsatec.gasoline.model.account.entity.GasonLineInfoTopEntity;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.model.account.iView.IGsonLineInfoBusinessView;
import com.torsatec.gasoline.model.account.presenter.GsonLineInfoBusinessPresenter;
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

public class GasonLineInfoBusinessActivity extends BaseActivity implements IGsonLineInfoBusinessView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Built with this activity as its view and handed to the base class through getPresenterArray.
     */
    private GsonLineInfoBusinessPresenter gsonLineInfoBusinessPresenter = new GsonLineInfoBusinessPresenter(GasonLineInfoBusinessActivity.this);
    /**
     * The adapter is built over this same list instance, so mvpDataList changes it in place and
     * then notifies the adapter; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<GasolineInfoListEntity> notifyInfoEntities = new ArrayList<>();
    @BindView(R.id.notify_info_frame)
    SmartRefreshLayout mPtrFrame;
    @BindView(R.id.notify_info_recyclerView)
    RecyclerView mRecyclerView;
    private GsonLineInfoAdapter gsonLineInfoAdapter;
    @BindView(R.id.tv_topbar_title)
    TextView topCenter;
    @BindView(R.id.tv_goto_info)
    TextView tv_goto_info;
    @BindView(R.id.tv_goto_product)
    TextView tv_goto_product;
    /**
     * Filled in initView before initHead, which reads screen[0] to size the banner; the same value
     * sizes each banner image.
     */
    private int[] screen;
    /**
     * OilType and OilTypeDes describe the type whose prices are on screen, while chooseType and
     * chooseTypeDES hold a pending pick from mvpType until its price result arrives.
     */
    private String chooseTypeDES, OilTypeDes;
    private int BusId, OilType, chooseType;
    /**
     * Last product-info result; when it is null the price fields keep their previous values.
     */
    private GasonLineInfoTopEntity topEntity;

    private TextView tv_head_gsonline_info_title,tv_home_yh, tv_home_yx, tv_gasonline_info_qh, tv_home_address, tv_yn_price, tv_yz_price, tv_gb_price;
    private RelativeLayout rl_goto;
    private BGABanner banner;
    private List<HomeBannerEntity> mListBanner = new ArrayList<>();
    private ImageView iv_gasoline_info_qh;
    /**
     * Detail result from the presenter, passed to the edit screen as the "data" extra; it stays
     * null until that response arrives, so a tap before then sends null.
     */
    private EditInfoBusinessEntity editInfoBusinessEntity;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_gasonline_business;
    }

    @Override
    protected void initBundleData() {
        //获取数据
        BusId = MyApplication.getInstance().spUtil.getInt("user_BusId", 0);

        // The start type is 0, labelled "92#". OilTypeDes starts with this label, and parseData
        // shows it.
        OilType = 0;
        chooseTypeDES="92#";
        OilTypeDes=chooseTypeDES;
        gsonLineInfoBusinessPresenter.getGasolineTopInfo2(true);
    }

    @Override
    protected void initView() {
        // Must run before initHead, which would otherwise read a null array when sizing the
        // banner.
        screen = Utils.getScreenSize(mContext);
        // Static reference, cleared again in onDestroy.
        gasonLineInfoBusinessActivity = this;
        topCenter.setText("我的门店");
        mPtrFrame.setOnRefreshListener(this); // 下拉刷新
        mPtrFrame.setOnLoadMoreListener(this);//加载更多
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        gsonLineInfoAdapter = new GsonLineInfoAdapter(mContext, R.layout.item_gsonline_info, notifyInfoEntities);
        // The header is inflated with no parent, added to the adapter before setAdapter, and then
        // its child views are looked up in initHead.
        View headView = View.inflate(GasonLineInfoBusinessActivity.this, R.layout.head_gsonline_info_business, null);
        gsonLineInfoAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(gsonLineInfoAdapter);
        //子标题
        initHead(headView);

        // throttleFirst lets only the first tap in each 2-second window through, so a double tap
        // opens one edit screen, not two.
        RxView.clicks(tv_goto_info).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent=new Intent(GasonLineInfoBusinessActivity.this,EditInfoBusinessActivity.class);
                intent.putExtra("data",editInfoBusinessEntity);
                startActivity(intent);
            }
        });

        RxView.clicks(tv_goto_product).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openActivity(EditInfoBusinessProduceOilActivity.class);
            }
        });


    }

    @Override
    protected void initData() {

        // Across this call, onRefresh and onLoadMore, the second flag is true for a first page and
        // false for the next page, and it comes back as the refresh argument of mvpDataList; the
        // third flag is true only on this first load.
        gsonLineInfoBusinessPresenter.getBusinessList(BusId, true, true);
        // Asks for prices of the current type; chooseType starts at 0 and chooseTypeDES at "92#",
        // so the first successful result commits 0 and "92#" in mvpData.
        gsonLineInfoBusinessPresenter.getGasolineTopInfo(BusId, OilType,false);

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{gsonLineInfoBusinessPresenter};
    }

    @Override
    public void mvpLoading(String tag, boolean flag) {
        // The isShowing check stops a second show call when loading overlaps; dismiss runs
        // whenever flag is false.
        if (flag) {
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
    public void mvpError(String tag, int errorCode, String errorDesc) {
        // Only list errors stop the refresh and load-more animations; failures with any other tag
        // just show the toast.
        if (Define.URL_BUSINESS_GETUSERCOMMENT.equals(tag)) {
            mPtrFrame.finishRefresh();
            mPtrFrame.finishLoadMore();
        }
        showToast(errorDesc);
    }

    @Override
    public void mvpType(int type,String des) {
       // The pick is only stored as pending here and is committed in mvpData. If the price request
       // fails, the label and OilType keep the old type. The arrow icon goes back to the down
       // image that initHead swapped out when the chooser opened.
       chooseType=type;
       chooseTypeDES=des;
       gsonLineInfoBusinessPresenter.getGasolineTopInfo(BusId, type,true);
       iv_gasoline_info_qh.setImageResource(R.drawable.img_updated_day_down);
    }

    @Override
    public <M> void mvpData(String tag, M obj) {
        if (tag.equals(Define.URL_BUSINESS_GETBUSPRODUCTINFO)) {
            // Unchecked cast by tag. On a non-null result the pending pick becomes current. For
            // example, a pick of type 2 sets chooseType to 2 in mvpType, and here OilType becomes
            // 2 and the label shows chooseTypeDES.
            topEntity = (GasonLineInfoTopEntity) obj;
            if (topEntity != null) {
                tv_yn_price.setText(String.valueOf(topEntity.BestPrice));
                tv_yz_price.setText(String.valueOf(topEntity.Price));
                tv_gb_price.setText(String.valueOf(topEntity.OilPrice));
                OilType=chooseType;
                OilTypeDes=chooseTypeDES;
                tv_gasonline_info_qh.setText(chooseTypeDES);


            }
        }else if (tag.equals(Define.URL_BUSINESS_GETBUSINESSDETAILINFO)){
            // A null detail result returns early and leaves the header and banner as they were.
            editInfoBusinessEntity= (EditInfoBusinessEntity) obj;
            if(editInfoBusinessEntity==null){
                return;
            }
            parseData();
        }
    }

    //马上加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Appends the next page; the result reaches mvpDataList with refresh false.
        gsonLineInfoBusinessPresenter.getBusinessList(BusId, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads the first page; the result reaches mvpDataList with refresh true and replaces
        // the list.
        gsonLineInfoBusinessPresenter.getBusinessList(BusId, true, false);
    }

    @Override
    public <M> void mvpDataList(String tag, M obj, boolean refresh) {
        // On refresh the list is cleared before adding, so a null result empties it. On load-more
        // only a non-empty page is appended, so an empty or null page leaves the list and adapter
        // untouched. Each branch always ends its own animation.
        if (Define.URL_BUSINESS_GETUSERCOMMENT.equals(tag)) {
            if (refresh) {
                List<GasolineInfoListEntity> newNotifyInfoEntities = (List<GasolineInfoListEntity>) obj;
                mPtrFrame.finishRefresh();
                notifyInfoEntities.clear();
                if (newNotifyInfoEntities != null) {
                    notifyInfoEntities.addAll(newNotifyInfoEntities);
                }
                gsonLineInfoAdapter.notifyDataSetChanged();
            } else {
                List<GasolineInfoListEntity> newNotifyInfoEntities = (List<GasolineInfoListEntity>) obj;
                mPtrFrame.finishLoadMore();
                if (CollectionUtils.isNotEmpty(newNotifyInfoEntities)) {
                    notifyInfoEntities.addAll(newNotifyInfoEntities);
                    gsonLineInfoAdapter.notifyDataSetChanged();
                }
            }
        }

    }


    //初始化子标题
    private void initHead(final View headView) {
        banner = headView.findViewById(R.id.banner);
        tv_head_gsonline_info_title=headView.findViewById(R.id.tv_head_gsonline_info_title1);

        rl_goto=headView.findViewById(R.id.rl_goto);
        // The go-to row in the shared header layout is hidden on this page.
        rl_goto.setVisibility(View.GONE);

        tv_home_yh=headView.findViewById(R.id.tv_home_yh);
        tv_home_yx=headView.findViewById(R.id.tv_home_yx);
        tv_gasonline_info_qh= headView.findViewById(R.id.tv_gasonline_info_qh);//油号
        iv_gasoline_info_qh= headView.findViewById(R.id.iv_gasoline_info_qh);
        tv_yn_price= headView.findViewById(R.id.tv_yn_price);
        tv_yz_price= headView.findViewById(R.id.tv_yz_price);
        tv_gb_price= headView.findViewById(R.id.tv_gb_price);
        tv_home_address= headView.findViewById(R.id.tv_home_address);

        //选择油品
        RxView.clicks(tv_gasonline_info_qh).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both the label and the arrow icon open the same chooser through the
                        // presenter, anchored on the label. The icon switches to the up image
                        // while the chooser is open and back to down in mvpType. A 1-second
                        // throttle drops repeat taps.
                        gsonLineInfoBusinessPresenter.gotoChoose(mContext,tv_gasonline_info_qh);
                        iv_gasoline_info_qh.setImageResource(R.drawable.img_updated_day_up);
                    }
                });

        // The arrow icon gets the same handler as the label, so either one opens the chooser.
        RxView.clicks(iv_gasoline_info_qh).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        gsonLineInfoBusinessPresenter.gotoChoose(mContext,tv_gasonline_info_qh);
                        iv_gasoline_info_qh.setImageResource(R.drawable.img_updated_day_up);
                    }
                });




        // Banner height is half of screen[0], the same value fillBannerItem gives each image, so
        // the images fill the banner.
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = screen[0] /2;
        banner.setLayoutParams(params);
    }

    /**
     * CoverUrl is split on commas and each piece becomes one banner entry, so "a.jpg,b.jpg" gives
     * two entries. An empty CoverUrl adds none, and then the banner is not set up at all.
     */
    private void parseData() {//1.赋值信息和banner
        if(editInfoBusinessEntity!=null){
                 if(StringUtil.notEmpty(editInfoBusinessEntity.CoverUrl)){
                     for(String s:editInfoBusinessEntity.CoverUrl.split(",")){
                         HomeBannerEntity homeBannerEntity=new HomeBannerEntity();
                         homeBannerEntity.ImgUrl=s;
                         mListBanner.add(homeBannerEntity);
                     }
                 }

                // 设置相关信息咯
            tv_head_gsonline_info_title.setText(StringUtil.notEmpty(editInfoBusinessEntity.Name)?editInfoBusinessEntity.Name:"油你");
            // Name and address fall back to fixed texts when the field is empty.
            tv_home_address.setText(StringUtil.notEmpty(editInfoBusinessEntity.Address)?editInfoBusinessEntity.Address:"中国");

            // Html.fromHtml turns the font tag into a coloured span. With OrderNum "12" the text
            // reads 月销:12单 with 12 coloured; an empty OrderNum keeps the default count of 0.
            String yxRemark="月销:<font color='#f7b22d'>0</font>" + "单";
                if(StringUtil.notEmpty(editInfoBusinessEntity.OrderNum)){
                    yxRemark="月销:" + "<font color='#f7b22d'>" + editInfoBusinessEntity.OrderNum + "</font>" + "单";
                }
                tv_home_yx.setText(Html.fromHtml(yxRemark), TextView.BufferType.SPANNABLE);//月销
                // OilTypeDes holds the label of the type whose prices are shown.
                tv_gasonline_info_qh.setText(OilTypeDes);
                // Score goes into the string as it is, with no emptiness check, unlike the fields
                // above.
                String pfRemark="评价:<font color='#F04141'>"+ editInfoBusinessEntity.Score +"</font>";

                tv_home_yh.setText(Html.fromHtml(pfRemark),TextView.BufferType.SPANNABLE);//评价
        }
        //加载banner
        if (CollectionUtils.isNotEmpty(mListBanner)) {
            // Item clicks are accepted but do nothing.
            banner.setDelegate(new BGABanner.Delegate<View, HomeBannerEntity>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, HomeBannerEntity model, int position) {
                }
            });
            banner.setAdapter(new BGABanner.Adapter<View, HomeBannerEntity>() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, HomeBannerEntity model, int position) {
                    // Each item image is given half of screen[0] as its height and loaded with a
                    // placeholder drawable.
                    ImageView sdvInnet = itemView.findViewById(R.id.sdv_item_fresco_content);
                    ViewGroup.LayoutParams params = sdvInnet.getLayoutParams();
                    params.height = screen[0] / 2;
                    sdvInnet.setLayoutParams(params);
                    ImageLoader.displayImage2(mContext, sdvInnet, model.ImgUrl, R.drawable.holder_img);
                }
            });
            // Hands the item layout and the collected entries to the banner, which then calls
            // fillBannerItem for each one.
            banner.setData(R.layout.homerecycle_top_banner_content, mListBanner, null);
        }


    }



    /**
     * Set in initView and reset to null in onDestroy, so the getter returns null when no page
     * instance is live.
     */
    public static GasonLineInfoBusinessActivity gasonLineInfoBusinessActivity;

    /**
     * 得到activity的静态引用
     */
    public static GasonLineInfoBusinessActivity getGasonLineInfoBusinessActivity() {
        return gasonLineInfoBusinessActivity;
    }

    /**
     * 页面销毁移除静态引用
     */
    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static field does not keep a destroyed activity.
        gasonLineInfoBusinessActivity = null;
        super.onDestroy();
    }
}
