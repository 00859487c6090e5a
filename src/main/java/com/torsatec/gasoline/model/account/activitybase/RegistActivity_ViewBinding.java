/*
 * Binds RegistActivity's eleven annotated view fields by looking each id up in a source view, and
 * unbind later clears them again. The one-argument constructor uses the window's decor view as the
 * source, so the content view must already be set. unbind may run only once per instance.
 */
package com.torsatec.gasoline.model.account.activitybase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view is not of the named class;
    // the quoted field name goes into that error message.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etUserName'", EditText.class);
    target.etPhoneCaptcha = Utils.findRequiredViewAsType(source, R.id.et_regist_phone_captcha, "field 'etPhoneCaptcha'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.et_change_pw = Utils.findRequiredViewAsType(source, R.id.et_change_pw, "field 'et_change_pw'", EditText.class);
    target.etRegistTJR = Utils.findRequiredViewAsType(source, R.id.et_regist_tjr, "field 'etRegistTJR'", EditText.class);
    target.tv_get_phone_captcha = Utils.findRequiredViewAsType(source, R.id.tv_get_phone_captcha, "field 'tv_get_phone_captcha'", TextView.class);
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", TextView.class);
    target.tv_des2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'tv_des2'", TextView.class);
    target.tv_des3 = Utils.findRequiredViewAsType(source, R.id.tv_des3, "field 'tv_des3'", TextView.class);
    target.iv_bottom_left = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left, "field 'iv_bottom_left'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then cleared, so a second unbind throws IllegalStateException instead
    // of nulling the fields again.
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be released even if the activity
    // object is still held.
    target.etUserName = null;
    target.etPhoneCaptcha = null;
    target.etPassword = null;
    target.et_change_pw = null;
    target.etRegistTJR = null;
    target.tv_get_phone_captcha = null;
    target.tv_topbar_title = null;
    target.btn_regist = null;
    target.tv_des2 = null;
    target.tv_des3 = null;
    target.iv_bottom_left = null;
  }
}
