/*
 * Looks up the earnings screen's six annotated views under a root view and stores them on the
 * activity; unbind sets those fields back to null. The same views must exist in the activity's
 * layout with the expected types, or binding fails at the first missing one.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EarningsBusinessActivity_ViewBinding implements Unbinder {
  private EarningsBusinessActivity target;

  @UiThread
  public EarningsBusinessActivity_ViewBinding(EarningsBusinessActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningsBusinessActivity_ViewBinding(EarningsBusinessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is put into that error message.
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_change, "field 'mViewPager'", NoScrollViewPager.class);
    target.tv_myself_money = Utils.findRequiredViewAsType(source, R.id.tv_myself_money, "field 'tv_myself_money'", TextView.class);
    target.head_business_sy2 = Utils.findRequiredViewAsType(source, R.id.head_business_sy2, "field 'head_business_sy2'", TextView.class);
    target.head_business_sy4 = Utils.findRequiredViewAsType(source, R.id.head_business_sy4, "field 'head_business_sy4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsBusinessActivity target = this.target;
    // Unbinding works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that still touches these fields, such as mvpData setting tv_myself_money,
    // would throw a NullPointerException.
    target.topCenter = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.tv_myself_money = null;
    target.head_business_sy2 = null;
    target.head_business_sy4 = null;
  }
}
