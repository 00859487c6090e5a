/*
 * Copies four views from a view tree into the matching fields of a GasoLineInfoActivity, and later
 * clears them. The one-argument constructor uses the activity window's decor view as that tree.
 * Each lookup by id goes through findRequiredViewAsType, which throws when the view is absent or
 * of another type. The header views are found separately in the activity's initHead.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GasoLineInfoActivity_ViewBinding implements Unbinder {
  private GasoLineInfoActivity target;

  @UiThread
  public GasoLineInfoActivity_ViewBinding(GasoLineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasoLineInfoActivity_ViewBinding(GasoLineInfoActivity target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.notify_info_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasoLineInfoActivity target = this.target;
    // unbind works once. It nulls its own reference first, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity holds no references to these four views.
    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.topCenter = null;
    target.ll_bottom = null;
  }
}
