/*
 * Looks up the title text, tab strip and pager of InviteRecordActivity by id and stores them in
 * its fields, failing at once if any view is missing or has the wrong type. unbind clears those
 * fields again, and it may be called only once.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InviteRecordActivity_ViewBinding implements Unbinder {
  private InviteRecordActivity target;

  public InviteRecordActivity_ViewBinding(InviteRecordActivity target) {
    // With no source view given, the search starts from the window's decor view and so covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public InviteRecordActivity_ViewBinding(InviteRecordActivity target, View source) {
    this.target = target;

    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_change, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    InviteRecordActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind is detected and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topCenter = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
