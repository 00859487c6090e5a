/*
 * Binds OrderBusinessFragment's tab strip, pager, status-bar spacer, title and time-picker views
 * from its inflated layout, and clears them on unbind. These fields stay null until this
 * constructor runs, and initView dereferences them, so binding must come first. unbind() may be
 * called only once.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderBusinessFragment_ViewBinding implements Unbinder {
  private OrderBusinessFragment target;

  public OrderBusinessFragment_ViewBinding(OrderBusinessFragment target, View source) {
    this.target = target;

    // Ids and field names differ here: magic_indicator1, viewPager_toutiao, status_bar_fix5 and
    // tv_topbar_title feed mMagicIndicator, mViewPager, status_bar_fix and topCenter. A layout
    // rename must be mirrored by id, not by field name.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_toutiao, "field 'mViewPager'", NoScrollViewPager.class);
    // status_bar_fix is bound untyped because initView only calls setVisibility and
    // setLayoutParams on it.
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix5, "field 'status_bar_fix'");
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.rl_order_business_left_time = Utils.findRequiredViewAsType(source, R.id.rl_order_business_left_time, "field 'rl_order_business_left_time'", RelativeLayout.class);
    target.rl_order_business_right_time = Utils.findRequiredViewAsType(source, R.id.rl_order_business_right_time, "field 'rl_order_business_right_time'", RelativeLayout.class);
    target.tv_order_business_left_time = Utils.findRequiredViewAsType(source, R.id.tv_order_business_left_time, "field 'tv_order_business_left_time'", TextView.class);
    target.tv_order_business_right_time = Utils.findRequiredViewAsType(source, R.id.tv_order_business_right_time, "field 'tv_order_business_right_time'", TextView.class);
    target.iv_order_business_left_time = Utils.findRequiredViewAsType(source, R.id.iv_order_business_left_time, "field 'iv_order_business_left_time'", ImageView.class);
    target.iv_order_business_right_time = Utils.findRequiredViewAsType(source, R.id.iv_order_business_right_time, "field 'iv_order_business_right_time'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderBusinessFragment target = this.target;
    // Throws on a second unbind, which it detects from the already-nulled target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the ten fields set in the constructor. Keep the two lists in step.
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.status_bar_fix = null;
    target.topCenter = null;
    target.rl_order_business_left_time = null;
    target.rl_order_business_right_time = null;
    target.tv_order_business_left_time = null;
    target.tv_order_business_right_time = null;
    target.iv_order_business_left_time = null;
    target.iv_order_business_right_time = null;
  }
}
