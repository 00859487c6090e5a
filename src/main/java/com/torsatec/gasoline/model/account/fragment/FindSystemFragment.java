/*
 * Shows the user's message list inside the same pull-to-refresh layout that FindNotifyFragment
 * uses, loaded through FindNotifyPresenter.getUserMessageList. Loading starts when the fragment
 * becomes visible with an empty list, and again on pull down. Load-more is turned off. Results
 * arrive through the two-argument mvpData, which always replaces the whole list and shows the
 * empty view when nothing comes back. No arguments are read and rows have no click handling. The
 * view fields are filled by FindSystemFragment_ViewBinding before initView runs.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.account.adapter.FindSystemAdapter;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.iView.IFindNotifyView;
import com.torsatec.gasoline.model.account.presenter.FindNotifyPresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FindSystemFragment extends BaseFragment implements IFindNotifyView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private FindSystemAdapter mFindSystemAdapter;

    private View mContentView;

    RecyclerView mRecyclerView;

    SmartRefreshLayout mPtrFrame;

    RelativeLayout rl_empty;

    /**
     * This is a separate presenter instance from FindNotifyFragment's, of the same class.
     */
    private FindNotifyPresenter findNotifyPresenter = new FindNotifyPresenter(this);

    /**
     * Mutated in place only, because the adapter holds this exact list.
     */
    private List<ArticleListEntity> mArticleList = new ArrayList<>();

    @Override
    protected View getContentView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.frag_md_change, null);
        return mContentView;
    }

    @Override
    protected void initView() {
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        // With load-more disabled, pull up does not reach onLoadMore. If it were enabled, its
        // result would still replace the list, because mvpData always clears it first.
        mPtrFrame.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // The adapter is given mArticleList directly, so notifyDataSetChanged in mvpData is enough
        // to redraw.
        mFindSystemAdapter = new FindSystemAdapter(getActivity(), R.layout.item_find_system_notify, mArticleList);
        mRecyclerView.setAdapter(mFindSystemAdapter);
    }

    @Override
    protected void onVisible(){
        super.onVisible();
        if (!isVisible){
            return;
        }

        // The fetch runs only while the list is empty. An empty answer keeps it empty, so every
        // later time the fragment becomes visible it fetches again.
        if (CollectionUtils.isEmpty(mArticleList)) {
            findNotifyPresenter.getUserMessageList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        findNotifyPresenter.getUserMessageList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh makes the same call as the first load, and its answer replaces the list.
        findNotifyPresenter.getUserMessageList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{findNotifyPresenter};
    }


    @Override
    public void mvpLoading(String tag, boolean isLoading) {
        if (!isVisible){
            return;
        }
        if (isLoading) {
            if (pd != null && !pd.isShowing())
                pd.show();
        } else {
            if (pd != null)
                pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String tag, M data) {
        // Every result replaces the list. A null or empty one shows rl_empty.
        mPtrFrame.finishRefresh();

        // The cast is unchecked, so data must be a List<ArticleListEntity>. Otherwise adding it or
        // binding its rows fails at runtime.
        List<ArticleListEntity> articleListBean = (List<ArticleListEntity>) data;
        mArticleList.clear();
        if (articleListBean != null) {
            mArticleList.addAll(articleListBean);
        }
        mFindSystemAdapter.notifyDataSetChanged();

        if (CollectionUtils.isNotEmpty(articleListBean)){
            rl_empty.setVisibility(View.GONE);
        } else {
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void mvpError(String tag, int type, String errorInfo) {
        // Only the refresh indicator is finished, since load-more is disabled. The current list is
        // left unchanged.
        mPtrFrame.finishRefresh();
        showToast(errorInfo);
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    public <M> void mvpData(String tag, M data, Boolean isRefresh) {

    }
}
