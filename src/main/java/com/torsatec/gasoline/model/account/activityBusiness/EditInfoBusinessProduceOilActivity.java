/*
 * Shows the business's oil product list in a pull-to-refresh RecyclerView and routes edit, delete
 * and add actions to EditGasonLineInfoBusinessOilPresenter. initView wires the adapter, a footer
 * holding the add button, and the click handlers; initData asks the presenter for the list. The
 * presenter answers through mvpData, keyed by request URL. A product-list reply replaces the shown
 * rows, while edit and delete replies trigger a fresh list request, so each change ends with a
 * reload. findInnerEntities is the list the click handlers index by position.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.adapter.EditInfoOilAdapter;
import com.torsatec.gasoline.model.account.entity.FindInnerEntity;
import com.torsatec.gasoline.model.account.iView.IEditGsonLineInfoBusinessView;
import com.torsatec.gasoline.model.account.presenter.EditGasonLineInfoBusinessOilPresenter;
import com.torsatec.gasoline.net.Define;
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

public class EditInfoBusinessProduceOilActivity extends BaseActivity implements IEditGsonLineInfoBusinessView, OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.notify_info_frame)
    SmartRefreshLayout mPtrFrame;
    @BindView(R.id.notify_info_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_topbar_title)
    TextView topCenter;
    /**
     * Not bound by annotation because it lives in the footer layout inflated in initView, not in
     * the content view that the binder searches.
     */
    TextView tv_edit_info_add;


    /**
     * Built at field initialization with this activity as its view, so getPresenterArray and every
     * listener use this same instance.
     */
    private EditGasonLineInfoBusinessOilPresenter editGasonLineInfoBusinessOilPresenter = new EditGasonLineInfoBusinessOilPresenter(this);
    private EditInfoOilAdapter findInfoInnerAdapter;
    private List<FindInnerEntity> findInnerEntities = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_info_business_product_oil;
    }

    @Override
    protected void initView() {
        topCenter.setText("修改门店产品");

        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        // Load-more is switched off because the list arrives in a single request; onLoadMore only
        // closes its indicator.
        mPtrFrame.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findInfoInnerAdapter = new EditInfoOilAdapter(mContext, R.layout.item_edit_product_oil, findInnerEntities);
        View inflate = View.inflate(mContext, R.layout.head_edit_product_food, null);
        // The footer sits after the last row, so the add button appears below the products.
        findInfoInnerAdapter.addFooterView(inflate);
        mRecyclerView.setAdapter(findInfoInnerAdapter);


        findInfoInnerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the tv_operation child act. The position indexes findInnerEntities,
                // which mvpData fills with the same rows it hands to the adapter.
                if (view.getId() == R.id.tv_operation) {
                    editGasonLineInfoBusinessOilPresenter.gotoShowDialog(mContext, findInnerEntities.get(position).Id);
                }
            }
        });

        findInfoInnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere else on a row passes that row's entity to gotoADD.
                editGasonLineInfoBusinessOilPresenter.gotoADD(mContext, findInnerEntities.get(position));
            }
        });
        tv_edit_info_add = (TextView) inflate.findViewById(R.id.tv_edit_info_add);
        // throttleFirst lets the first tap through and drops further taps for two seconds. For
        // example, taps at 0 s, 1 s and 2.5 s reach the presenter twice. The add button passes
        // null where a row tap passes the row's entity.
        RxView.clicks(tv_edit_info_add).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                editGasonLineInfoBusinessOilPresenter.gotoADD(mContext, null);
            }
        });
    }

    @Override
    protected void initData() {
        editGasonLineInfoBusinessOilPresenter.getTopInfo(true);
    }


    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{editGasonLineInfoBusinessOilPresenter};
    }


    @Override
    public void mvpLoading(String url, boolean isShow) {
        // Shows pd only if it exists and is not already visible, so overlapping requests don't
        // repeat the show; hiding just dismisses it.
        if (isShow) {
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
    public <M> void mvpDataList(String url, M data, boolean isRefresh) {

    }

    @Override
    public <M> void mvpData(String url, M data) {
        if (url.equals(Define.URL_BUSINESS_GETBUSPRODUCT)) {
            List<FindInnerEntity> resultList = (List<FindInnerEntity>) data;
            // Clearing and refilling keeps findInnerEntities, the list the adapter was built with,
            // matching the new rows, so later click positions resolve to the right entity.
            findInnerEntities.clear();
            findInnerEntities.addAll(resultList);
            findInfoInnerAdapter.setNewData(resultList);

        } else if (url.equals(Define.URL_BUSINESS_EDITBUSPRODUCT)) {
            // After an edit, pd is replaced by a new dialog from pd1 with the loading message, so
            // the reload that follows shows that dialog through mvpLoading.
            pd1.setMessage("加载中");
            pd = pd1.create();
            editGasonLineInfoBusinessOilPresenter.getTopInfo(true);

        } else if (url.equals(Define.URL_BUSINESS_DELETEBUSPRODUCT)) {
            editGasonLineInfoBusinessOilPresenter.getTopInfo(true);

        }

    }

    @Override
    public void mvpError(String url, int errCode, String errMsg) {
        // A failed request, whatever its URL, is reported only as a toast of the error message.
        showToast(errMsg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPtrFrame.finishLoadMore();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh closes its indicator at once without requesting data; the list is
        // reloaded only by initData or after an edit or delete reply.
        mPtrFrame.finishRefresh();

    }

    @Override
    protected void initBundleData() {

    }
}
