/*
 * Connects the user activity's pager and tab indicator fields to the views with the matching ids
 * under a root view, and clears them again on unbind.
 */
package com.torsatec.gasoline.model;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.widget.NoScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

/**
 * Desc: 用户主页
 */

public class MainUserActivity_ViewBinding implements Unbinder {
    private MainUserActivity target;

    public MainUserActivity_ViewBinding(MainUserActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainUserActivity_ViewBinding(MainUserActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the expected type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.alphaTabsIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaTabsIndicator'", AlphaTabsIndicator.class);
    }

    @Override
    public void unbind() {
        MainUserActivity target = this.target;
        // Unbinding is allowed once; a second call throws because the target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.alphaTabsIndicator = null;
    }
}
