/*
 * Shows one announcement's body. initBundleData reads the "id" extra, initData asks
 * NotifyInfoPresenter for that article's detail, and mvpData renders the returned Content as HTML.
 * id must be set by initBundleData before initData sends it.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.presenter.NotifyInfoPresenter;
import com.torsatec.gasoline.net.Define;
import com.r.mvp.cn.root.IMvpPresenter;

/**
 * 平台公告
 */
public class NotifyInfoActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.tv_notify_content)
    TextView tv_notify_content;
    @BindView(R.id.tv_notify_title)
    TextView tv_notify_title;
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;

    private String id;
    private NotifyInfoPresenter notifyInfoPresenter = new NotifyInfoPresenter(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notify_info;
    }

    @Override
    protected void initBundleData() {
        // Null when the intent carries no "id" extra. It is passed on to the presenter without a
        // check.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {

        tv_topbar_title.setText("详情");
    }

    @Override
    protected void initData() {
        notifyInfoPresenter.getArticleDes(id);
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{
                notifyInfoPresenter
        };
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {

        if (isLoading) {

            // Shows the base-class dialog only if it exists and is not already visible.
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
    public <M> void mvpData(String url, M data) {

        // Replies for any URL other than the article detail are ignored.
        if (Define.URL_ARTICLE_DETAIL.equals(url)) {
            ArticleListEntity articleListEntity = (ArticleListEntity) data;

            if (articleListEntity != null) {
                // Html.fromHtml turns the Content markup into styled spans, and SPANNABLE keeps
                // them in a Spannable buffer. A null entity leaves the content view unchanged.
                tv_notify_content.setText(Html.fromHtml(articleListEntity.Content), TextView.BufferType.SPANNABLE);
            }
        }
    }

    @Override
    public void mvpError(String url, int code, String message) {

    }
}
