// Replacement for the MagicIndicator library's CommonNavigator, written from this app's callers (see the class comment).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the MagicIndicator library's CommonNavigator, written from this app's callers:
 * a row of the adapter's title views (sharing the width equally in adjust mode, set before
 * setAdapter) with the adapter's indicator drawn over them. It follows the pager: the titles are
 * told how much they are selected and the indicator where the pager is. Taps on a title are handled
 * by the caller's own click listener.
 */
public class CommonNavigator extends FrameLayout {

    private final List<IPagerTitleView> mTitleViews = new ArrayList<>();
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private int mSelected;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        removeAllViews();
        mTitleViews.clear();
        LinearLayout titles = new LinearLayout(getContext());
        titles.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            mTitleViews.add(title);
            titles.addView((View) title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(titles, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator != null) {
            mIndicator.setTitleViews(mTitleViews);
            addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onPageScrolled(mSelected, 0);
    }

    public void onPageScrolled(int position, float positionOffset) {
        for (int i = 0; i < mTitleViews.size(); i++) {
            if (i == position) {
                mTitleViews.get(i).onSelectionChanged(1 - positionOffset, false);
            } else if (i == position + 1) {
                mTitleViews.get(i).onSelectionChanged(positionOffset, true);
            } else {
                mTitleViews.get(i).onSelectionChanged(0, true);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        mSelected = position;
        // While the pager is moving its scroll events lead the strip; a jump without scrolling is shown here.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(position, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(mSelected, 0);
        }
    }
}
