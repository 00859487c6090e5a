/*
 * Shows the user's coupons in a pull-to-refresh list with two tabs. The presenter is built with
 * this activity as its view, and initData asks it for the first page. Results come back through
 * mvpDataList, which replaces the rows on a refresh and appends them on a load more. mvpError
 * stops both refresh indicators, and mvpLoading toggles the progress dialog. The tab handlers
 * write the presenter's State field (0 for the left tab, 2 for the right) and then reload from the
 * first page.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.adapter.CouponsAdapter;
import com.torsatec.gasoline.model.account.entity.CouponsEntity;
import com.torsatec.gasoline.model.account.entity.MyCouponsEntity;
import com.torsatec.gasoline.model.account.iView.ICouponsView;
import com.torsatec.gasoline.model.account.presenter.CouponsPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener,ICouponsView {

    private CouponsPresenter couponsPresenter=new CouponsPresenter(this);
    SmartRefreshLayout mPtrFrame;
    RecyclerView mRecyclerView;
     RelativeLayout rl_top_left;
     RelativeLayout rl_top_right;
     TextView tv_top_left;
     TextView tv_top_right;
     View view_top_left;
     View view_top_right;
    RelativeLayout rl_empty;
    TextView topCenter;
    /**
     * The adapter is given this instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<CouponsEntity> notifyInfoEntities=new ArrayList<>();
    private CouponsAdapter notifyInfoAdapter;
    private MyCouponsEntity myCouponsEntity;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void initView() {
        topCenter.setText("我的优惠券");
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        // Load more is switched off here, so onLoadMore is reached only if the layout enables it
        // again.
        mPtrFrame.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        notifyInfoAdapter = new CouponsAdapter(mContext, R.layout.item_coupons,notifyInfoEntities);
        mRecyclerView.setAdapter(notifyInfoAdapter);
        notifyInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        setClick();
    }
    @Override
    protected void initData() {
        couponsPresenter.getCouponsList(true,true);
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{couponsPresenter};
    }

    @Override
    public <M> void mvpData(String url, M data) {

    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        // The dialog is shown only when it is not already visible, so overlapping requests do not
        // call show twice.
        if (isLoading) {
            if(pd!=null&&!pd.isShowing()){
                pd.show();
            }
        } else {
            if(pd!=null) {
                pd.dismiss();
            }
        }
    }

    @Override
    public void mvpError(String url, int code, String message) {
        // Both indicators are stopped because the failed request may have come from either a
        // refresh or a load more.
        mPtrFrame.finishRefresh();
        mPtrFrame.finishLoadMore();
        showToast(message);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The first argument false marks this as a load more, and a refresh still running is ended
        // so both indicators are not left spinning.
        couponsPresenter.getCouponsList(false,false);
        mPtrFrame.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // true requests a fresh first page, and an unfinished load more is stopped at the same
        // time.
        couponsPresenter.getCouponsList(true,false);
        mPtrFrame.finishLoadMore();
    }

    @Override
    public <M> void mvpDataList(String url, M data, boolean isRefresh) {
        if(Define.URL_COUPON_GETMYCOUPON.equals(url)){
            myCouponsEntity= (MyCouponsEntity) data;
            // On a refresh the old rows are dropped even when the response list is null, so an
            // empty or missing list leaves the adapter empty and shows rl_empty. For example, a
            // refresh returning 0 coupons after 10 were shown clears all 10 and reveals the empty
            // view.
            if(isRefresh){
                mPtrFrame.finishRefresh();
                List<CouponsEntity> data1 = myCouponsEntity.List;
                notifyInfoEntities.clear();
                if (data1 != null) {
                    notifyInfoEntities.addAll(data1);
                }
                notifyInfoAdapter.notifyDataSetChanged();
                if(CollectionUtils.isNotEmpty(data1)){
                    rl_empty.setVisibility(View.GONE);
                }else {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }else {
                // On a load more, an empty or null page changes nothing, so the existing rows and
                // the empty view stay as they are.
                mPtrFrame.finishLoadMore();
                List<CouponsEntity> data1 = myCouponsEntity.List;
                if(CollectionUtils.isNotEmpty(data1)) {
                    notifyInfoEntities.addAll(data1);
                    notifyInfoAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    private void setClick() {
        rl_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected returns early and avoids a redundant
                // reload. Otherwise the state becomes 0, the left label grows to 15dp and turns
                // dark, its underline is shown, and the first page is fetched again.
                if(couponsPresenter.State==0){
                    return;
                }
                couponsPresenter.State=0;
                tv_top_left.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                tv_top_right.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                tv_top_left.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_top_right.setTextColor(getResources().getColor(R.color.text_color_gray));
                view_top_left.setVisibility(View.VISIBLE);
                view_top_right.setVisibility(View.GONE);
                couponsPresenter.getCouponsList(true,true);
            }
        });
        rl_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the left tab using state 2: the same early return when it is already
                // active, then restyle and reload from the first page.
                if (couponsPresenter.State==2){
                    return;
                }
                couponsPresenter.State=2;
                tv_top_right.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                tv_top_left.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                tv_top_right.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_top_left.setTextColor(getResources().getColor(R.color.text_color_gray));
                view_top_right.setVisibility(View.VISIBLE);
                view_top_left.setVisibility(View.GONE);
                couponsPresenter.getCouponsList(true,true);
            }
        });
    }

}
