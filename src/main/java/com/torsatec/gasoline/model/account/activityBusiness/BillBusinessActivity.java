/*
 * Shows a paged list of bill records in a pull-to-refresh list, titled and filtered according to a
 * boolean intent extra. initBundleData picks the ActionType filter and title, initData asks the
 * presenter for the first page, and pull gestures ask for a fresh first page or the next page. The
 * presenter answers through mvpDataList, which replaces or extends the notifyInfoEntities list
 * that the adapter draws. Errors stop both refresh indicators and show the message as a toast.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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

public class BillBusinessActivity extends BaseActivity implements IBillView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.notify_info_frame)
    SmartRefreshLayout mPtrFrame;
    @BindView(R.id.notify_info_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter in initView; mvpDataList only clears and
     * adds to it and never reassigns the field.
     */
    private List<BillEntity> notifyInfoEntities = new ArrayList<>();
    private BillAdapter notifyInfoAdapter;
    /**
     * Created with this view at field initialisation and also returned from getPresenterArray.
     */
    private BillPresenter billPresenter = new BillPresenter(this);
    @BindView(R.id.tv_topbar_title)
    TextView topCenter;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Filter sent with every getBillList call: "5,6" when the extra is true, an empty string
     * otherwise, and null until initBundleData has run.
     */
    private String ActionType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bill;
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
        // The first load differs from a pull-to-refresh only in the second flag; load-more passes
        // false for both.
        billPresenter.getBillList(ActionType, true, true);
    }

    @Override
    protected void initBundleData() {
        // A missing extra reads as false, so the screen falls back to the unfiltered bill title
        // and an empty filter.
        if (getIntent().getBooleanExtra("ActionType", false)) {
            ActionType = "5,6";
            topCenter.setText("佣金明细");
        } else {
            ActionType = "";
            topCenter.setText("账单明细");
        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{billPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        if (isLoading) {
            // pd comes from the base class and may be null; show is skipped when the dialog is
            // already visible.
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
        } else {
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    /**
     * Single-object results are not used here; bill pages arrive through mvpDataList.
     */
    @Override
    public <M> void mvpData(String url, M data) {
    }

    @Override
    public void mvpError(String url, int errorCode, String errorMsg) {
        // Both indicators are finished because the error callback does not say whether a refresh
        // or a load-more failed.
        mPtrFrame.finishRefresh();
        mPtrFrame.finishLoadMore();
        showToast(errorMsg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        billPresenter.getBillList(ActionType, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        billPresenter.getBillList(ActionType, true, false);
    }

    @Override
    public <M> void mvpDataList(String url, M data, boolean refresh) {
        // Results for any other URL are ignored and leave the indicators running.
        if (Define.URL_APPUSERBILLRECORD_GETSEARCHRECORDJSON.equals(url)) {
            // A refresh replaces the list and shows rl_empty for an empty page; a load-more only
            // appends. For example, with 20 rows shown, an empty load-more page leaves the 20 rows
            // and the empty view unchanged and just stops the indicator.
            if (refresh) {
                mPtrFrame.finishRefresh();
                // Unchecked cast; data that is not a list of BillEntity fails here with a
                // ClassCastException.
                List<BillEntity> notifyInfoEntitys = (List<BillEntity>) data;
                notifyInfoEntities.clear();
                notifyInfoEntities.addAll(notifyInfoEntitys);
                notifyInfoAdapter.notifyDataSetChanged();
                if (CollectionUtils.isNotEmpty(notifyInfoEntitys)) {
                    rl_empty.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            } else {
                mPtrFrame.finishLoadMore();
                List<BillEntity> notifyInfoEntitys = (List<BillEntity>) data;
                if (CollectionUtils.isNotEmpty(notifyInfoEntitys)) {
                    notifyInfoEntities.addAll(notifyInfoEntitys);
                    notifyInfoAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
