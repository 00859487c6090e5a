/*
 * Looks up the order-detail screen's views by id and stores them in the activity's package-visible
 * fields, then clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view, so the activity's content must be set before it is built. The two-argument
 * form accepts any root view. Unbind detaches this binding from the activity and nulls each field
 * in the same order the constructor assigned them.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class OrderInfoBusinessActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, and null afterwards, which is how a second unbind
   * is detected.
   */
  private OrderInfoBusinessActivity target;

  public OrderInfoBusinessActivity_ViewBinding(OrderInfoBusinessActivity target) {
    // Uses the whole window as the search root, so every id below must be present in the layout
    // set on the activity, or construction fails.
    this(target, target.getWindow().getDecorView());
  }

  public OrderInfoBusinessActivity_ViewBinding(OrderInfoBusinessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view is not the expected
    // class; the quoted text names the field in that error message.
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.tv_order_info_number = Utils.findRequiredViewAsType(source, R.id.tv_order_info_number, "field 'tv_order_info_number'", TextView.class);
    target.tv_order_info1 = Utils.findRequiredViewAsType(source, R.id.tv_order_info1, "field 'tv_order_info1'", TextView.class);
    target.tv_order_info2 = Utils.findRequiredViewAsType(source, R.id.tv_order_info2, "field 'tv_order_info2'", TextView.class);
    target.tv_order_info3 = Utils.findRequiredViewAsType(source, R.id.tv_order_info3, "field 'tv_order_info3'", TextView.class);
    target.tv_order_info4 = Utils.findRequiredViewAsType(source, R.id.tv_order_info4, "field 'tv_order_info4'", TextView.class);
    target.tv_order_info5 = Utils.findRequiredViewAsType(source, R.id.tv_order_info5, "field 'tv_order_info5'", TextView.class);
    target.tv_order_info6 = Utils.findRequiredViewAsType(source, R.id.tv_order_info6, "field 'tv_order_info6'", TextView.class);
    target.tv_order_info7 = Utils.findRequiredViewAsType(source, R.id.tv_order_info7, "field 'tv_order_info7'", TextView.class);
    // The rl_order_info7, rl_order_info9 and rl_order_info17 entries are RelativeLayout rows
    // rather than text views, so their layout ids must point at RelativeLayouts.
    target.rl_order_info7 = Utils.findRequiredViewAsType(source, R.id.rl_order_info7, "field 'rl_order_info7'", RelativeLayout.class);
    target.tv_order_info8 = Utils.findRequiredViewAsType(source, R.id.tv_order_info8, "field 'tv_order_info8'", TextView.class);
    target.tv_order_info9 = Utils.findRequiredViewAsType(source, R.id.tv_order_info9, "field 'tv_order_info9'", TextView.class);
    target.rl_order_info9 = Utils.findRequiredViewAsType(source, R.id.rl_order_info9, "field 'rl_order_info9'", RelativeLayout.class);
    target.tv_order_info10 = Utils.findRequiredViewAsType(source, R.id.tv_order_info10, "field 'tv_order_info10'", TextView.class);
    target.tv_order_info11 = Utils.findRequiredViewAsType(source, R.id.tv_order_info11, "field 'tv_order_info11'", TextView.class);
    target.tv_order_info12 = Utils.findRequiredViewAsType(source, R.id.tv_order_info12, "field 'tv_order_info12'", TextView.class);
    target.tv_order_info13 = Utils.findRequiredViewAsType(source, R.id.tv_order_info13, "field 'tv_order_info13'", TextView.class);
    target.tv_order_info14 = Utils.findRequiredViewAsType(source, R.id.tv_order_info14, "field 'tv_order_info14'", TextView.class);
    target.tv_order_info15 = Utils.findRequiredViewAsType(source, R.id.tv_order_info15, "field 'tv_order_info15'", TextView.class);
    target.tv_order_info16 = Utils.findRequiredViewAsType(source, R.id.tv_order_info16, "field 'tv_order_info16'", TextView.class);
    target.tv_order_info17 = Utils.findRequiredViewAsType(source, R.id.tv_order_info17, "field 'tv_order_info17'", TextView.class);
    target.rl_order_info17 = Utils.findRequiredViewAsType(source, R.id.rl_order_info17, "field 'rl_order_info17'", RelativeLayout.class);
    target.tv_order_info18 = Utils.findRequiredViewAsType(source, R.id.tv_order_info18, "field 'tv_order_info18'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderInfoBusinessActivity target = this.target;
    // A second call, or a call after the target was cleared, fails fast instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer holds the activity and any later unbind hits the
    // check above.
    this.target = null;

    // Nulling the fields lets the views be released with the activity; code that touches these
    // fields after unbind will see null.
    target.tv_topbar_title = null;
    target.tv_order_info_number = null;
    target.tv_order_info1 = null;
    target.tv_order_info2 = null;
    target.tv_order_info3 = null;
    target.tv_order_info4 = null;
    target.tv_order_info5 = null;
    target.tv_order_info6 = null;
    target.tv_order_info7 = null;
    target.rl_order_info7 = null;
    target.tv_order_info8 = null;
    target.tv_order_info9 = null;
    target.rl_order_info9 = null;
    target.tv_order_info10 = null;
    target.tv_order_info11 = null;
    target.tv_order_info12 = null;
    target.tv_order_info13 = null;
    target.tv_order_info14 = null;
    target.tv_order_info15 = null;
    target.tv_order_info16 = null;
    target.tv_order_info17 = null;
    target.rl_order_info17 = null;
    target.tv_order_info18 = null;
  }
}
