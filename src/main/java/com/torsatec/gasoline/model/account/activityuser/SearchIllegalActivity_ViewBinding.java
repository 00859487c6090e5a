/*
 * Binds the five views SearchIllegalActivity uses to its package-visible fields and clears them
 * again on unbind. The one-argument constructor searches under the window's decor view, and the
 * two-argument form searches a given root. ButterKnife's findRequiredViewAsType throws when an id
 * is missing or the view has a different type.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchIllegalActivity_ViewBinding implements Unbinder {
  private SearchIllegalActivity target;

  public SearchIllegalActivity_ViewBinding(SearchIllegalActivity target) {
    // The decor view holds the whole window, so the activity's content view must already be set or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SearchIllegalActivity_ViewBinding(SearchIllegalActivity target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.search_info_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.tv_car_number = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tv_car_number'", TextView.class);
    target.tv_car_city = Utils.findRequiredViewAsType(source, R.id.tv_car_city, "field 'tv_car_city'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchIllegalActivity target = this.target;
    // A second unbind throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.topCenter = null;
    target.tv_car_number = null;
    target.tv_car_city = null;
  }
}
