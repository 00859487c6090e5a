/*
 * Shows one tab of business orders filtered by a state code, as a pull-to-refresh list with a
 * header that shows the order count, the amount received and a settled/unsettled label. Screen
 * events call getTask on OrderBusinessInnerPresenter, and results come back through the
 * ITaskInnerView callbacks mvpData, mvpLoading and mvpError. The fragment and its adapter share
 * mTaskInnerEntityList, so each update changes that list in place and then notifies the adapter.
 * Confirming an order and choosing a ChooseTimeEntity time range both start a full reload. Loading
 * dialogs and toasts appear only while MainBusinessActivity's order fragment is visible.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.OrderInfoBusinessActivity;
import com.torsatec.gasoline.model.account.adapter.OrderBusinessInnerAdapter;
import com.torsatec.gasoline.model.account.entity.ChooseTimeEntity;
import com.torsatec.gasoline.model.account.entity.TaskInnerEntity;
import com.torsatec.gasoline.model.account.entity.TaskInnerObjectEntity;
import com.torsatec.gasoline.model.account.iView.ITaskInnerView;
import com.torsatec.gasoline.model.account.presenter.OrderBusinessInnerPresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class OrderBusinessInnerFragment extends BaseFragment implements
        ITaskInnerView,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Stores the state under the "channelCode" key, which initBundleData reads back into State;
     * every getTask call from this fragment passes that State.
     */
    public static OrderBusinessInnerFragment newInstance(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("channelCode", state);
        OrderBusinessInnerFragment contentFragment = new OrderBusinessInnerFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @BindView(R.id.recyclerView_task)
    RecyclerView mRecyclerView;

    @BindView(R.id.rotate_header_list_view_frame)
    SmartRefreshLayout mPtrFrame;

    @BindView(R.id.ll_content)
    LinearLayout mContentLayout;



    /**
     * Created together with the fragment and bound to it as the view, so it exists before initView
     * and onVisible use it.
     */
    public OrderBusinessInnerPresenter mOrderBusinessInnerPresenter = new OrderBusinessInnerPresenter(this);
    /**
     * The adapter holds this same list, so mvpData clears it and appends to it in place rather
     * than replacing it; otherwise the adapter would keep showing stale rows.
     */
    public List<TaskInnerEntity> mTaskInnerEntityList = new ArrayList<>();
    protected com.torsatec.gasoline.model.account.adapter.OrderBusinessInnerAdapter mNewsAdapter;


    private View mView;

    private TextView tv_order_count,tv_myself_withdrawal, tv_myself_des1;
    private RelativeLayout rl_choose_more1, rl_choose_more2;
    private int clickPosition;
    /**
     * Holds the last order-list response; its OrderCount and SumMoney fill the header after each
     * non-null result.
     */
    private TaskInnerObjectEntity taskInnerObjectEntity;
    /**
     * The order state taken from the arguments; initView(View) uses 1 and 0 to pick the header
     * label, and every request sends it.
     */
    private int State;
    /**
     * The empty-data image inside the header view, found by initView(View); mvpData shows it when
     * a refresh brings no rows.
     */
    ImageView rl_empty;





    @Override
    protected View getContentView() {
        mView = View.inflate(getActivity(), R.layout.frag_task_inner, null);
        return mView;
    }

    @Override
    protected void initBundleData() {
        //获取bundle数据
        State = getArguments().getInt("channelCode");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mNewsAdapter = new OrderBusinessInnerAdapter(getActivity(), R.layout.item_order_business_inner, mTaskInnerEntityList);
        View headView = View.inflate(mContext, R.layout.head_frag_order_business, null);
        // The header carries the totals, the status label and the empty image that initView(View)
        // looks up at the end of this method.
        mNewsAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries whose ActionType is 3 open OrderInfoBusinessActivity, with the
                // whole entity passed as the "data" extra; taps on other rows do nothing.
                if (mTaskInnerEntityList.get(position).ActionType == 3) {
                    Intent intent = new Intent(getActivity(), OrderInfoBusinessActivity.class);
                    intent.putExtra("data", mTaskInnerEntityList.get(position));
                    startActivity(intent);
                }


            }

        });


        mNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               // Only a tap on rl_state1 in a row whose UsingState is 0 sends a confirm request;
               // its success callback, the two-argument mvpData, then reloads the list.
               if (view.getId()==R.id.rl_state1){
                   if (mTaskInnerEntityList.get(position).UsingState==0){
                       clickPosition=position;
                       mOrderBusinessInnerPresenter.setSureOrder(mTaskInnerEntityList.get(position).OrderNum);
                   }

               }

            }

        });
        // Looks up the header's views, which mvpData writes to, so it has to run before the first
        // response arrives.
        initView(headView);

    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Fetches only while orderBusinessFragment is visible and the list is still empty, so
        // coming back to a filled tab does not refetch.
        if(MainBusinessActivity.getMainTabActivity().orderBusinessFragment.isVisible) {
            if (mOrderBusinessInnerPresenter == null)
                return;
            if (CollectionUtils.isEmpty(mTaskInnerEntityList))
                mOrderBusinessInnerPresenter.getTask(State, true, true);
        }


    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        // Returns the single presenter this fragment uses, the same instance that every getTask
        // call goes through.
        return new IMvpPresenter[]{mOrderBusinessInnerPresenter};
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // Same request as onRefresh except that the second flag is false, so mvpData takes its
        // non-refresh branch and appends rows instead of replacing them.
        mOrderBusinessInnerPresenter.getTask( State,false, false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads with the refresh flag set to true; unlike onVisible and
        // gotoTask, it passes false as the third flag.
        mOrderBusinessInnerPresenter.getTask( State,true, false);
    }

    @Override
    public <M> void mvpData(String url, M m, Boolean isRefresh) {
        // Only the order-list URL is handled here; confirmation results arrive through the
        // two-argument mvpData.
        if (Define.URL_BUSINESS_GETBUSORDERLIST.equals(url)) {
            taskInnerObjectEntity=( TaskInnerObjectEntity) m;
            if (isRefresh) {
                // Stops the refresh spinner before the null check, so it stops even when the
                // response is null.
                mPtrFrame.finishRefresh();
                // A null response shows the empty image and returns early, so the header totals
                // keep their earlier values.
                if (taskInnerObjectEntity==null){
                    rl_empty.setVisibility(View.VISIBLE);
                    return;
                }
                List<TaskInnerEntity> templist = taskInnerObjectEntity.List;
                // Cleared and refilled in place because the adapter holds this list; a null List
                // leaves it empty.
                mTaskInnerEntityList.clear();
                if (templist != null) {
                    mTaskInnerEntityList.addAll(templist);
                }
                mNewsAdapter.notifyDataSetChanged();
                // Example: a page of 3 rows hides the empty image, while a null or zero-length
                // List shows it.
                if (CollectionUtils.isNotEmpty(templist)) {
                    rl_empty.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);

                }
            } else {
                mPtrFrame.finishLoadMore();
                // A null page only stops the load-more indicator; the rows already shown and the
                // header stay as they were.
                if (taskInnerObjectEntity==null)return;

                List<TaskInnerEntity> templist = taskInnerObjectEntity.List;
                // An empty page adds nothing and skips notifying the adapter.
                if (CollectionUtils.isNotEmpty(templist)) {
                    mTaskInnerEntityList.addAll(templist);
                    mNewsAdapter.notifyDataSetChanged();

                }
            }
            // Reached from both branches with a non-null response; for example, OrderCount 12 and
            // SumMoney 350.5 show "12单" and "实收金额：350.5". After a load-more, the header shows the
            // values from the latest page.
            tv_order_count.setText(taskInnerObjectEntity.OrderCount+"单");
            tv_myself_withdrawal.setText("实收金额："+taskInnerObjectEntity.SumMoney);

        }

    }

    @Override
    public void mvpLoading(String url, boolean isShow) {
        // Shows no dialog while the parent order fragment is hidden; pd may be null, so each
        // branch checks it first.
        if(!MainBusinessActivity.getMainTabActivity().orderBusinessFragment.isVisible)return;
        if (isShow) {
            if (pd != null) pd.show();
        } else {
            if (pd != null) pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String url, M m) {
        // A successful order confirmation reloads the whole list with the refresh flag, so the
        // row's new state comes from the server rather than being edited locally.
        if (url.equals(Define.URL_BUSINESS_BUSCONFIRMORDER)) {
            mOrderBusinessInnerPresenter.getTask(State, true, true);
        }

    }


    @Override
    public void mvpError(String url, int i, String msg) {
        // Finishes both refresh and load-more because the error callback does not say which of the
        // two was pending.
        if (Define.URL_BUSINESS_GETBUSORDERLIST.equals(url)) {
            mPtrFrame.finishRefresh();
            mPtrFrame.finishLoadMore();
        }
        // Errors for any URL show a toast, but only while the parent order fragment is visible.
        if(MainBusinessActivity.getMainTabActivity().orderBusinessFragment.isVisible)
        showToast(msg);
    }

    private void initView(View headView) {
        tv_myself_withdrawal = headView.findViewById(R.id.tv_myself_withdrawal);
        tv_order_count = headView.findViewById(R.id.tv_order_count);
        tv_myself_des1 = headView.findViewById(R.id.tv_myself_des1);
        rl_choose_more1 = headView.findViewById(R.id.rl_choose_more1);
        rl_choose_more2 = headView.findViewById(R.id.rl_choose_more2);
        rl_empty=headView.findViewById(R.id.iv_data_empty);


        // States other than 1 and 0 keep the label text from the layout.
        switch (State) {
            // Label text: 1 shows "已结账" (settled) and 0 shows "未结账" (unsettled).
            case 1:
                tv_myself_des1.setText("已结账");
                break;
            case 0:
                tv_myself_des1.setText("未结账");
                break;


        }


    }

   /**
    * Public reload with both flags true, the same request that onVisible, a confirmation and a
    * time filter make.
    */
   public void gotoTask(){
       mOrderBusinessInnerPresenter.getTask( State,true, true);
   }


    /**
     * Acts on a ChooseTimeEntity only while this fragment is visible; a hidden tab ignores the
     * event and keeps its previous range.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ChooseTimeEntity event) {
        if (isVisible) {

            if (event == null) {
                return;
            }
            // A blank start or end time keeps the presenter's earlier value, so sending only an
            // EndTime changes the end and keeps the earlier StartTime.
            if(StringUtil.notEmpty(event.StartTime)){
                mOrderBusinessInnerPresenter.StartTime=event.StartTime;
            }
            if(StringUtil.notEmpty(event.EndTime)){
                mOrderBusinessInnerPresenter.EndTime=event.EndTime;
            }

            // Reloads with the refresh flag so that rows for the new range replace the current
            // ones.
            mOrderBusinessInnerPresenter.getTask( State,true, true);
        }

    }


}
