/*
 * Connects MyOrderActivity's title text, tab indicator and pager fields to their views by resource
 * id. Each lookup fails if the view is missing or has another type. unbind nulls the three fields
 * and forbids a second call.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity target;

    public MyOrderActivity_ViewBinding(MyOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
        this.target = target;

        // The field name differs from the resource id here: topCenter is filled from
        // tv_topbar_title.
        target.topCenter = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'topCenter'", TextView.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_change, "field 'mViewPager'", NoScrollViewPager.class);

    }

    @Override
    public void unbind() {
        MyOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topCenter = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
    }
}
