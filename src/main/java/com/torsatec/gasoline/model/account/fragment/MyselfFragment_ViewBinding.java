/*
 * Looks up every view the MyselfFragment screen uses in an inflated layout, stores each one in a
 * field of that fragment, and clears those fields again on unbind. The constructor does all
 * lookups at once against a single source view, so the fragment's fields are usable only between
 * construction and unbind(). The binding keeps its own reference to the fragment, and that
 * reference also records whether unbind() has already run.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyselfFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(). unbind() treats null here as the sign of
   * a repeated call.
   */
  private MyselfFragment target;

  /**
   * The source must be the root of the fragment's inflated layout. Butter Knife's findRequiredView
   * and findRequiredViewAsType throw if an id is absent, and the typed variant also throws if the
   * view is not of the given class. A layout change that drops or retypes any of these ids
   * therefore fails here, not later with a null field.
   */
  public MyselfFragment_ViewBinding(MyselfFragment target, View source) {
    this.target = target;

    // The layout id has a numeric suffix that the field name lacks, so renaming the id in XML
    // means editing this line, not searching for status_bar_fix. The view is kept untyped, as a
    // plain View.
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix3, "field 'status_bar_fix'");
    // The refresh container is stored under a name unrelated to its id myself_frame and is cast to
    // SmartRefreshLayout.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.myself_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.iv_myself_head = Utils.findRequiredViewAsType(source, R.id.iv_myself_head, "field 'iv_myself_head'", ImageView.class);
    target.tv_myself_phone = Utils.findRequiredViewAsType(source, R.id.tv_myself_phone, "field 'tv_myself_phone'", TextView.class);
    target.tv_myself_rz = Utils.findRequiredViewAsType(source, R.id.tv_myself_rz, "field 'tv_myself_rz'", TextView.class);
    target.iv_myself_message = Utils.findRequiredViewAsType(source, R.id.iv_myself_message, "field 'iv_myself_message'", ImageView.class);
    target.iv_myself_service = Utils.findRequiredViewAsType(source, R.id.iv_myself_service, "field 'iv_myself_service'", ImageView.class);
    target.tv_myself_money = Utils.findRequiredViewAsType(source, R.id.tv_myself_money, "field 'tv_myself_money'", TextView.class);
    target.tv_myself_oil = Utils.findRequiredViewAsType(source, R.id.tv_myself_oil, "field 'tv_myself_oil'", TextView.class);
    target.tv_myself_yh = Utils.findRequiredViewAsType(source, R.id.tv_myself_yh, "field 'tv_myself_yh'", TextView.class);
    target.tv_myself_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_myself_withdrawal, "field 'tv_myself_withdrawal'", TextView.class);
    target.tv_myself_recharge = Utils.findRequiredViewAsType(source, R.id.tv_myself_recharge, "field 'tv_myself_recharge'", TextView.class);
    target.ll_myself1 = Utils.findRequiredViewAsType(source, R.id.ll_myself1, "field 'll_myself1'", LinearLayout.class);
    target.ll_myself2 = Utils.findRequiredViewAsType(source, R.id.ll_myself2, "field 'll_myself2'", LinearLayout.class);
    target.ll_myself3 = Utils.findRequiredViewAsType(source, R.id.ll_myself3, "field 'll_myself3'", LinearLayout.class);
    target.ll_myself4 = Utils.findRequiredViewAsType(source, R.id.ll_myself4, "field 'll_myself4'", LinearLayout.class);
    target.ll_myself5 = Utils.findRequiredViewAsType(source, R.id.ll_myself5, "field 'll_myself5'", LinearLayout.class);
    target.ll_myself6 = Utils.findRequiredViewAsType(source, R.id.ll_myself6, "field 'll_myself6'", LinearLayout.class);
    target.ll_myself7 = Utils.findRequiredViewAsType(source, R.id.ll_myself7, "field 'll_myself7'", LinearLayout.class);
    target.ll_myself8 = Utils.findRequiredViewAsType(source, R.id.ll_myself8, "field 'll_myself8'", LinearLayout.class);
    target.ll_change = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'll_change'", LinearLayout.class);
    target.tv_myself_change = Utils.findRequiredViewAsType(source, R.id.tv_myself_change, "field 'tv_myself_change'", TextView.class);
    target.tv_myself_level = Utils.findRequiredViewAsType(source, R.id.tv_myself_level, "field 'tv_myself_level'", TextView.class);
    // Bound without a type check, like status_bar_fix, so any view class under this id is
    // accepted.
    target.view_myself_des1 = Utils.findRequiredView(source, R.id.view_myself_des1, "field 'view_myself_des1'");
    target.iv_myself_rz = Utils.findRequiredViewAsType(source, R.id.iv_myself_rz, "field 'iv_myself_rz'", ImageView.class);
    target.tv_message_count_myself = Utils.findRequiredViewAsType(source, R.id.tv_message_count_myself, "field 'tv_message_count_myself'", TextView.class);
    target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tv_business'", TextView.class);
    target.ll_shopping = Utils.findRequiredViewAsType(source, R.id.ll_shopping, "field 'll_shopping'", LinearLayout.class);
    target.ll_shopping1 = Utils.findRequiredViewAsType(source, R.id.ll_shopping1, "field 'll_shopping1'", LinearLayout.class);
  }

  /**
   * Detaches the fragment from its views so they can be released. Call it once per binding.
   */
  @Override
  public void unbind() {
    MyselfFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding counts as cleared
    // from here on.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must be added
    // to the other, or the fragment keeps holding that view after unbind.
    target.status_bar_fix = null;
    target.mPtrFrame = null;
    target.iv_myself_head = null;
    target.tv_myself_phone = null;
    target.tv_myself_rz = null;
    target.iv_myself_message = null;
    target.iv_myself_service = null;
    target.tv_myself_money = null;
    target.tv_myself_oil = null;
    target.tv_myself_yh = null;
    target.tv_myself_withdrawal = null;
    target.tv_myself_recharge = null;
    target.ll_myself1 = null;
    target.ll_myself2 = null;
    target.ll_myself3 = null;
    target.ll_myself4 = null;
    target.ll_myself5 = null;
    target.ll_myself6 = null;
    target.ll_myself7 = null;
    target.ll_myself8 = null;
    target.ll_change = null;
    target.tv_myself_change = null;
    target.tv_myself_level = null;
    target.view_myself_des1 = null;
    target.iv_myself_rz = null;
    target.tv_message_count_myself = null;
    target.tv_business = null;
    target.ll_shopping = null;
    target.ll_shopping1 = null;
  }
}
