/*
 * Butter Knife binding for CouponsActivity: each required view is found by id under the given
 * root, cast to its field type and assigned, and unbind() nulls the same fields. A missing id or a
 * wrong type makes the lookup throw, with the field named in the message.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponsActivity_ViewBinding implements Unbinder {
  private CouponsActivity target;

  public CouponsActivity_ViewBinding(CouponsActivity target) {
    // Uses the window's decor view as the search root, which needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public CouponsActivity_ViewBinding(CouponsActivity target, View source) {
    this.target = target;

    // Field names differ from the ids: mPtrFrame and mRecyclerView come from notify_info_* ids,
    // and topCenter comes from tv_topbar_title.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.notify_info_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.rl_top_left = Utils.findRequiredViewAsType(source, R.id.rl_top_left, "field 'rl_top_left'", RelativeLayout.class);
    target.rl_top_right = Utils.findRequiredViewAsType(source, R.id.rl_top_right, "field 'rl_top_right'", RelativeLayout.class);
    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_right = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tv_top_right'", TextView.class);
    // The two underline views are stored as plain View without a cast.
    target.view_top_left = Utils.findRequiredView(source, R.id.view_top_left, "field 'view_top_left'");
    target.view_top_right = Utils.findRequiredView(source, R.id.view_top_right, "field 'view_top_right'");
  }

  @Override
  public void unbind() {
    CouponsActivity target = this.target;
    // Clearing target before the fields makes a second unbind() throw here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.topCenter = null;
    target.rl_empty = null;
    target.rl_top_left = null;
    target.rl_top_right = null;
    target.tv_top_left = null;
    target.tv_top_right = null;
    target.view_top_left = null;
    target.view_top_right = null;
  }
}
