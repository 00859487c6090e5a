/*
 * Binds the single title TextView of OnLineServiceActivity from a root view, the decor view by
 * default, and nulls it on unbind.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class OnLineServiceActivity_ViewBinding implements Unbinder {
  private OnLineServiceActivity target;

  public OnLineServiceActivity_ViewBinding(OnLineServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnLineServiceActivity_ViewBinding(OnLineServiceActivity target, View source) {
    this.target = target;

    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    OnLineServiceActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_topbar_title = null;
  }
}
