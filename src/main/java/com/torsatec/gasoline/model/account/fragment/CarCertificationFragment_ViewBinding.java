/*
 * Connects a CarCertificationFragment to its layout. The constructor finds each of the eight views
 * by id, checks its type and stores it in the fragment's field. unbind() nulls those fields and
 * the stored target, and it can run only once.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.kw.lib.ui.keyboardview.XKeyboardView;

public class CarCertificationFragment_ViewBinding implements Unbinder {
  private CarCertificationFragment target;

  /**
   * The lookups run in the constructor. The fragment's listeners in initView depend on these
   * fields, so the binding must exist before initView runs.
   */
  public CarCertificationFragment_ViewBinding(CarCertificationFragment target, View source) {
    this.target = target;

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
    CarCertificationFragment target = this.target;
    // A repeated unbind throws IllegalStateException rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these views throws a NullPointerException. Callbacks
    // that arrive later must not use them.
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
