/*
 * Pages a fixed list of prebuilt Views in a ViewPager. instantiateItem attaches the View at a
 * position and returns that same View as the page key, destroyItem detaches it, and
 * isViewFromObject matches the two by identity. The adapter copies the caller's list into its own,
 * so later adds or removes on the caller's list do not change the pages.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CagegoryViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList = new ArrayList<View>();

    public CagegoryViewPagerAdapter(List<View> views) {
        mViewList.clear();
        mViewList.addAll(views);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        if (null == mViewList) {
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem hands back the View itself as the key
        // object.
        return view == object;
    }
}
