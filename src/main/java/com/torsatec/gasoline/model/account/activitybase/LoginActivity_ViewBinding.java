/*
 * Binds LoginActivity's views by id from a source view, the window decor view by default. Clicks
 * on eight views go to LoginActivity.onClick through DebouncingOnClickListener wrappers. The
 * constructor fills the activity's view fields and keeps each clickable view in a field of its
 * own. unbind uses those fields to detach the listeners, then nulls them along with the activity's
 * fields. It can run only once; a second call throws IllegalStateException.
 */
package com.torsatec.gasoline.model.account.activitybase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private LoginActivity target;

  /**
   * These view fields exist only so unbind can detach listeners; btn_login, tv_regist and
   * btn_login_merchants have no field on the activity, so this class holds their only references.
   */
  private View viewIvHindOrVisibile;

  private View viewTvLoginYzLogin;

  private View viewTvLoginPwLogin;

  private View viewTvGetPhoneCaptcha;

  private View viewLayoutWechat;

  private View viewBtnLogin;

  private View viewTvRegist;

  private View viewBtnLoginMerchants;

  /**
   * Looks views up in the window decor view, so the activity's content view must already be set,
   * or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing or the view has another type; the quoted text
    // names the field in that failure message.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_hind_or_visibile, "field 'iv_hind_or_visibile' and method 'onClick'");
    target.iv_hind_or_visibile = Utils.castView(view, R.id.iv_hind_or_visibile, "field 'iv_hind_or_visibile'", ImageView.class);
    viewIvHindOrVisibile = view;
    // The debouncing wrapper drops further clicks until the main thread re-enables it, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_yz_login, "field 'tv_login_yz_login' and method 'onClick'");
    target.tv_login_yz_login = Utils.castView(view, R.id.tv_login_yz_login, "field 'tv_login_yz_login'", TextView.class);
    viewTvLoginYzLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_pw_login, "field 'tv_login_pw_login' and method 'onClick'");
    target.tv_login_pw_login = Utils.castView(view, R.id.tv_login_pw_login, "field 'tv_login_pw_login'", TextView.class);
    viewTvLoginPwLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // LoginActivity.getPhoneCaptcha later replaces this listener, so once a code has been
    // requested, clicks on this label no longer go through the debouncer.
    view = Utils.findRequiredView(source, R.id.tv_get_phone_captcha, "field 'tv_get_phone_captcha' and method 'onClick'");
    target.tv_get_phone_captcha = Utils.castView(view, R.id.tv_get_phone_captcha, "field 'tv_get_phone_captcha'", TextView.class);
    viewTvGetPhoneCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two underline views are bound without click handlers; only the focus listeners in
    // LoginActivity recolour them.
    target.view_account = Utils.findRequiredView(source, R.id.view_account, "field 'view_account'");
    target.view_PW = Utils.findRequiredView(source, R.id.view_PW, "field 'view_PW'");
    view = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layout_wechat' and method 'onClick'");
    target.layout_wechat = Utils.castView(view, R.id.layout_wechat, "field 'layout_wechat'", LinearLayout.class);
    viewLayoutWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three click-only bindings set no activity field and are reached only through onClick's
    // switch on the view id.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onClick'");
    viewTvRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_merchants, "method 'onClick'");
    viewBtnLoginMerchants = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared right after this check, so a repeated unbind fails here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the views after unbinding.
    target.etUserName = null;
    target.etPassword = null;
    target.iv_hind_or_visibile = null;
    target.tv_login_yz_login = null;
    target.tv_login_pw_login = null;
    target.tv_get_phone_captcha = null;
    target.view_account = null;
    target.view_PW = null;
    target.layout_wechat = null;

    // Each wrapper captures target, so detaching the listeners also releases the activity from the
    // views.
    viewIvHindOrVisibile.setOnClickListener(null);
    viewIvHindOrVisibile = null;
    viewTvLoginYzLogin.setOnClickListener(null);
    viewTvLoginYzLogin = null;
    viewTvLoginPwLogin.setOnClickListener(null);
    viewTvLoginPwLogin = null;
    viewTvGetPhoneCaptcha.setOnClickListener(null);
    viewTvGetPhoneCaptcha = null;
    viewLayoutWechat.setOnClickListener(null);
    viewLayoutWechat = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvRegist.setOnClickListener(null);
    viewTvRegist = null;
    viewBtnLoginMerchants.setOnClickListener(null);
    viewBtnLoginMerchants = null;
  }
}
