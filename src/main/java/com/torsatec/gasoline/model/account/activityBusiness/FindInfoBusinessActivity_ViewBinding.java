/*
 * Sets the activity's @BindView fields to views found by id, either under the window's decor view
 * or under a given root, and nulls them again in unbind. Each lookup is required and checked
 * against the field's type, and it throws with the field name in the message when the view is
 * missing or has another type.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindInfoBusinessActivity_ViewBinding implements Unbinder {
  private FindInfoBusinessActivity target;

  @UiThread
  public FindInfoBusinessActivity_ViewBinding(FindInfoBusinessActivity target) {
    // Uses the decor view as the lookup root, so the content layout must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindInfoBusinessActivity_ViewBinding(FindInfoBusinessActivity target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.notify_info_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewPJ = Utils.findRequiredViewAsType(source, R.id.pj_info_recyclerView, "field 'mRecyclerViewPJ'", RecyclerView.class);
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.tv_goto_info = Utils.findRequiredViewAsType(source, R.id.tv_goto_info, "field 'tv_goto_info'", TextView.class);
    target.tv_goto_product = Utils.findRequiredViewAsType(source, R.id.tv_goto_product, "field 'tv_goto_product'", TextView.class);
  }

  @Override
  public void unbind() {
    FindInfoBusinessActivity target = this.target;
    // target is nulled below, so calling unbind a second time throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.mRecyclerViewPJ = null;
    target.topCenter = null;
    target.tv_goto_info = null;
    target.tv_goto_product = null;
  }
}
