/*
 * Connects the bill activity's four annotated view fields to views found under a root view, and
 * clears those fields again on unbind.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillBusinessActivity_ViewBinding implements Unbinder {
  private BillBusinessActivity target;

  @UiThread
  public BillBusinessActivity_ViewBinding(BillBusinessActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillBusinessActivity_ViewBinding(BillBusinessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is put into that error message.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.notify_info_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillBusinessActivity target = this.target;
    // Unbinding works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.topCenter = null;
    target.rl_empty = null;
  }
}
