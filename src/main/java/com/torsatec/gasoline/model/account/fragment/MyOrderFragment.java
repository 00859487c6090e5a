/*
 * Lists orders of the type given in the arguments, with pull-to-refresh, paging and per-row
 * actions to pay, navigate or leave a comment. Gestures and the first visible display call
 * MyOrderPresenter. It answers through mvpLoading and the two mvpData overloads: the
 * three-argument one fills mOrderList, and the two-argument one handles comment-submission and
 * continue-pay replies, told apart by url. A payment result arrives through onEventMainThread as a
 * FinshEntity. A successful payment or a saved comment reloads the list with autoRefresh, and
 * onDestroyView releases the presenter's dialog.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.account.adapter.MyOrderAdapter;
import com.torsatec.gasoline.model.account.entity.FinshEntity;
import com.torsatec.gasoline.model.account.entity.MyOrderEntity;
import com.torsatec.gasoline.model.account.iView.IMyOrderView;
import com.torsatec.gasoline.model.account.presenter.MyOrderPresenter;
import com.torsatec.gasoline.pay.alipay.AlipayUtils;
import com.torsatec.gasoline.pay.wxpay.WXPayUtils;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.net.Define;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment implements IMyOrderView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private View mContentView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.change_frame)
    SmartRefreshLayout mPtrFrame;
    private MyOrderAdapter mMyOrderAdapter;


    private MyOrderPresenter myOrderPresenter = new MyOrderPresenter(this);
    /**
     * The adapter holds this list, so it is only cleared and refilled, never reassigned.
     */
    private List<MyOrderEntity> mOrderList = new ArrayList<>();
    private int chooseTopTitle = 0;

    @Override
    protected View getContentView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.frag_my_order, null);
        return mContentView;
    }

    @Override
    protected void initBundleData() {
        chooseTopTitle = getArguments().getInt("type");
    }

    @Override
    protected void initView() {
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter also receives the value chooseTopTitle holds at this point.
        mMyOrderAdapter = new MyOrderAdapter(getActivity(), chooseTopTitle, R.layout.item_my_order, mOrderList);
        mRecyclerView.setAdapter(mMyOrderAdapter);


        mMyOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mOrderList directly, which matches the rows because the adapter
                // is built over this same list.
                switch (view.getId()) {
                    case R.id.rl_state1://去支付
                        myOrderPresenter.gotoPay(mOrderList.get(position).OrderNum);
                        break;
                    case R.id.rl_state2://导航
                        myOrderPresenter.startNavi(getActivity(),mOrderList.get(position).Longitude,mOrderList.get(position).Latitude,mOrderList.get(position).Name);
                        break;
                    case R.id.rl_state3://评价
                        // UsingState 2 only shows a toast, 1 opens the comment dialog, and any
                        // other value does nothing.
                        if (mOrderList.get(position).UsingState == 2) {
                            showToast("已经评价");
                        }
                        if (mOrderList.get(position).UsingState == 1)
                        {
                            // Replaces pd with a dialog built from pd1 that carries a submitting
                            // message, so the next mvpLoading shows that dialog.
                            pd1.setMessage("提交中");
                            pd = pd1.create();
                            myOrderPresenter.showReport(getActivity(), mOrderList.get(position).OrderNum);
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // There is no isVisible check here, so every onVisible with an empty list requests the
        // first page.
        if (CollectionUtils.isEmpty(mOrderList))
            myOrderPresenter.getMyOrderList(chooseTopTitle, true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Differs from onRefresh only in the second argument.
        myOrderPresenter.getMyOrderList(chooseTopTitle, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        myOrderPresenter.getMyOrderList(chooseTopTitle, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{myOrderPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        // Hidden fragments neither show nor dismiss pd.
        if (!isVisible) return;
        if (isLoading) {
            if (pd != null && !pd.isShowing())
                pd.show();
        } else {
            if (pd != null)
                pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String url, M data, Boolean isRefresh) {
        // Refresh clears, refills and toggles the empty view; load-more appends only non-empty
        // pages. The cast requires data to be a List<MyOrderEntity>, or null for an empty page.
        if (isRefresh) {
            mPtrFrame.finishRefresh();
            List<MyOrderEntity> list = (List<MyOrderEntity>) data;
            mOrderList.clear();
            if (list != null) {
                mOrderList.addAll(list);
            }
            mMyOrderAdapter.notifyDataSetChanged();
            if (CollectionUtils.isNotEmpty(list)) {
                rl_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.VISIBLE);
            }
        } else {
            mPtrFrame.finishLoadMore();
            List<MyOrderEntity> list = (List<MyOrderEntity>) data;
            if (CollectionUtils.isNotEmpty(list)) {
                mOrderList.addAll(list);
                mMyOrderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public <M> void mvpData(String url, M model) {
        // url must be non-null here, because equals is called on it.
        if (url.equals(Define.URL_BUSINESS_SETCOMMENT)){
            showToast("评价成功");
            if (myOrderPresenter.dialog!=null){
                myOrderPresenter.dialog.dismiss();
            }
            // autoRefresh triggers onRefresh through the listener set in initView, which reloads
            // the orders.
            mPtrFrame.autoRefresh();

        }else if (url.equals(Define.URL_USERORDER_CONTINUEPAYORDER)){
            // model must be a String. The substring checks below choose the payment path and test
            // "appid" before "app_id"; a reply with neither is taken as already paid.
            String toString = (String) model;
            if (toString.contains("appid")){
                com.torsatec.gasoline.model.account.entity.WXPayEntity entity = new Gson().fromJson(toString, com.torsatec.gasoline.model.account.entity.WXPayEntity.class);
                new WXPayUtils(getActivity()).startPayReq(entity);
            }else if(toString.contains("app_id")){
                // Gson reads the reply as a JSON string value, and that result goes to
                // AlipayUtils.
                new AlipayUtils(getActivity()).alipay(new Gson().fromJson(toString, String.class));
            }else{
                showToast("支付成功");
                mPtrFrame.autoRefresh();
            }
        }
    }

    @Override
    public void mvpError(String url, int type, String msg) {
        // Only order-list failures stop the refresh indicators; payment or comment failures just
        // show the message.
        if (Define.URL_USERORDER_GETORDERLIST.equals(url)) {
            mPtrFrame.finishRefresh();
            mPtrFrame.finishLoadMore();
        }
        showToast(msg);
    }


    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the presenter's dialog so it does not outlive this view, then drops the
        // presenter's dialog and view references. When there is no dialog, neither field is
        // touched.
        if (myOrderPresenter.dialog!=null){
            myOrderPresenter.dialog.dismiss();
            myOrderPresenter.dialog=null;
            myOrderPresenter.view=null;
        }
    }

    /**
     * Routes a payment result by form: "alipay" uses the string value and "wx" uses the int code.
     * form, and value for "alipay", must be non-null for the equals calls.
     */
    public void onEventMainThread(FinshEntity entity) {
        if (entity.form.equals("alipay")){
            // Only "9000" refreshes the list; "8000" shows a pending message and any other value
            // shows a failure message.
            if (entity.value.equals("9000")) {
                showToast("支付成功");
                mPtrFrame.autoRefresh();
            }else if (entity.value.equals("8000")) {
                showToast("支付结果确认中");
            } else {
                showToast("支付失败");
            }
        }else if (entity.form.equals("wx")){
            // Code 0 refreshes the list, -1 and -2 only show a toast, and any other code does
            // nothing.
            switch(entity.code){
                case 0://支付成功
                    showToast("支付成功");
                    mPtrFrame.autoRefresh();
                    break;
                case -1://错误
                    showToast("支付失败");

                    break;
                case -2://取消
                    showToast("支付取消");
                    break;
            }
        }
    }
}
