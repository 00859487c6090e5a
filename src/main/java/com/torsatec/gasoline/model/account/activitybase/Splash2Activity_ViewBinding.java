/*
 * Binds Splash2Activity's banner field to the banner_splash view, looking in the window's decor
 * view in the one-argument form, and clears it on unbind.
 */
package com.torsatec.gasoline.model.account.activitybase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.autoscrollviewpager.BGABanner;

public class Splash2Activity_ViewBinding implements Unbinder {
  private Splash2Activity target;

  @UiThread
  public Splash2Activity_ViewBinding(Splash2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Splash2Activity_ViewBinding(Splash2Activity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_splash, "field 'banner'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Splash2Activity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
