/*
 * Butter Knife binding for GetGasonlinePacketActivity. The constructors find each view by id and
 * store it in the activity's field, and unbind clears those fields. The one-argument constructor
 * searches the window's decor view, so the content view must already be set.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;

public class GetGasonlinePacketActivity_ViewBinding implements Unbinder {
    private GetGasonlinePacketActivity target;

    @UiThread
    public GetGasonlinePacketActivity_ViewBinding(GetGasonlinePacketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetGasonlinePacketActivity_ViewBinding(GetGasonlinePacketActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.get_gasoline_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerView_rule = Utils.findRequiredViewAsType(source, R.id.get_gasoline_recycler_rule, "field 'mRecyclerView_rule'", RecyclerView.class);
        // status_bar_fix is bound as a plain View, so any view type is accepted. The other lookups
        // also check the type and throw on a mismatch, and every lookup throws on a missing id.
        target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        target.tv_get_gasoline_packet_OilBagBalance = Utils.findRequiredViewAsType(source, R.id.tv_get_gasoline_packet_OilBagBalance, "field 'tv_get_gasoline_packet_OilBagBalance'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is nulled before the fields, so a repeated unbind throws IllegalStateException
        // instead of silently succeeding.
        GetGasonlinePacketActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRecyclerView_rule = null;
        target.status_bar_fix = null;
        target.title = null;
        target.tv_buy = null;
        target.tv_get_gasoline_packet_OilBagBalance = null;
    }
}
