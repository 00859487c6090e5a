/*
 * Looks up the title text, tab strip and pager of MDChangeActivity by id and stores them in its
 * fields, failing at once if any view is missing or has the wrong type. unbind clears those fields
 * again, and it may be called only once.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MDChangeActivity_ViewBinding implements Unbinder {
  private MDChangeActivity target;

  public MDChangeActivity_ViewBinding(MDChangeActivity target) {
    // The lookup root is the window's decor view, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MDChangeActivity_ViewBinding(MDChangeActivity target, View source) {
    this.target = target;

    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_change, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MDChangeActivity target = this.target;
    // Because target is nulled first, a repeated unbind throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topCenter = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
