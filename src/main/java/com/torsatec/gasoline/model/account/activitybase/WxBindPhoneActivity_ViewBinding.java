/*
 * Fills the activity's eight view fields from a root view by resource ID and clears them again on
 * unbind. Each lookup fails if a view is missing or has the wrong type. The target reference is
 * cleared first, so a second unbind is refused.
 */
package com.torsatec.gasoline.model.account.activitybase;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class WxBindPhoneActivity_ViewBinding implements Unbinder {
  private WxBindPhoneActivity target;

  public WxBindPhoneActivity_ViewBinding(WxBindPhoneActivity target) {
    // With no root view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WxBindPhoneActivity_ViewBinding(WxBindPhoneActivity target, View source) {
    this.target = target;

    // The quoted field name is used only to describe a failed lookup.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etUserName'", EditText.class);
    target.etPhoneCaptcha = Utils.findRequiredViewAsType(source, R.id.et_regist_phone_captcha, "field 'etPhoneCaptcha'", EditText.class);
    target.etRegistTJR = Utils.findRequiredViewAsType(source, R.id.et_regist_tjr, "field 'etRegistTJR'", EditText.class);
    target.tv_get_phone_captcha = Utils.findRequiredViewAsType(source, R.id.tv_get_phone_captcha, "field 'tv_get_phone_captcha'", TextView.class);
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", TextView.class);
    target.tv_des2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'tv_des2'", TextView.class);
    target.tv_des3 = Utils.findRequiredViewAsType(source, R.id.tv_des3, "field 'tv_des3'", TextView.class);
  }

  @Override
  public void unbind() {
    WxBindPhoneActivity target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPhoneCaptcha = null;
    target.etRegistTJR = null;
    target.tv_get_phone_captcha = null;
    target.tv_topbar_title = null;
    target.btn_regist = null;
    target.tv_des2 = null;
    target.tv_des3 = null;
  }
}
