/*
 * Looks up the three views CarCertificationNewActivity uses by resource id, stores them in its
 * fields, and clears them on unbind.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarCertificationNewActivity_ViewBinding implements Unbinder {
  private CarCertificationNewActivity target;

  public CarCertificationNewActivity_ViewBinding(CarCertificationNewActivity target) {
    // Searches the window's decor view, so the content layout must already be set;
    // findRequiredViewAsType throws when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public CarCertificationNewActivity_ViewBinding(CarCertificationNewActivity target, View source) {
    this.target = target;

    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_change, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    CarCertificationNewActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topCenter = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
