/*
 * Connects RechargeActivity's view fields to the views in its layout by id and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view; each lookup
 * fails at bind time if an id is missing or its view has another type.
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

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind so a repeated unbind can be detected.
   */
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", TextView.class);
    target.tv_withdrawal_money = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_money, "field 'tv_withdrawal_money'", TextView.class);
    // The amount field is bound as EditText, as the activity attaches a TextWatcher to it.
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.rl_recharge_wx = Utils.findRequiredViewAsType(source, R.id.rl_recharge_wx, "field 'rl_recharge_wx'", RelativeLayout.class);
    target.rl_recharge_alipay = Utils.findRequiredViewAsType(source, R.id.rl_recharge_alipay, "field 'rl_recharge_alipay'", RelativeLayout.class);
    target.iv_recharge_choose_wx1 = Utils.findRequiredViewAsType(source, R.id.iv_recharge_choose_wx1, "field 'iv_recharge_choose_wx1'", ImageView.class);
    target.iv_recharge_choose_alipay1 = Utils.findRequiredViewAsType(source, R.id.iv_recharge_choose_alipay1, "field 'iv_recharge_choose_alipay1'", ImageView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws rather than clearing an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every bound field is null, so the activity must not use them any more.
    target.tv_topbar_title = null;
    target.btn_regist = null;
    target.tv_withdrawal_money = null;
    target.et_money = null;
    target.rl_recharge_wx = null;
    target.rl_recharge_alipay = null;
    target.iv_recharge_choose_wx1 = null;
    target.iv_recharge_choose_alipay1 = null;
  }
}
