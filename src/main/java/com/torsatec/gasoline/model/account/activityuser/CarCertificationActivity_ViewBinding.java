/*
 * Binds the nine annotated fields of CarCertificationActivity, including the XKeyboardView. The
 * one-argument constructor uses the window's decor view as the lookup root, so the activity's
 * content view must already be set when it runs. The two-argument form looks each id up inside the
 * given source view. unbind sets every bound field back to null and clears its own target
 * reference.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.kw.lib.ui.keyboardview.XKeyboardView;

public class CarCertificationActivity_ViewBinding implements Unbinder {
  private CarCertificationActivity target;

  public CarCertificationActivity_ViewBinding(CarCertificationActivity target) {
    // getWindow().getDecorView() is the root searched, so views outside the content layout but
    // inside the window are also found.
    this(target, target.getWindow().getDecorView());
  }

  public CarCertificationActivity_ViewBinding(CarCertificationActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the field when the id is absent or
    // the view is not of the expected class, so binding stops at the first missing view.
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
    target.etCarType = Utils.findRequiredViewAsType(source, R.id.et_car_type, "field 'etCarType'", EditText.class);
    target.etFDJSBM = Utils.findRequiredViewAsType(source, R.id.et_fdjsbm, "field 'etFDJSBM'", EditText.class);
    target.etFDJ = Utils.findRequiredViewAsType(source, R.id.et_fdj, "field 'etFDJ'", EditText.class);
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", TextView.class);
    target.tv_des2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'tv_des2'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
  }

  @Override
  public void unbind() {
    CarCertificationActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCarNumber = null;
    target.etCarType = null;
    target.etFDJSBM = null;
    target.etFDJ = null;
    target.tv_topbar_title = null;
    target.btn_regist = null;
    target.tv_des2 = null;
    target.ll_bottom = null;
    target.viewKeyboard = null;
  }
}
