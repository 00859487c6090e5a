/*
 * Shows a paged article list inside a pull-to-refresh frame and fills it through
 * FindNotifyPresenter. The "type" argument is mapped to an article type, and a first page is
 * requested when the fragment becomes visible with an empty list. A pull down asks again with
 * refresh true, and a pull up asks with refresh false. The presenter answers through the
 * three-argument mvpData, which either replaces or appends to mArticleList, the same list object
 * the adapter displays. Tapping a row opens WebViewX5Activity for that article. The view fields
 * are filled by FindNotifyFragment_ViewBinding and must be bound before initView runs.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.adapter.FindNotifyAdapter;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.iView.IFindNotifyView;
import com.torsatec.gasoline.model.account.presenter.FindNotifyPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FindNotifyFragment extends BaseFragment implements IFindNotifyView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private String title;

    private FindNotifyAdapter mFindNotifyAdapter;

    private View mContentView;

    RecyclerView mRecyclerView;

    SmartRefreshLayout mPtrFrame;

    RelativeLayout rl_empty;

    /**
     * Built at field initialisation with this fragment as its view, and handed to the base class
     * through getPresenterArray.
     */
    private FindNotifyPresenter findNotifyPresenter = new FindNotifyPresenter(this);

    /**
     * Shared by the adapter, the click handler and the callbacks. It is only mutated in place,
     * never reassigned, so the adapter keeps seeing the same list.
     */
    private List<ArticleListEntity> mArticleList = new ArrayList<>();

    /**
     * The default of 2 holds only until initBundleData overwrites it from the arguments.
     */
    private int chooseTopTitle = 2;

    @Override
    protected void initBundleData(){

        // getArguments() must not be null here. A missing "type" key gives 0, which passes through
        // the switch unchanged.
        chooseTopTitle = getArguments().getInt("type");
        title = getArguments().getString("title");

        // Map the tab type to the article type expected by the presenter
        switch (chooseTopTitle){
            // For example, a type of 2 becomes 1 and a type of 3 becomes 2, while any other value,
            // such as 1 or 0, is sent to the presenter as it is.
            case 2:
                chooseTopTitle = 1;
                break;
            case 3:
                chooseTopTitle = 2;
                break;
        }
    }

    @Override
    protected View getContentView() {
        // The layout is inflated with no parent. The same layout, frag_md_change, is used by
        // FindSystemFragment.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.frag_md_change, null);
        return mContentView;
    }

    @Override
    protected void initView() {
        // Registering this fragment for both gestures routes pull down to onRefresh and pull up to
        // onLoadMore.
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // The adapter is given mArticleList itself, so mvpData only has to change that list and
        // call notifyDataSetChanged.
        mFindNotifyAdapter = new FindNotifyAdapter(getActivity(), R.layout.item_find_notify, mArticleList);
        mRecyclerView.setAdapter(mFindNotifyAdapter);

        mFindNotifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The page URL is Define.URL_ARTICLE_INDEX_ID followed by the row's Id, and the
                // row's Title is passed as the title.
                Intent intent = new Intent(mContext, WebViewX5Activity.class);
                // position indexes mArticleList, the list handed to the adapter, so the rows and the
                // entries must stay in the same order.
                intent.putExtra("url", Define.URL_ARTICLE_INDEX_ID + mArticleList.get(position).Id );
                intent.putExtra("title", mArticleList.get(position).Title);
                intent.putExtra("isHind", false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onVisible(){
        super.onVisible();
        // Nothing is fetched unless the base class's isVisible flag is set. The fetch runs only
        // for an empty list, so coming back to a loaded tab keeps its articles, while a tab whose
        // last result was empty fetches again.
        if (!isVisible){
            return;
        }

        if (CollectionUtils.isEmpty(mArticleList)) {
            // The refresh argument is true, so the answer replaces the list and updates rl_empty.
            findNotifyPresenter.getArticle(chooseTopTitle, true, false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The refresh argument is false, so the answer reaches mvpData's append branch.
        findNotifyPresenter.getArticle(chooseTopTitle, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        findNotifyPresenter.getArticle(chooseTopTitle, true, false);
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
        // While hidden, both show and dismiss are skipped.
        if (!isVisible){
            return;
        }
        if (isLoading) {
            // The isShowing check keeps an already visible dialog from being shown again when two
            // loads overlap.
            if (pd != null && !pd.isShowing())
                pd.show();
        } else {
            if (pd != null)
                pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String tag, M data) {

    }

    @Override
    public <M> void mvpData(String tag, M data, Boolean isRefresh) {
        // isRefresh is a Boolean that gets unboxed here, so a null flag would throw a
        // NullPointerException.
        if (isRefresh) {
                mPtrFrame.finishRefresh();

                // The cast is unchecked, so data must be a List<ArticleListEntity>. A null list
                // empties the list.
                List<ArticleListEntity> articleListBean = (List<ArticleListEntity>) data;
                mArticleList.clear();
                if (articleListBean != null) {
                    mArticleList.addAll(articleListBean);
                }
                mFindNotifyAdapter.notifyDataSetChanged();

                if (CollectionUtils.isNotEmpty(articleListBean)){
                    rl_empty.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                }

        } else {
                // Load-more appends. For example, 10 loaded rows plus a page of 10 gives 20 rows.
                // A null or empty page adds nothing and leaves rl_empty as it was.
                mPtrFrame.finishLoadMore();

                List<ArticleListEntity> list = (List<ArticleListEntity>) data;
                if (CollectionUtils.isNotEmpty(list)) {
                    mArticleList.addAll(list);
                    mFindNotifyAdapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void mvpError(String tag, int type, String errorInfo) {
        // Both indicators are finished because the failed request may have come from either
        // gesture.
        mPtrFrame.finishRefresh();
        mPtrFrame.finishLoadMore();
        // An error ends the pull indicators, shows a toast and leaves the current list unchanged.
        showToast(errorInfo);
    }
}
