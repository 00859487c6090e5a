/*
 * Finds each of the activity's nine bound views by id and assigns it to the matching field, then
 * clears them all on unbind. The one-argument constructor searches the window's decor view. Unbind
 * may run only once: it nulls target and throws if called again.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.torsatec.gasoline.R;

public class ChooseMapActivity_ViewBinding implements Unbinder {
  private ChooseMapActivity target;

  @UiThread
  public ChooseMapActivity_ViewBinding(ChooseMapActivity target) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMapActivity_ViewBinding(ChooseMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mp_near_by_stroe, "field 'mapview'", MapView.class);
    target.map_query_search = Utils.findRequiredViewAsType(source, R.id.map_query_search, "field 'map_query_search'", EditText.class);
    target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", LinearLayout.class);
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.tv_topbar_title_cancle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title_cancle, "field 'tv_topbar_title_cancle'", TextView.class);
    target.btn_location_send = Utils.findRequiredViewAsType(source, R.id.btn_location_send, "field 'btn_location_send'", TextView.class);
    target.iv_center_location = Utils.findRequiredViewAsType(source, R.id.iv_center_location, "field 'iv_center_location'", ImageView.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMapActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view reference so the activity stops holding its views after unbinding.
    target.mRecyclerView = null;
    target.mapview = null;
    target.map_query_search = null;
    target.ll_img = null;
    target.tv_topbar_title = null;
    target.tv_topbar_title_cancle = null;
    target.btn_location_send = null;
    target.iv_center_location = null;
    target.iv_center = null;
  }
}
