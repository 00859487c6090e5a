/*
 * Fills OurCooperationActivity's five view fields, including the AlignTextView for the intro text,
 * from ids in a root view and clears them on unbind. The one-argument constructor roots the lookup
 * at the activity's decor view. findRequiredViewAsType fails when an id is missing or a view has
 * another type, so the layout and the fields must match.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

import me.codeboy.android.aligntextview.AlignTextView;

public class OurCooperationActivity_ViewBinding implements Unbinder {
  private OurCooperationActivity target;

  public OurCooperationActivity_ViewBinding(OurCooperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OurCooperationActivity_ViewBinding(OurCooperationActivity target, View source) {
    this.target = target;

    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.rl_goto_cooperation = Utils.findRequiredViewAsType(source, R.id.rl_goto_cooperation, "field 'rl_goto_cooperation'", RelativeLayout.class);
    target.rl_our_call_phone = Utils.findRequiredViewAsType(source, R.id.rl_our_call_phone, "field 'rl_our_call_phone'", RelativeLayout.class);
    target.tv_our_phone = Utils.findRequiredViewAsType(source, R.id.tv_our_phone, "field 'tv_our_phone'", TextView.class);
    target.cbAlignTextView = Utils.findRequiredViewAsType(source, R.id.cbAlignTv, "field 'cbAlignTextView'", AlignTextView.class);
  }

  @Override
  public void unbind() {
    OurCooperationActivity target = this.target;
    // target is read and cleared before the fields, so unbind works once and a repeated call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_topbar_title = null;
    target.rl_goto_cooperation = null;
    target.rl_our_call_phone = null;
    target.tv_our_phone = null;
    target.cbAlignTextView = null;
  }
}
