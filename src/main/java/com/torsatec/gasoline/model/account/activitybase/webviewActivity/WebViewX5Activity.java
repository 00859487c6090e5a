/*
 * Shows a web page chosen by intent extras. initBundleData reads url, and initView sets the title,
 * hides the top bar on request and enables JavaScript with a plain WebViewClient. initData then
 * loads url, and with no url extra the page stays blank. The back key walks through the WebView
 * history before closing the page.
 */
package com.torsatec.gasoline.model.account.activitybase.webviewActivity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.r.mvp.cn.root.IMvpPresenter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;

/**
 * 网页页面: url 为地址, title 为标题, isHind 为 true 时隐藏上面的标题栏
 */
public class WebViewX5Activity extends BaseActivity {

    protected WebView webView;
    protected String url;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initBundleData() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.tv_topbar_title);
        title.setText(getIntent().getStringExtra("title"));
        if (getIntent().getBooleanExtra("isHind", false)) {
            findViewById(R.id.rl_top).setVisibility(View.GONE);
        }
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps clicked links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        // With no presenters, the attach and detach loops in BaseActivity do nothing, and this
        // page need not implement MvpView.
        return new IMvpPresenter[0];
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
