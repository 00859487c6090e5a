/*
 * Looks up each view of EditInfoBusinessActivity by resource id and stores it in the activity's
 * matching field, then sets those fields back to null on unbind. All lookups run in the
 * constructor, so every listed id must exist in the layout with the expected view class or
 * construction fails. unbind may be called once; after it the activity holds no view references
 * from this binder.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class EditInfoBusinessActivity_ViewBinding implements Unbinder {
  private EditInfoBusinessActivity target;

  @UiThread
  public EditInfoBusinessActivity_ViewBinding(EditInfoBusinessActivity target) {
    // The one-argument form searches the whole window's decor view, so it only works after the
    // activity's content view has been set; the actual lookups run in the two-argument
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoBusinessActivity_ViewBinding(EditInfoBusinessActivity target, View source) {
    // Keeping the target lets unbind clear the same activity later and detect a repeated call.
    this.target = target;

    // Each findRequiredViewAsType call throws an IllegalStateException naming the quoted field if
    // the id is absent or the view has another class. Field and id names differ in places: ivLogo
    // is filled from iv_vip_user_head, and etCity, though named like an edit field, is a TextView.
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_vip_user_head, "field 'ivLogo'", ImageView.class);
    target.iv_edit_bussiness_info1 = Utils.findRequiredViewAsType(source, R.id.iv_edit_bussiness_info1, "field 'iv_edit_bussiness_info1'", ImageView.class);
    target.iv_edit_bussiness_info2 = Utils.findRequiredViewAsType(source, R.id.iv_edit_bussiness_info2, "field 'iv_edit_bussiness_info2'", ImageView.class);
    target.iv_edit_bussiness_info3 = Utils.findRequiredViewAsType(source, R.id.iv_edit_bussiness_info3, "field 'iv_edit_bussiness_info3'", ImageView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_city, "field 'etCity'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_cooperation_address, "field 'etAddress'", EditText.class);
    target.etCooperationName = Utils.findRequiredViewAsType(source, R.id.et_cooperation_name, "field 'etCooperationName'", EditText.class);

    target.rl_logo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rl_logo'", RelativeLayout.class);
    target.tv_edit_info = Utils.findRequiredViewAsType(source, R.id.tv_edit_info, "field 'tv_edit_info'", TextView.class);
    target.tv_Brand = Utils.findRequiredViewAsType(source, R.id.tv_Brand, "field 'tv_Brand'", TextView.class);
    // findRequiredView does no class check and returns a plain View, so view_Brand only needs to
    // be declared as a View.
    target.view_Brand = Utils.findRequiredView(source, R.id.view_Brand, "field 'view_Brand'");
    target.rl_switch_x = Utils.findRequiredViewAsType(source, R.id.rl_switch_x, "field 'rl_switch_x'", RelativeLayout.class);
    target.rl_switch_fp = Utils.findRequiredViewAsType(source, R.id.rl_switch_fp, "field 'rl_switch_fp'", RelativeLayout.class);
    target.rl_Brand = Utils.findRequiredViewAsType(source, R.id.rl_Brand, "field 'rl_Brand'", RelativeLayout.class);

    target.iv_switch_open_q = Utils.findRequiredViewAsType(source, R.id.iv_switch_open_q, "field 'iv_switch_open_q'", ImageView.class);
    target.iv_switch_open_x = Utils.findRequiredViewAsType(source, R.id.iv_switch_open_x, "field 'iv_switch_open_x'", ImageView.class);
    target.iv_switch_open_fp = Utils.findRequiredViewAsType(source, R.id.iv_switch_open_fp, "field 'iv_switch_open_fp'", ImageView.class);


  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before clearing makes a second unbind throw instead
    // of silently doing nothing.
    EditInfoBusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released with the window even if the activity
    // object lives on. Code that touches these fields after unbind gets null.
    target.tv_topbar_title = null;
    target.ivLogo = null;
    target.iv_edit_bussiness_info1 = null;
    target.iv_edit_bussiness_info2 = null;
    target.iv_edit_bussiness_info3 = null;
    target.etCity = null;
    target.etAddress = null;
    target.etCooperationName = null;

    target.rl_logo = null;
    target.tv_edit_info = null;
    target.tv_Brand = null;
    target.view_Brand = null;
    target.rl_switch_x = null;
    target.rl_switch_fp = null;
    target.rl_Brand = null;


    target.iv_switch_open_q = null;
    target.iv_switch_open_x = null;
    target.iv_switch_open_fp = null;


  }
}
