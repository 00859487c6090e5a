/*
 * Binds the activity's five @BindView fields to views found by id under a root view, and sets them
 * back to null in unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails when an id is missing or the view has the wrong type, so a layout
 * change that drops one of these ids breaks binding at startup. unbind nulls its target first, so
 * a second call throws.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GasonLineInfoBusinessActivity_ViewBinding implements Unbinder {
    private GasonLineInfoBusinessActivity target;

    public GasonLineInfoBusinessActivity_ViewBinding(GasonLineInfoBusinessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GasonLineInfoBusinessActivity_ViewBinding(GasonLineInfoBusinessActivity target, View source) {
        this.target = target;

        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.notify_info_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_info_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
        target.tv_goto_info=Utils.findRequiredViewAsType(source, R.id.tv_goto_info, "field 'tv_goto_info'", TextView.class);
        target.tv_goto_product=Utils.findRequiredViewAsType(source, R.id.tv_goto_product, "field 'tv_goto_product'", TextView.class);
    }

    @Override
    public void unbind() {
        GasonLineInfoBusinessActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrame = null;
        target.mRecyclerView = null;
        target.topCenter = null;
        target.tv_goto_info=null;
        target.tv_goto_product=null;

    }
}
