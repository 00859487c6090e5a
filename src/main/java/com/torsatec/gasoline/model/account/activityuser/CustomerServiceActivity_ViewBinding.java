/*
 * Binds nine views of the customer service screen to fields on the activity and clears them again,
 * under Butterknife's Unbinder contract. One constructor searches the window's decor view and the
 * other searches any root view the caller passes. Every lookup is required, so a missing id or a
 * view of another class fails while the binding is built. unbind may run only once.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The views are assigned to the target's fields in this constructor, so they can be used as soon
   * as it returns.
   */
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    // The message string only names the field in the exception thrown when R.id.tv_topbar_title is
    // absent or is not a TextView.
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", TextView.class);
    target.tv_customer_wx = Utils.findRequiredViewAsType(source, R.id.tv_customer_wx, "field 'tv_customer_wx'", TextView.class);
    target.tv_customer_click_wx = Utils.findRequiredViewAsType(source, R.id.tv_customer_click_wx, "field 'tv_customer_click_wx'", TextView.class);
    target.tv_customer_qq = Utils.findRequiredViewAsType(source, R.id.tv_customer_qq, "field 'tv_customer_qq'", TextView.class);
    target.tv_customer_click_qq = Utils.findRequiredViewAsType(source, R.id.tv_customer_click_qq, "field 'tv_customer_click_qq'", TextView.class);
    target.tv_add_pic = Utils.findRequiredViewAsType(source, R.id.tv_add_pic, "field 'tv_add_pic'", TextView.class);
    target.iv_custom_pic = Utils.findRequiredViewAsType(source, R.id.iv_custom_pic, "field 'iv_custom_pic'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields are, so it stops holding the
    // activity even though the view fields are nulled afterwards.
    this.target = null;

    target.tv_topbar_title = null;
    target.btn_regist = null;
    target.tv_customer_wx = null;
    target.tv_customer_click_wx = null;
    target.tv_customer_qq = null;
    target.tv_customer_click_qq = null;
    target.tv_add_pic = null;
    target.iv_custom_pic = null;
    target.et_content = null;
  }
}
