/*
 * Wires WithdrawalActivity's view fields to views found by id under a root view, checking each
 * view's type as it is cast, and nulls them all again in unbind. It implements ButterKnife's
 * Unbinder, so it can be undone only once.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType throws when an id is missing from source or its view has another
   * type; the quoted field name goes into that error message.
   */
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    this.target = target;

    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", TextView.class);
    target.tv_withdrawal_money = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_money, "field 'tv_withdrawal_money'", TextView.class);
    target.tv_withdrawal_sxf = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_sxf, "field 'tv_withdrawal_sxf'", TextView.class);
    target.tv_withdrawal_fl = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_fl, "field 'tv_withdrawal_fl'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.rl_recharge_wx = Utils.findRequiredViewAsType(source, R.id.rl_recharge_wx, "field 'rl_recharge_wx'", RelativeLayout.class);
    target.rl_recharge_alipay = Utils.findRequiredViewAsType(source, R.id.rl_recharge_alipay, "field 'rl_recharge_alipay'", RelativeLayout.class);
    target.iv_recharge_choose_wx1 = Utils.findRequiredViewAsType(source, R.id.iv_recharge_choose_wx1, "field 'iv_recharge_choose_wx1'", ImageView.class);
    target.iv_recharge_choose_alipay1 = Utils.findRequiredViewAsType(source, R.id.iv_recharge_choose_alipay1, "field 'iv_recharge_choose_alipay1'", ImageView.class);
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    // A second unbind throws instead of silently passing, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each field lets the views be collected even while the activity object is still
    // referenced.
    target.tv_topbar_title = null;
    target.btn_regist = null;
    target.tv_withdrawal_money = null;
    target.tv_withdrawal_sxf = null;
    target.tv_withdrawal_fl = null;
    target.et_money = null;
    target.rl_recharge_wx = null;
    target.rl_recharge_alipay = null;
    target.iv_recharge_choose_wx1 = null;
    target.iv_recharge_choose_alipay1 = null;
  }
}
