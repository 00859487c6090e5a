// Replacement for the AlphaTabs library's AlphaTabsIndicator, written from this app's callers (see the class comment).
package com.yinglan.alphatabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Replacement for the AlphaTabs library's AlphaTabsIndicator, written from this app's callers
 * (MainUserActivity, MainBusinessActivity): a bottom tab bar declared in XML whose child views are
 * the tabs, child i standing for pager page i. setViewPager ties them: tapping a tab shows its page,
 * the current page's tab is marked selected (setSelected, so selector drawables and colors apply)
 * and fully opaque while the other tabs are faded to half alpha, and each page change is reported
 * to the OnTabChangedListner. setTabCurrenItem (spelled as the app spells it) switches tab and page
 * from code.
 */
public class AlphaTabsIndicator extends LinearLayout {

    private ViewPager mViewPager;
    private OnTabChangedListner mListener;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabCurrenItem(index);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (mListener != null) {
                    mListener.onTabSelected(position);
                }
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        mListener = listener;
    }

    public void setTabCurrenItem(int tabIndex) {
        select(tabIndex);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(tabIndex, false);
        }
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }
}
