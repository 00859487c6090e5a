/*
 * Looks up thirteen views by id in the inflated source view and stores them in FindFragment's
 * fields, then clears those fields again in unbind. The constructor must run on the fragment's
 * inflated layout before the fragment touches any of these fields, and unbind may run only once
 * per binding.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind knows which fragment to clear. It is set to null once unbind has run,
   * which marks the binding as used up.
   */
  private FindFragment target;

  /**
   * Each lookup searches source by resource id. The quoted description names the field in the
   * error raised when the view is missing or has the wrong class, so a layout without one of these
   * ids fails here rather than later.
   */
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.change_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
    // This is the one lookup without a class argument, so the field receives a plain View. Its id,
    // status_bar_fix5, differs from the field name.
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix5, "field 'status_bar_fix'");
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.topCenterRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title_right, "field 'topCenterRight'", ImageView.class);
    target.ll_head_top_find2 = Utils.findRequiredViewAsType(source, R.id.ll_head_top_find2, "field 'll_head_top_find2'", LinearLayout.class);
    target.rl_classify_find_one2 = Utils.findRequiredViewAsType(source, R.id.rl_classify_find_one2, "field 'rl_classify_find_one2'", RelativeLayout.class);
    target.rl_classify_find_two2 = Utils.findRequiredViewAsType(source, R.id.rl_classify_find_two2, "field 'rl_classify_find_two2'", RelativeLayout.class);
    target.tv_classify_find_one2 = Utils.findRequiredViewAsType(source, R.id.tv_classify_find_one2, "field 'tv_classify_find_one2'", TextView.class);
    target.iv_classify_find_one2 = Utils.findRequiredViewAsType(source, R.id.iv_classify_find_one2, "field 'iv_classify_find_one2'", ImageView.class);
    target.tv_classify_find_two2 = Utils.findRequiredViewAsType(source, R.id.tv_classify_find_two2, "field 'tv_classify_find_two2'", TextView.class);
    target.tv_message_count_find = Utils.findRequiredViewAsType(source, R.id.tv_message_count_find, "field 'tv_message_count_find'", TextView.class);
    target.iv_classify_find_two2 = Utils.findRequiredViewAsType(source, R.id.iv_classify_find_two2, "field 'iv_classify_find_two2'", ImageView.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // Reading target and nulling this.target before clearing the fields makes a second unbind
    // throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view reference lets the old view hierarchy be released while the fragment
    // object itself lives on.
    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.status_bar_fix = null;
    target.topCenter = null;
    target.topCenterRight = null;
    target.ll_head_top_find2 = null;
    target.rl_classify_find_one2 = null;
    target.rl_classify_find_two2 = null;
    target.tv_classify_find_one2 = null;
    target.iv_classify_find_one2 = null;
    target.tv_classify_find_two2 = null;
    target.tv_message_count_find = null;
    target.iv_classify_find_two2 = null;
  }
}
