/*
 * Binds five views of the store detail layout to FindInfoActivity's fields and nulls them again on
 * unbind, under Butterknife's Unbinder contract. Every lookup is required, so a missing id or a
 * wrong view class fails while the binding is built. The header views are not bound here, because
 * FindInfoActivity finds them itself in initHead.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindInfoActivity_ViewBinding implements Unbinder {
  private FindInfoActivity target;

  public FindInfoActivity_ViewBinding(FindInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindInfoActivity_ViewBinding(FindInfoActivity target, View source) {
    this.target = target;

    // Several ids differ from the field names. For example, the refresh layout comes from
    // R.id.notify_info_frame.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.notify_info_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewPJ = Utils.findRequiredViewAsType(source, R.id.pj_info_recyclerView, "field 'mRecyclerViewPJ'", RecyclerView.class);
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.mRecyclerViewPJ = null;
    target.topCenter = null;
    target.ll_bottom = null;
  }
}
