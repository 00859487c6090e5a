/*
 * Cooperation screen that loads an intro article and a contact phone number through
 * OurCooperationPresenter and shows them. It offers two throttled buttons: one opens
 * CooperationActivity and one dials the shown number. The number travels only through
 * tv_our_phone: mvpData writes the Tel value there, and both the click handler and
 * onPermissionsGranted read it back. Dialing needs CALL_PHONE. Without it, the click requests the
 * permission and the dial happens in onPermissionsGranted.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.presenter.OurCooperationPresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.codeboy.android.aligntextview.AlignTextView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我要合作
 */
public class OurCooperationActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.rl_goto_cooperation)
    RelativeLayout rl_goto_cooperation;
    @BindView(R.id.rl_our_call_phone)
    RelativeLayout rl_our_call_phone;
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @BindView(R.id.tv_our_phone)
    TextView tv_our_phone;
    @BindView(R.id.cbAlignTv)
    AlignTextView cbAlignTextView;

    private OurCooperationPresenter ourCooperationPresenter = new OurCooperationPresenter(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_our_cooperation;
    }

    @Override
    protected void initBundleData() {
        // Requests the contact info, whose JSON reply reaches mvpData under URL_FEEDBACK_GETINFO.
        ourCooperationPresenter.getCustomInfo();
    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("我要合作");

        setClick();
    }

    @Override
    protected void initData() {

        // Requests the intro article list, of which only the first item's Content is shown.
        ourCooperationPresenter.getArticle();
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{
                ourCooperationPresenter
        };
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {

        if (isLoading) {
            if (pd != null) {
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

        // Two replies share this callback and are told apart by URL. Any other URL is ignored.
        if (Define.URL_ARTICLE_GETARTICLELIST.equals(url)) {
            List<ArticleListEntity> articleListEntities = (List<ArticleListEntity>) data;

            // A null or empty list leaves the intro text as the layout set it.
            if (CollectionUtils.isEmpty(articleListEntities)) {
                return;
            }

            // Content is set only when non-empty, so an empty first article keeps the existing
            // text.
            if (StringUtil.notEmpty(articleListEntities.get(0).Content)) {
                cbAlignTextView.setText(articleListEntities.get(0).Content);
            }

        } else if (url.equals(Define.URL_FEEDBACK_GETINFO)) {
            // A null reply leaves the phone view at its placeholder, so the call button stays
            // inert.
            if (data == null) {
                return;
            }

            // data must be a JSON object string. getAsJsonObject throws if the text parses to
            // something else, such as a JSON array.
            JsonElement balanceJsonElement = new JsonParser().parse((String) data);
            JsonObject balanceJsonObject = balanceJsonElement.getAsJsonObject();

            // "Tel" is read only when the object holds it. Otherwise get("Tel") would return null.
            if (balanceJsonObject != null && balanceJsonObject.has("Tel")) {
                tv_our_phone.setText(balanceJsonObject.get("Tel").getAsString());
            }

        }
    }

    @Override
    public void mvpError(String url, int code, String message) {
        // Errors from either request are only shown as a toast, with no retry.
        showToast(message);
    }

    private void setClick() {

        // throttleFirst(2, SECONDS) passes the first click and drops the rest for two seconds, so
        // a fast double tap opens one screen.
        RxView.clicks(rl_goto_cooperation)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        openActivity(CooperationActivity.class);
                    }
                });

        RxView.clicks(rl_our_call_phone)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        String callNum = tv_our_phone.getText().toString().trim();
                        // While the number view still shows the "加载中..." placeholder, nothing is
                        // dialed and no permission is asked for.
                        if ("加载中...".equals(callNum)) {
                            return;
                        }

                        String[] perms = {Manifest.permission.CALL_PHONE};

                        // Asks with request code 101. When the user grants it,
                        // onPermissionsGranted performs the dial.
                        if (!EasyPermissions.hasPermissions(OurCooperationActivity.this, perms)) {
                            EasyPermissions.requestPermissions(OurCooperationActivity.this, "申请打电话权限",
                                    101, perms);
                            return;
                        }

                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call directly.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + tv_our_phone.getText().toString().trim()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs for any granted request code and reads tv_our_phone again at grant time.
        super.onPermissionsGranted(requestCode, perms);

        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + tv_our_phone.getText().toString().trim()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
