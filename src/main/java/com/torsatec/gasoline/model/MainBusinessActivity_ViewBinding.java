/*
 * Connects the activity's pager and tab indicator fields to the views with the matching ids under
 * a root view, and clears them again on unbind.
 */
package com.torsatec.gasoline.model;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.NoScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

/**
 * Desc: 商家主页
 */

public class MainBusinessActivity_ViewBinding implements Unbinder {
    private MainBusinessActivity target;

    public MainBusinessActivity_ViewBinding(MainBusinessActivity target) {
        // The one-argument form searches the window's decor view, so the content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainBusinessActivity_ViewBinding(MainBusinessActivity target, View source) {
        this.target = target;

        // Fails with an exception if the id is missing or the view has another type, rather than
        // leaving the field null.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.alphaTabsIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaTabsIndicator'", AlphaTabsIndicator.class);
    }

    @Override
    public void unbind() {
        MainBusinessActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.alphaTabsIndicator = null;
    }
}
