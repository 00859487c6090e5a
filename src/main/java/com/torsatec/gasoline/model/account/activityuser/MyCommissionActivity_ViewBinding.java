/*
 * Wires the views of MyCommissionActivity's layout into its fields and clears them again. The
 * constructor looks up each view by resource id, checking that it exists and has the expected
 * widget type, and stores it on the activity. unbind later sets the same seven fields to null and
 * drops the link to the activity, so it may be called only once.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class MyCommissionActivity_ViewBinding implements Unbinder {
    private MyCommissionActivity target;

    /**
     * Uses the window's decor view as the lookup root, so every id is searched across the whole
     * activity window.
     */
    public MyCommissionActivity_ViewBinding(MyCommissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyCommissionActivity_ViewBinding(MyCommissionActivity target, View source) {
        this.target = target;

        target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
        target.rl_seeting1 = Utils.findRequiredViewAsType(source, R.id.rl_seeting1, "field 'rl_seeting1'", RelativeLayout.class);
        target.rl_seeting2 = Utils.findRequiredViewAsType(source, R.id.rl_seeting2, "field 'rl_seeting2'", RelativeLayout.class);


        target.tv_myself_money = Utils.findRequiredViewAsType(source, R.id.tv_myself_money, "field 'tv_myself_money'", TextView.class);
        target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
        target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
        target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);

    }

    @Override
    public void unbind() {
        MyCommissionActivity target = this.target;
        // A second unbind finds target already null and fails here rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_topbar_title = null;
        target.rl_seeting1 = null;
        target.rl_seeting2 = null;

        target.tv_myself_money = null;
        target.tv_4 = null;
        target.tv_5 = null;
        target.tv_6 = null;
    }
}
