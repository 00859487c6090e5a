/*
 * Binds the refresh layout, the list and the title view of EditInfoBusinessProduceWashActivity by
 * id, and nulls them on unbind. The add button is left out because it sits in the adapter footer,
 * outside the content view.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EditInfoBusinessProduceWashActivity_ViewBinding implements Unbinder {
  private EditInfoBusinessProduceWashActivity target;

  @UiThread
  public EditInfoBusinessProduceWashActivity_ViewBinding(EditInfoBusinessProduceWashActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoBusinessProduceWashActivity_ViewBinding(EditInfoBusinessProduceWashActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw an IllegalStateException
    // naming the field.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.notify_info_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoBusinessProduceWashActivity target = this.target;
    // Calling unbind a second time meets a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.topCenter = null;
  }
}
