/*
 * Assigns the business home fragment's refresh layout, state view, recycler view, retry area and
 * status-bar spacer from views found by id in a source view, and unbind clears those fields again.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeBusinessFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null marks the bindings as cleared.
   */
  private HomeBusinessFragment target;

  public HomeBusinessFragment_ViewBinding(HomeBusinessFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing, or for the typed ones if the view is of another
    // class; the quoted text names the field in that error.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.mStateView, "field 'mStateView'", StateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStateViewRetry = Utils.findRequiredView(source, R.id.ll_stateview_error, "field 'mStateViewRetry'");
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix2, "field 'status_bar_fix'");
  }

  @Override
  public void unbind() {
    HomeBusinessFragment target = this.target;
    // unbind may run only once. A second call throws because target is already null, and the
    // nulled fields stop the fragment from holding views that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mStateView = null;
    target.mRecyclerView = null;
    target.mStateViewRetry = null;
    target.status_bar_fix = null;
  }
}
