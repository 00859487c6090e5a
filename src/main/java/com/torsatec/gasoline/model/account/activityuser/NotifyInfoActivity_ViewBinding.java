/*
 * Assigns NotifyInfoActivity's three TextView fields from their ids in a root view, the decor view
 * by default, and nulls them on unbind. A missing id or wrong view type makes
 * findRequiredViewAsType fail at bind time.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class NotifyInfoActivity_ViewBinding implements Unbinder {
  private NotifyInfoActivity target;

  public NotifyInfoActivity_ViewBinding(NotifyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifyInfoActivity_ViewBinding(NotifyInfoActivity target, View source) {
    this.target = target;

    target.tv_notify_content = Utils.findRequiredViewAsType(source, R.id.tv_notify_content, "field 'tv_notify_content'", TextView.class);
    target.tv_notify_title = Utils.findRequiredViewAsType(source, R.id.tv_notify_title, "field 'tv_notify_title'", TextView.class);
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyInfoActivity target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_notify_content = null;
    target.tv_notify_title = null;
    target.tv_topbar_title = null;
  }
}
