/*
 * Binds SeetingActivity's title, five settings rows and sign-out button to its fields, searching
 * under the decor view unless a root view is given. ButterKnife's findRequiredViewAsType throws
 * when an id is absent or its view has the wrong type, so the layout must contain all seven views.
 * unbind nulls every field and throws IllegalStateException on a second call.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class SeetingActivity_ViewBinding implements Unbinder {
  private SeetingActivity target;

  public SeetingActivity_ViewBinding(SeetingActivity target) {
    // The decor view covers the whole window, so the activity's content view must already be set
    // when this runs or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public SeetingActivity_ViewBinding(SeetingActivity target, View source) {
    this.target = target;

    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.rl_seeting1 = Utils.findRequiredViewAsType(source, R.id.rl_seeting1, "field 'rl_seeting1'", RelativeLayout.class);
    target.rl_seeting2 = Utils.findRequiredViewAsType(source, R.id.rl_seeting2, "field 'rl_seeting2'", RelativeLayout.class);
    target.rl_seeting3 = Utils.findRequiredViewAsType(source, R.id.rl_seeting3, "field 'rl_seeting3'", RelativeLayout.class);
    target.rl_seeting4 = Utils.findRequiredViewAsType(source, R.id.rl_seeting4, "field 'rl_seeting4'", RelativeLayout.class);
    target.rl_seeting5 = Utils.findRequiredViewAsType(source, R.id.rl_seeting5, "field 'rl_seeting5'", RelativeLayout.class);
    target.btn_login_out = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btn_login_out'", Button.class);
  }

  @Override
  public void unbind() {
    SeetingActivity target = this.target;
    // target is nulled on the first call, so any repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_topbar_title = null;
    target.rl_seeting1 = null;
    target.rl_seeting2 = null;
    target.rl_seeting3 = null;
    target.rl_seeting4 = null;
    target.rl_seeting5 = null;
    target.btn_login_out = null;
  }
}
