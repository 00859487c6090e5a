/*
 * Binds every view CertificationActivity uses to its package-visible fields by resource id, and
 * sets them all back to null on unbind.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

/**
 * Holds the activity only until unbind; a null target marks the bindings as cleared.
 */
public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and throws if its id is missing from the layout or has another view
   * type.
   */
  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    this.target = target;

    // The three step containers whose visibility the activity switches between.
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.ll_end = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    // Bound to layout_pay_money, the id onClick matches for the pay action.
    target.llPayMoney = Utils.findRequiredViewAsType(source, R.id.layout_pay_money, "field 'llPayMoney'", LinearLayout.class);
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    // layout_sys is the submit target wired through RxView clicks, while layout_rlsb gets the
    // plain click listener.
    target.layout_sys = Utils.findRequiredViewAsType(source, R.id.layout_sys, "field 'layout_sys'", LinearLayout.class);
    target.layout_rlsb = Utils.findRequiredViewAsType(source, R.id.layout_rlsb, "field 'layout_rlsb'", LinearLayout.class);
    // The four inputs certification reads and trims before submitting.
    target.eTrealname = Utils.findRequiredViewAsType(source, R.id.et_real_name_realname, "field 'eTrealname'", EditText.class);
    target.eTIDCard = Utils.findRequiredViewAsType(source, R.id.et_real_name_idcard, "field 'eTIDCard'", EditText.class);
    target.eTalipay = Utils.findRequiredViewAsType(source, R.id.et_zfb, "field 'eTalipay'", EditText.class);
    target.eTbankId = Utils.findRequiredViewAsType(source, R.id.et_yhk, "field 'eTbankId'", EditText.class);
    // Texts filled when the final step is shown.
    target.tv_success_name = Utils.findRequiredViewAsType(source, R.id.tv_success_name, "field 'tv_success_name'", TextView.class);
    target.tv_success_id = Utils.findRequiredViewAsType(source, R.id.tv_success_id, "field 'tv_success_id'", TextView.class);
    target.tv_success_alipay = Utils.findRequiredViewAsType(source, R.id.tv_success_alipay, "field 'tv_success_alipay'", TextView.class);
    target.tv_success_bank = Utils.findRequiredViewAsType(source, R.id.tv_success_bank, "field 'tv_success_bank'", TextView.class);
    // Step markers swapped between iv_rz_normal and iv_rz_pre to mark the current step.
    target.iv_att_first = Utils.findRequiredViewAsType(source, R.id.iv_att_first, "field 'iv_att_first'", ImageView.class);
    target.iv_att_second = Utils.findRequiredViewAsType(source, R.id.iv_att_second, "field 'iv_att_second'", ImageView.class);
    target.iv_att_end = Utils.findRequiredViewAsType(source, R.id.iv_att_end, "field 'iv_att_end'", ImageView.class);
    // Pay-type rows and their check images; each row click checks its own image and unchecks the
    // other two.
    target.rl_choose_weixin = Utils.findRequiredViewAsType(source, R.id.rl_choose_weixin, "field 'rl_choose_weixin'", RelativeLayout.class);
    target.rl_choose_alipay = Utils.findRequiredViewAsType(source, R.id.rl_choose_alipay, "field 'rl_choose_alipay'", RelativeLayout.class);
    target.rl_choose_bank = Utils.findRequiredViewAsType(source, R.id.rl_choose_bank, "field 'rl_choose_bank'", RelativeLayout.class);
    target.iv_weixin_check = Utils.findRequiredViewAsType(source, R.id.iv_weixin_check, "field 'iv_weixin_check'", ImageView.class);
    target.iv_alipay_check = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'iv_alipay_check'", ImageView.class);
    target.iv_bank_check = Utils.findRequiredViewAsType(source, R.id.iv_bank_check, "field 'iv_bank_check'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local first so its fields can still be cleared after this.target is
    // nulled.
    CertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views of its layout.
    target.ll_one = null;
    target.ll_two = null;
    target.ll_end = null;
    target.llPayMoney = null;
    target.tv_topbar_title = null;
    target.layout_sys = null;
    target.layout_rlsb = null;
    target.eTrealname = null;
    target.eTIDCard = null;
    target.eTalipay = null;
    target.eTbankId = null;
    target.tv_success_name = null;
    target.tv_success_id = null;
    target.tv_success_alipay = null;
    target.tv_success_bank = null;
    target.iv_att_first = null;
    target.iv_att_second = null;
    target.iv_att_end = null;
    target.rl_choose_weixin = null;
    target.rl_choose_alipay = null;
    target.rl_choose_bank = null;
    target.iv_weixin_check = null;
    target.iv_alipay_check = null;
    target.iv_bank_check = null;
  }
}
