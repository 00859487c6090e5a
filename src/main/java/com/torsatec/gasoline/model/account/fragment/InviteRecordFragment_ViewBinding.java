/*
 * Assigns an InviteRecordFragment its recycler view, refresh layout and empty-state layout from a
 * source view, and sets those fields to null on unbind. Each lookup is required and fails on a
 * missing id or a wrong type. unbind works once per binding: it clears its own target first, so a
 * second call throws IllegalStateException.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteRecordFragment_ViewBinding implements Unbinder {
    private InviteRecordFragment target;

    public InviteRecordFragment_ViewBinding(InviteRecordFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.change_frame, "field 'mPtrFrame'", SmartRefreshLayout.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InviteRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mPtrFrame = null;
        target.rl_empty = null;
    }
}
