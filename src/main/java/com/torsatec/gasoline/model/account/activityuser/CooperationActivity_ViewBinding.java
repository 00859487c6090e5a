/*
 * Butter Knife binding for CooperationActivity: the constructors look up each required view in the
 * layout by resource id, cast it to the field's type and store it in the activity's fields, and
 * unbind() later clears those same fields. A missing id or a view of the wrong type makes the
 * lookup throw, with the quoted description naming the field, so layout ids and field types must
 * stay in step.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class CooperationActivity_ViewBinding implements Unbinder {
  private CooperationActivity target;

  /**
   * With no explicit root, views are searched under the window's decor view, so the activity's
   * content view must already be set when this constructor runs.
   */
  public CooperationActivity_ViewBinding(CooperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CooperationActivity_ViewBinding(CooperationActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_cooperation_name, "field 'etName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_cooperation_address, "field 'etAddress'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_cooperation_real_name, "field 'etRealName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhoneCaptcha = Utils.findRequiredViewAsType(source, R.id.et_regist_phone_captcha, "field 'etPhoneCaptcha'", EditText.class);
    // The city field is bound as a TextView although its name starts with et, so only TextView
    // methods are available on it.
    target.etCity = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_city, "field 'etCity'", TextView.class);
    target.tv_get_phone_captcha = Utils.findRequiredViewAsType(source, R.id.tv_get_phone_captcha, "field 'tv_get_phone_captcha'", TextView.class);
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", TextView.class);
    target.tv_choose_type = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tv_choose_type'", TextView.class);
    target.tv_cooperation = Utils.findRequiredViewAsType(source, R.id.tv_cooperation, "field 'tv_cooperation'", TextView.class);
    target.rl_phone_captcha = Utils.findRequiredViewAsType(source, R.id.rl_phone_captcha, "field 'rl_phone_captcha'", RelativeLayout.class);
    // No cast is applied here, so a view of any type under this id is accepted.
    target.view_phone_captcha = Utils.findRequiredView(source, R.id.view_phone_captcha, "field 'view_phone_captcha'");
    target.rl_choose_type = Utils.findRequiredViewAsType(source, R.id.rl_choose_type, "field 'rl_choose_type'", RelativeLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CooperationActivity target = this.target;
    // A second unbind() fails here, because the target reference is cleared before the fields and
    // a repeat call finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etAddress = null;
    target.etRealName = null;
    target.etPhone = null;
    target.etPhoneCaptcha = null;
    target.etCity = null;
    target.tv_get_phone_captcha = null;
    target.tv_topbar_title = null;
    target.btn_regist = null;
    target.tv_choose_type = null;
    target.tv_cooperation = null;
    target.rl_phone_captcha = null;
    target.view_phone_captcha = null;
    target.rl_choose_type = null;
    target.ll_bottom = null;
  }
}
