/*
 * Shows a paged, pull-to-refresh list of bill records in one of two modes, commission or general
 * bills, chosen by a boolean intent extra. Each load calls BillPresenter.getBillList with the
 * current ActionType. Results come back through mvpDataList, which replaces the shared
 * notifyInfoEntities list on a first page or appends to it on a later page, and the adapter built
 * over that same list redraws. An error from any request ends both the refresh and the load-more
 * animations and shows the message.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.adapter.BillAdapter;
import com.torsatec.gasoline.model.account.entity.BillEntity;
import com.torsatec.gasoline.model.account.iView.IBillView;
import com.torsatec.gasoline.model.account.presenter.BillPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseActivity implements IBillView, OnRefreshListener, OnLoadMoreListener {
    SmartRefreshLayout mPtrFrame;
    RecyclerView mRecyclerView;
    TextView topCenter;
    RelativeLayout rl_empty;
    /**
     * Backing list shared by reference with notifyInfoAdapter. It is changed in place and never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<BillEntity> notifyInfoEntities = new ArrayList<>();
    private BillAdapter notifyInfoAdapter;
    private BillPresenter billPresenter = new BillPresenter(this);
    /**
     * Filter passed to every getBillList call: "5,6" in commission mode and an empty string
     * otherwise.
     */
    private String ActionType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initBundleData() {
        // A missing extra reads as false, so a caller that passes nothing gets the general bill
        // mode. The top-bar link in BuyOilPackActivity is one such caller.
        if(getIntent().getBooleanExtra("ActionType",false)){
            ActionType = "5,6";
            topCenter.setText("佣金明细");
        }else{
            ActionType="";
            topCenter.setText("账单明细");
        }
    }

    @Override
    protected void initView() {
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        notifyInfoAdapter = new BillAdapter(this, R.layout.item_bill, notifyInfoEntities);
        mRecyclerView.setAdapter(notifyInfoAdapter);
    }

    @Override
    protected void initData() {
        // First load. It differs from the call in onRefresh only in its third argument.
        billPresenter.getBillList(ActionType, true, true);
    }


    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{billPresenter};
    }

    @Override
    public void mvpLoading(String apiCode, boolean show) {
        if (show) {
            // Checking isShowing keeps the dialog from being shown twice when overlapping requests
            // each report loading.
            if (null != pd && !pd.isShowing()) {
                pd.show();
            }
        } else {
            if (null != pd) {
                pd.dismiss();
            }
        }
    }

    @Override
    public <M> void mvpData(String apiCode, M data) {

    }

    @Override
    public <M> void mvpDataList(String apiCode, M data, boolean hasMore) {
        if (Define.URL_APPUSERBILLRECORD_GETSEARCHRECORDJSON.equals(apiCode)) {
            // The flag named hasMore picks the branch. True is handled as a fresh page that
            // replaces every row, and false as a further page appended to the existing rows.
            if (hasMore) {
                mPtrFrame.finishRefresh();
                List<BillEntity> list = (List<BillEntity>) data;
                notifyInfoEntities.clear();
                // A null page still clears the previous rows, and the empty view is then shown.
                if (list != null) {
                    notifyInfoEntities.addAll(list);
                }
                notifyInfoAdapter.notifyDataSetChanged();
                if (CollectionUtils.isNotEmpty(list)) {
                    rl_empty.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            } else {
                mPtrFrame.finishLoadMore();
                List<BillEntity> list = (List<BillEntity>) data;
                // An empty or null later page leaves the rows and the empty-view state as they
                // were.
                if (CollectionUtils.isNotEmpty(list)) {
                    notifyInfoEntities.addAll(list);
                    notifyInfoAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void mvpError(String apiCode, int errorCode, String msg) {
        // Both animations are stopped whatever the apiCode, so whichever one is running ends.
        mPtrFrame.finishRefresh();
        mPtrFrame.finishLoadMore();
        showToast(msg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        billPresenter.getBillList(ActionType, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        billPresenter.getBillList(ActionType, true, false);
    }
}
