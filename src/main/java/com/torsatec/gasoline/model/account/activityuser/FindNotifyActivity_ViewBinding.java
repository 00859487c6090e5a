/*
 * Copies three views from a view tree into the matching fields of a FindNotifyActivity, and later
 * clears them. The one-argument constructor uses the activity window's decor view as that tree.
 * Each lookup by id goes through findRequiredViewAsType, which throws when the view is absent or
 * of another type.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FindNotifyActivity_ViewBinding implements Unbinder {
  private FindNotifyActivity target;

  @UiThread
  public FindNotifyActivity_ViewBinding(FindNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindNotifyActivity_ViewBinding(FindNotifyActivity target, View source) {
    this.target = target;

    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_change, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNotifyActivity target = this.target;
    // unbind works once. It nulls its own reference first, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity holds no references to these three views.
    target.topCenter = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
