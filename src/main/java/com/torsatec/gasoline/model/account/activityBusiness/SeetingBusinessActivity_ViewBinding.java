/*
 * Binds the settings screen's seven views from the layout into the activity's fields and clears
 * them on unbind. When built from an activity, it searches the window's decor view. Each lookup
 * fails if its id is missing or the view has a different class; for example, rl_switch_fp must be
 * a RelativeLayout.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class SeetingBusinessActivity_ViewBinding implements Unbinder {
  private SeetingBusinessActivity target;

  public SeetingBusinessActivity_ViewBinding(SeetingBusinessActivity target) {
    // The activity's content view has to be set before this runs, or the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public SeetingBusinessActivity_ViewBinding(SeetingBusinessActivity target, View source) {
    this.target = target;

    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.rl_seeting1 = Utils.findRequiredViewAsType(source, R.id.rl_seeting1, "field 'rl_seeting1'", RelativeLayout.class);
    target.rl_seeting2 = Utils.findRequiredViewAsType(source, R.id.rl_seeting2, "field 'rl_seeting2'", RelativeLayout.class);
    target.rl_seeting3 = Utils.findRequiredViewAsType(source, R.id.rl_seeting3, "field 'rl_seeting3'", RelativeLayout.class);
    target.rl_switch_fp = Utils.findRequiredViewAsType(source, R.id.rl_switch_fp, "field 'rl_switch_fp'", RelativeLayout.class);
    target.btn_login_out = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btn_login_out'", Button.class);
    target.iv_switch_open_sound = Utils.findRequiredViewAsType(source, R.id.iv_switch_open_sound, "field 'iv_switch_open_sound'", ImageView.class);
  }

  @Override
  public void unbind() {
    SeetingBusinessActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so listeners or handlers that still run must
    // not touch them.
    target.tv_topbar_title = null;
    target.rl_seeting1 = null;
    target.rl_seeting2 = null;
    target.rl_seeting3 = null;
    target.rl_switch_fp = null;
    target.btn_login_out = null;
    target.iv_switch_open_sound = null;
  }
}
