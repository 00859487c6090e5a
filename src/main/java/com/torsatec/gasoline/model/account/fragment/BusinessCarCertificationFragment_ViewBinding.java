/*
 * Connects a BusinessCarCertificationFragment to its inflated layout. The constructor looks up
 * each view in source by id, checks its type and stores it in the fragment's matching field.
 * unbind() later nulls those fields so the fragment stops holding the views. ButterKnife's
 * findRequiredViewAsType throws an exception naming the field if a view is missing or has the
 * wrong type, so a layout change shows up when binding.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.kw.lib.ui.keyboardview.XKeyboardView;

public class BusinessCarCertificationFragment_ViewBinding implements Unbinder {
  /**
   * Set to the fragment while the binding is live. unbind() clears it, and that is how a second
   * unbind() is detected.
   */
  private BusinessCarCertificationFragment target;

  public BusinessCarCertificationFragment_ViewBinding(BusinessCarCertificationFragment target,
      View source) {
    this.target = target;

    target.layoutDrivingLicenseFront = Utils.findRequiredViewAsType(source, R.id.layout_driving_license_front, "field 'layoutDrivingLicenseFront'", LinearLayout.class);
    target.layoutDrivingLicenseBack = Utils.findRequiredViewAsType(source, R.id.layout_driving_license_back, "field 'layoutDrivingLicenseBack'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_front = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'iv_front'", ImageView.class);
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
    target.etCarType = Utils.findRequiredViewAsType(source, R.id.et_car_type, "field 'etCarType'", EditText.class);
    target.etFDJSBM = Utils.findRequiredViewAsType(source, R.id.et_fdjsbm, "field 'etFDJSBM'", EditText.class);
    target.etFDJ = Utils.findRequiredViewAsType(source, R.id.et_fdj, "field 'etFDJ'", EditText.class);
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", TextView.class);
    target.tv_des2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'tv_des2'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
  }

  @Override
  public void unbind() {
    BusinessCarCertificationFragment target = this.target;
    // Each binding can be released once. A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views. Any later use of these
    // fields in the fragment then fails with a NullPointerException.
    target.layoutDrivingLicenseFront = null;
    target.layoutDrivingLicenseBack = null;
    target.iv_back = null;
    target.iv_front = null;
    target.etCarNumber = null;
    target.etCarType = null;
    target.etFDJSBM = null;
    target.etFDJ = null;
    target.btn_regist = null;
    target.tv_des2 = null;
    target.ll_bottom = null;
    target.viewKeyboard = null;
  }
}
