/*
 * Binds the fragment's RecyclerView, SmartRefreshLayout and content LinearLayout from the inflated
 * layout, and sets those fields back to null on unbind.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderBusinessInnerFragment_ViewBinding implements Unbinder {
  private OrderBusinessInnerFragment target;

  public OrderBusinessInnerFragment_ViewBinding(OrderBusinessInnerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into the error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_task, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderBusinessInnerFragment target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mContentLayout = null;
  }
}
