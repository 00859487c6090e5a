/*
 * Shows the platform announcement list in a pull-to-refresh RecyclerView and opens a tapped
 * announcement in WebViewX5Activity. initView wires the refresh layout, the adapter and the item
 * click handler. initData and the refresh and load-more gestures ask NotifyPresenter for articles,
 * and the presenter reports back through mvpDataList, mvpError and mvpLoading. notifyInfoEntities
 * is the one list shared by the adapter and the click handler, so it is changed in place and the
 * adapter is notified after each change.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.adapter.NotifyInfoAdapter;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.iView.INotifyView;
import com.torsatec.gasoline.model.account.presenter.NotifyPresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.net.Define;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台公告
 */
public class NotifyActivity extends BaseActivity implements INotifyView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.notify_info_frame)
    SmartRefreshLayout mPtrFrame;
    @BindView(R.id.notify_info_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_topbar_title)
    TextView topCenter;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    /**
     * Backing list handed to the adapter by reference. It must be mutated in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<ArticleListEntity> notifyInfoEntities = new ArrayList<>();
    /**
     * Built with this activity as its view and handed to the base class through getPresenterArray.
     */
    private NotifyPresenter notifyPresenter = new NotifyPresenter(this);
    private NotifyInfoAdapter notifyInfoAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notify;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView() {

        topCenter.setText("平台公告");

        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows notifyInfoEntities itself, so later clear and addAll calls on that
        // list are what the RecyclerView displays.
        notifyInfoAdapter = new NotifyInfoAdapter(R.layout.item_notify_info, notifyInfoEntities);
        mRecyclerView.setAdapter(notifyInfoAdapter);

        notifyInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mContext, WebViewX5Activity.class);
                // The detail URL is the article-index base from Define with the item's Id
                // appended. The position indexes notifyInfoEntities directly because the adapter
                // shows that same list.
                intent.putExtra("url" , Define.URL_ARTICLE_INDEX_ID
                        + notifyInfoEntities.get(position).Id
                );
                intent.putExtra("title" , notifyInfoEntities.get(position).Title);
                intent.putExtra("isHind" , false);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initData() {
        // The first load passes true for both flags. onRefresh passes false as the second flag,
        // and onLoadMore passes false for both.
        notifyPresenter.getArticle(true , true);
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{
                notifyPresenter
        };
    }

    @Override
    public <M> void mvpData(String url, M data) {

    }

    @Override
    public <M> void mvpDataList(String url, M data, boolean isHeader) {

        // Only replies for the article-list URL are handled. isHeader chooses between replacing
        // the whole list and appending a page.
        if (Define.URL_ARTICLE_GETARTICLELIST.equals(url)) {
            if (isHeader) {

                // The refresh spinner is stopped before the data is looked at, so even a null
                // reply ends the animation.
                mPtrFrame.finishRefresh();

                List<ArticleListEntity> articleListEntities = (List<ArticleListEntity>) data;
                // The list is cleared first so a refresh replaces rather than duplicates. A null
                // reply leaves the list empty, which then shows the empty view.
                notifyInfoEntities.clear();
                if (articleListEntities != null) {
                    notifyInfoEntities.addAll(articleListEntities);
                }

                notifyInfoAdapter.notifyDataSetChanged();

                // For example, a refresh returning 0 articles shows rl_empty, and one returning 3
                // articles hides it.
                if (CollectionUtils.isNotEmpty(notifyInfoEntities)) {
                    rl_empty.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                }

            } else {

                // An empty or null page appends nothing and skips the notify, so the list stays as
                // it was. The empty view is not touched on this path.
                mPtrFrame.finishLoadMore();

                List<ArticleListEntity> articles = (List<ArticleListEntity>) data;

                if (CollectionUtils.isNotEmpty(articles)) {

                    notifyInfoEntities.addAll(articles);
                    notifyInfoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void mvpError(String url, int code, String message) {
        // Both indicators are stopped because the failing request may have been either a refresh
        // or a load-more.
        mPtrFrame.finishRefresh();
        mPtrFrame.finishLoadMore();
        showToast(message);
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {

        if (isLoading) {

            // The dialog pd comes from BaseActivity. The isShowing check keeps show from being
            // called on a dialog already on screen.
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        notifyPresenter.getArticle(false , false);
        // Ends any refresh still running so that only the load-more indicator stays active.
        mPtrFrame.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        notifyPresenter.getArticle(true , false);
        // Ends any load-more still running so that only the refresh indicator stays active.
        mPtrFrame.finishLoadMore();
    }
}
