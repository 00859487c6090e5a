/*
 * Connects RealNameActivity's view fields to the views in its layout by id and clears them again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root view. Each lookup goes through Utils.findRequiredViewAsType, which fails
 * when an id is absent or its view has another type, so a layout change shows up at bind time.
 * unbind releases the activity and nulls every field it set.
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

public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind so a second unbind can be detected.
   */
  private RealNameActivity target;

  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout is
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameActivity_ViewBinding(RealNameActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhoneCaptcha = Utils.findRequiredViewAsType(source, R.id.et_regist_phone_captcha, "field 'etPhoneCaptcha'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_real_name_name, "field 'etName'", EditText.class);
    target.etID = Utils.findRequiredViewAsType(source, R.id.et_real_name_ID, "field 'etID'", EditText.class);
    // The bank name and branch fields are bound as TextView, matching the declared field types;
    // the other inputs are EditText.
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_real_name_bank_name, "field 'etBankName'", TextView.class);
    target.etBankNameOther = Utils.findRequiredViewAsType(source, R.id.et_real_name_bank_name_other, "field 'etBankNameOther'", TextView.class);
    target.etBankID = Utils.findRequiredViewAsType(source, R.id.et_real_name_band_cadid, "field 'etBankID'", EditText.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_bank_phone, "field 'etBankPhone'", EditText.class);
    target.rl_phone_captcha = Utils.findRequiredViewAsType(source, R.id.rl_phone_captcha, "field 'rl_phone_captcha'", RelativeLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_get_phone_captcha = Utils.findRequiredViewAsType(source, R.id.tv_get_phone_captcha, "field 'tv_get_phone_captcha'", TextView.class);
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_heart_explain_instruction = Utils.findRequiredViewAsType(source, R.id.tv_heart_explain_instruction, "field 'tv_heart_explain_instruction'", TextView.class);
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    // A second call throws instead of nulling fields on an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch these fields, since every one of them is null.
    target.etPhone = null;
    target.etPhoneCaptcha = null;
    target.etName = null;
    target.etID = null;
    target.etBankName = null;
    target.etBankNameOther = null;
    target.etBankID = null;
    target.etBankPhone = null;
    target.rl_phone_captcha = null;
    target.ll_bottom = null;
    target.tv_get_phone_captcha = null;
    target.tv_topbar_title = null;
    target.btn_regist = null;
    target.tv_des = null;
    target.tv_heart_explain_instruction = null;
  }
}
