/*
 * Adds a share button to the web page screen. A click builds a UMWeb from the loaded url, the
 * title extra and the InviteCode extra, then opens CustomShareBoard at the bottom of the window.
 */
package com.torsatec.gasoline.model.account.activitybase.webviewActivity;

import android.view.Gravity;
import android.view.View;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.CustomShareBoard;
import com.umeng.socialize.media.UMWeb;

/**
 * 邀请好友网页: 另有 InviteCode, 分享按钮打开分享面板分享邀请链接
 */
public class WebViewX5InviteActivity extends WebViewX5Activity {

    @Override
    protected void initView() {
        super.initView();
        View share = findViewById(R.id.btn_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is the value initBundleData read from the intent.
                UMWeb web = new UMWeb(url);
                web.setTitle(getIntent().getStringExtra("title"));
                web.setDescription("邀请码: " + getIntent().getStringExtra("InviteCode"));
                new CustomShareBoard(WebViewX5InviteActivity.this, web)
                        .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
    }
}
