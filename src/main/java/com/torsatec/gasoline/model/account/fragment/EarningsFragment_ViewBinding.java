/*
 * Connects an EarningsFragment to its layout by finding the two income labels by id and storing
 * them in its fields. unbind() nulls them and clears the target, and a second call throws
 * IllegalStateException.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class EarningsFragment_ViewBinding implements Unbinder {
  private EarningsFragment target;

  public EarningsFragment_ViewBinding(EarningsFragment target, View source) {
    this.target = target;

    target.head_business_sy2 = Utils.findRequiredViewAsType(source, R.id.head_business_sy2, "field 'head_business_sy2'", TextView.class);
    target.head_business_sy4 = Utils.findRequiredViewAsType(source, R.id.head_business_sy4, "field 'head_business_sy4'", TextView.class);
  }

  @Override
  public void unbind() {
    EarningsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_business_sy2 = null;
    target.head_business_sy4 = null;
  }
}
