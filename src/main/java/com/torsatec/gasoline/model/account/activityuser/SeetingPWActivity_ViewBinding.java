/*
 * Assigns the top bar title and the two menu rows of SeetingPWActivity from the given root view,
 * and nulls those three fields on unbind. Each lookup is required and checked against TextView or
 * RelativeLayout, and a second unbind throws because target is already null.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class SeetingPWActivity_ViewBinding implements Unbinder {
  private SeetingPWActivity target;

  /**
   * Searches from the window's decor view, so it must run after the content view is set.
   */
  public SeetingPWActivity_ViewBinding(SeetingPWActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeetingPWActivity_ViewBinding(SeetingPWActivity target, View source) {
    this.target = target;

    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.rl_login_pw = Utils.findRequiredViewAsType(source, R.id.rl_login_pw, "field 'rl_login_pw'", RelativeLayout.class);
    target.rl_chang_pw = Utils.findRequiredViewAsType(source, R.id.rl_chang_pw, "field 'rl_chang_pw'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SeetingPWActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_topbar_title = null;
    target.rl_login_pw = null;
    target.rl_chang_pw = null;
  }
}
