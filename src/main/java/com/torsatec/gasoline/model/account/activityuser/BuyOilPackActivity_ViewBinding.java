/*
 * Connects BuyOilPackActivity's view fields to views in its layout and attaches click listeners to
 * four of them that forward to onViewClicked. When only the activity is given, lookups search its
 * decor view, and each one throws if a required id is missing or has the wrong type. The clickable
 * views are kept in their own fields so that unbind can detach their listeners after nulling the
 * activity's fields. unbind may be called only once.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class BuyOilPackActivity_ViewBinding implements Unbinder {
  private BuyOilPackActivity target;

  /**
   * These references exist only so unbind can remove the listeners. iv_invited has no activity
   * field, so ivInvitedView is the only handle on it.
   */
  private View tvTopbarChildView;
  private View tv5View;
  private View tv9View;
  private View ivInvitedView;

  @UiThread
  public BuyOilPackActivity_ViewBinding(BuyOilPackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyOilPackActivity_ViewBinding(final BuyOilPackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here because the untyped view is needed for
    // the listener as well as for the field.
    view = Utils.findRequiredView(source, R.id.tv_topbar_child, "field 'tvTopbarChild' and method 'onViewClicked'");
    target.tvTopbarChild = Utils.castView(view, R.id.tv_topbar_child, "field 'tvTopbarChild'", TextView.class);
    tvTopbarChildView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv5' and method 'onViewClicked'");
    target.tv5 = Utils.castView(view, R.id.tv_5, "field 'tv5'", TextView.class);
    tv5View = view;
    // Each tap accepted here calls choosePayType for the first package.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv8'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_9, "field 'tv9' and method 'onViewClicked'");
    target.tv9 = Utils.castView(view, R.id.tv_9, "field 'tv9'", TextView.class);
    tv9View = view;
    // Each tap accepted here calls choosePayType for the second package.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvInviteMoney = Utils.findRequiredViewAsType(source, R.id.tv_invite_money, "field 'tvInviteMoney'", TextView.class);
    target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
    // Only a listener is attached, and the view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_invited, "method 'onViewClicked'");
    ivInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyOilPackActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopbarChild = null;
    target.rlTop = null;
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvInviteMoney = null;
    target.topCenter = null;

    // Removing the listeners stops these views from calling into an activity whose view fields are
    // now null.
    tvTopbarChildView.setOnClickListener(null);
    tvTopbarChildView = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv9View.setOnClickListener(null);
    tv9View = null;
    ivInvitedView.setOnClickListener(null);
    ivInvitedView = null;
  }
}
