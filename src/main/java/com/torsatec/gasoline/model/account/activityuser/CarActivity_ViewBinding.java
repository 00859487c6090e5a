/*
 * Binds CarActivity's four annotated view fields: the constructor looks up each id in the source
 * view (by default the window's decor view) and stores the typed view, and unbind clears the
 * fields again and can only be called once.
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

public class CarActivity_ViewBinding implements Unbinder {
  private CarActivity target;

  public CarActivity_ViewBinding(CarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarActivity_ViewBinding(CarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the field when the id is
    // missing or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.car_info_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CarActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.topCenter = null;
    target.rl_empty = null;
  }
}
