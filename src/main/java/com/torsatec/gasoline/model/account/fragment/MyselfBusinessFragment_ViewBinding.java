package com.torsatec.gasoline.model.account.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Assigns the fragment's view fields from the inflated layout and clears them on unbind.
 */
public class MyselfBusinessFragment_ViewBinding implements Unbinder {
    private MyselfBusinessFragment target;

    /**
     * Any missing id makes findRequiredView throw. The quoted field name appears in the error, and
     * the AsType variants also check the view class.
     */
    public MyselfBusinessFragment_ViewBinding(MyselfBusinessFragment target, View source) {
        this.target = target;

        // Kept as a plain View, so no type check is applied.
        target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix3, "field 'status_bar_fix'");
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.myself_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
        target.iv_myself_head = Utils.findRequiredViewAsType(source, R.id.iv_myself_head, "field 'iv_myself_head'", ImageView.class);
        target.tv_myself_phone = Utils.findRequiredViewAsType(source, R.id.tv_myself_phone, "field 'tv_myself_phone'", TextView.class);
        target.iv_myself_message = Utils.findRequiredViewAsType(source, R.id.iv_myself_message, "field 'iv_myself_message'", ImageView.class);
        target.iv_myself_service = Utils.findRequiredViewAsType(source, R.id.iv_myself_service, "field 'iv_myself_service'", ImageView.class);
        target.tv_myself_money = Utils.findRequiredViewAsType(source, R.id.tv_myself_money, "field 'tv_myself_money'", TextView.class);
        target.tv_myself_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_myself_withdrawal, "field 'tv_myself_withdrawal'", TextView.class);
        target.ll_myself3 = Utils.findRequiredViewAsType(source, R.id.ll_myself3, "field 'll_myself3'", LinearLayout.class);
        target.ll_myself5 = Utils.findRequiredViewAsType(source, R.id.ll_myself5, "field 'll_myself5'", LinearLayout.class);
        target.ll_myself6 = Utils.findRequiredViewAsType(source, R.id.ll_myself6, "field 'll_myself6'", LinearLayout.class);
        target.ll_myself7 = Utils.findRequiredViewAsType(source, R.id.ll_myself7, "field 'll_myself7'", LinearLayout.class);
        target.ll_myself_change = Utils.findRequiredViewAsType(source, R.id.ll_myself_change, "field 'll_myself_change'", LinearLayout.class);
        target.tv_message_count_myself = Utils.findRequiredViewAsType(source, R.id.tv_message_count_myself, "field 'tv_message_count_myself'", TextView.class);
    }

    @Override
    
    
    
    
    
    public void unbind() {MyselfBusinessFragment target = this.target;
        // Unbinding is allowed once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment reference is dropped first so this binder no longer holds it.
        this.target = null;

        // Clearing the fields stops the fragment from keeping destroyed views alive.
        target.status_bar_fix = null;
        target.mPtrFrame = null;
        target.iv_myself_head = null;
        target.tv_myself_phone = null;
        target.iv_myself_message = null;
        target.iv_myself_service = null;
        target.tv_myself_money = null;
        target.tv_myself_withdrawal = null;
        target.ll_myself3 = null;
        target.ll_myself5 = null;
        target.ll_myself6 = null;
        target.ll_myself7 = null;
        target.ll_myself_change = null;
        target.tv_message_count_myself = null;
    }
}
