/*
 * Butter Knife binding for GetGasolinePacketActivity. The constructors look up each annotated view
 * by id and assign it to the activity's field, and unbind releases them again. The one-argument
 * form searches the window's decor view, so it must run after the content view is set.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

import me.codeboy.android.aligntextview.AlignTextView;

public class GetGasolinePacketActivity_ViewBinding implements Unbinder {
    private GetGasolinePacketActivity target;

    @UiThread
    public GetGasolinePacketActivity_ViewBinding(GetGasolinePacketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetGasolinePacketActivity_ViewBinding(GetGasolinePacketActivity target, View source) {
        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested type. A layout change that drops one of these ids therefore fails at bind
        // time.
        this.target = target;

        target.tv_get_gasoline_recharge = Utils.findRequiredViewAsType(source, R.id.tv_get_gasoline_recharge, "field 'tv_get_gasoline_recharge'", TextView.class);
        target.tv_get_gasoline_des1 = Utils.findRequiredViewAsType(source, R.id.tv_get_gasoline_des1, "field 'tv_get_gasoline_des1'", TextView.class);
        target.tv_get_gasoline_yh = Utils.findRequiredViewAsType(source, R.id.tv_get_gasoline_yh, "field 'tv_get_gasoline_yh'", TextView.class);
        target.tv_myself_money = Utils.findRequiredViewAsType(source, R.id.tv_myself_money, "field 'tv_myself_money'", TextView.class);
        target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
        target.cbAlignTextView = Utils.findRequiredViewAsType(source, R.id.cbAlignTv, "field 'cbAlignTextView'", AlignTextView.class);
    }

    @Override
    public void unbind() {
        // target is cleared first so that a second unbind throws. After unbinding, the activity's
        // view fields are null and must not be touched.
        GetGasolinePacketActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_get_gasoline_recharge = null;
        target.tv_get_gasoline_des1 = null;
        target.tv_get_gasoline_yh = null;
        target.tv_myself_money = null;
        target.tv_topbar_title = null;
        target.cbAlignTextView = null;
    }
}
