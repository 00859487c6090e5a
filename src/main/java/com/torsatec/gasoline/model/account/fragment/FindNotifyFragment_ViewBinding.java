/*
 * Binds the recycler view, the refresh frame and the empty-state layout of FindNotifyFragment by
 * id, and nulls them in unbind, which throws if it is called a second time.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindNotifyFragment_ViewBinding implements Unbinder {
  private FindNotifyFragment target;

  public FindNotifyFragment_ViewBinding(FindNotifyFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong class fails at once, with the quoted field name in the
    // error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.change_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FindNotifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.rl_empty = null;
  }
}
