/*
 * Assigns HomeFragment's view fields from views found by id in a source view, and unbind sets them
 * back to null. The bound views are the refresh layout, state view, recycler view, retry area and
 * status-bar spacer, the ll_head_top2 row, four rl_classify and tv_classify views, three
 * iv_classify images, the map location row and the btn_regist text.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Keeps the fragment until unbind clears it; null means the bindings have already been released.
   */
  private HomeFragment target;

  /**
   * The lookups are independent, so their order does not matter. HomeFragment must declare every
   * assigned field with a type that fits the class given in its lookup.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.mStateView, "field 'mStateView'", StateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // mStateViewRetry and status_bar_fix use the untyped lookup, so any View with these ids will
    // do.
    target.mStateViewRetry = Utils.findRequiredView(source, R.id.ll_stateview_error, "field 'mStateViewRetry'");
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix2, "field 'status_bar_fix'");
    // Typed lookups check the class at bind time, so changing one of these widgets in the layout
    // to an unrelated class makes binding throw.
    target.ll_head_top2 = Utils.findRequiredViewAsType(source, R.id.ll_head_top2, "field 'll_head_top2'", LinearLayout.class);
    target.rl_classify_one2 = Utils.findRequiredViewAsType(source, R.id.rl_classify_one2, "field 'rl_classify_one2'", RelativeLayout.class);
    target.rl_classify_two2 = Utils.findRequiredViewAsType(source, R.id.rl_classify_two2, "field 'rl_classify_two2'", RelativeLayout.class);
    target.rl_classify_three2 = Utils.findRequiredViewAsType(source, R.id.rl_classify_three2, "field 'rl_classify_three2'", RelativeLayout.class);
    target.rl_classify_four2 = Utils.findRequiredViewAsType(source, R.id.rl_classify_four2, "field 'rl_classify_four2'", RelativeLayout.class);
    target.tv_classify_one2 = Utils.findRequiredViewAsType(source, R.id.tv_classify_one2, "field 'tv_classify_one2'", TextView.class);
    target.tv_classify_two2 = Utils.findRequiredViewAsType(source, R.id.tv_classify_two2, "field 'tv_classify_two2'", TextView.class);
    target.tv_classify_three2 = Utils.findRequiredViewAsType(source, R.id.tv_classify_three2, "field 'tv_classify_three2'", TextView.class);
    target.tv_classify_four2 = Utils.findRequiredViewAsType(source, R.id.tv_classify_four2, "field 'tv_classify_four2'", TextView.class);
    target.iv_classify_one2 = Utils.findRequiredViewAsType(source, R.id.iv_classify_one2, "field 'iv_classify_one2'", ImageView.class);
    target.iv_classify_two2 = Utils.findRequiredViewAsType(source, R.id.iv_classify_two2, "field 'iv_classify_two2'", ImageView.class);
    target.iv_classify_three2 = Utils.findRequiredViewAsType(source, R.id.iv_classify_three2, "field 'iv_classify_three2'", ImageView.class);
    target.ll_home_location_map = Utils.findRequiredViewAsType(source, R.id.ll_home_location_map, "field 'll_home_location_map'", LinearLayout.class);
    // btn_regist only has to be a TextView, so any TextView subclass with this id passes the
    // check.
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to one list needs the
    // same entry in the other, or the fragment keeps a view reference after unbind.
    target.mPtrFrame = null;
    target.mStateView = null;
    target.mRecyclerView = null;
    target.mStateViewRetry = null;
    target.status_bar_fix = null;
    target.ll_head_top2 = null;
    target.rl_classify_one2 = null;
    target.rl_classify_two2 = null;
    target.rl_classify_three2 = null;
    target.rl_classify_four2 = null;
    target.tv_classify_one2 = null;
    target.tv_classify_two2 = null;
    target.tv_classify_three2 = null;
    target.tv_classify_four2 = null;
    target.iv_classify_one2 = null;
    target.iv_classify_two2 = null;
    target.iv_classify_three2 = null;
    target.ll_home_location_map = null;
    target.btn_regist = null;
  }
}
