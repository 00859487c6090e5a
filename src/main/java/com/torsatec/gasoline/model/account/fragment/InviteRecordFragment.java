/*
 * Shows a paged, pull-to-refresh list of invite records for the type read from the fragment
 * arguments. Refresh and load-more gestures on the SmartRefreshLayout, and the first visible
 * display with no data, ask InviteRecordPresenter for records. The presenter answers through
 * mvpLoading, mvpData and mvpError. mvpData either replaces or extends mInviteRecordList and shows
 * rl_empty when a refresh brings no rows. Every request passes chooseTopTitle, which stays 0 until
 * initBundleData reads it.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.account.adapter.InviteRecordAdapter;
import com.torsatec.gasoline.model.account.entity.InviteRecordEntity;
import com.torsatec.gasoline.model.account.iView.IInviteRecordView;
import com.torsatec.gasoline.model.account.presenter.InviteRecordPresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InviteRecordFragment extends BaseFragment implements IInviteRecordView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private View mContentView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.change_frame)
    SmartRefreshLayout mPtrFrame;
    private InviteRecordAdapter mInviteRecordAdapter;


    /**
     * Built when the field is initialized, with this fragment as its view; getPresenterArray
     * returns this same instance.
     */
    private InviteRecordPresenter inviteRecordPresenter = new InviteRecordPresenter(this);
    private List<InviteRecordEntity> mInviteRecordList = new ArrayList<>();
    private int chooseTopTitle = 0;

    @Override
    protected View getContentView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.frag_md_change, null);
        return mContentView;
    }

    @Override
    protected void initBundleData() {
        // getArguments() must not be null here; a missing "type" key yields 0, the same as the
        // field default.
        chooseTopTitle = getArguments().getInt("type");
    }

    @Override
    protected void initView() {
        // Both gestures come back to this fragment: a pull calls onRefresh and a load-more drag
        // calls onLoadMore.
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // The adapter is built over mInviteRecordList itself, so mvpData changes this same list in place
        // and then only notifies. Reassigning the field would leave the adapter showing the old
        // list.
        mInviteRecordAdapter = new InviteRecordAdapter(getActivity(), R.layout.item_invite_record, mInviteRecordList);
        mRecyclerView.setAdapter(mInviteRecordAdapter);


        mInviteRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // If isVisible is false after super.onVisible, no request starts.
        if (!isVisible)
            return;
        // Fetches only when nothing is loaded yet, so a fragment that already has rows keeps them
        // instead of reloading.
        if (CollectionUtils.isEmpty(mInviteRecordList))
            inviteRecordPresenter.getInviteRecordList(chooseTopTitle, true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Differs from onRefresh only in the second argument.
        inviteRecordPresenter.getInviteRecordList(chooseTopTitle, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        inviteRecordPresenter.getInviteRecordList(chooseTopTitle, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{inviteRecordPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        // While hidden, neither show nor dismiss runs; a null pd is never shown.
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
        if (isRefresh) {
            mPtrFrame.finishRefresh();
            // Unchecked cast: data must be a List<InviteRecordEntity>. A null list empties the
            // list.
            List<InviteRecordEntity> list = (List<InviteRecordEntity>) data;
            mInviteRecordList.clear();
            if (list != null) {
                mInviteRecordList.addAll(list);
            }
            mInviteRecordAdapter.notifyDataSetChanged();
            if (CollectionUtils.isNotEmpty(list)) {
                // Tests the received list, not the field. For example, a response of 3 records
                // hides rl_empty, and a null or empty one shows it.
                rl_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.VISIBLE);
            }
        } else {
            // Load-more always stops its indicator, but a null or empty page changes neither the
            // list nor rl_empty.
            mPtrFrame.finishLoadMore();
            List<InviteRecordEntity> list = (List<InviteRecordEntity>) data;
            if (CollectionUtils.isNotEmpty(list)) {
                mInviteRecordList.addAll(list);
                mInviteRecordAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public <M> void mvpData(String url, M model) {
    }

    @Override
    public void mvpError(String url, int type, String msg) {
        // Stops both indicators because the error does not say which request failed, then shows
        // the message.
        mPtrFrame.finishRefresh();
        mPtrFrame.finishLoadMore();
        showToast(msg);
    }

    /**
     * Only the refresh branch of mvpData changes this view's visibility.
     */
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
}
