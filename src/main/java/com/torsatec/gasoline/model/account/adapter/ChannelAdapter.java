/*
 * Pages a list of Fragments under tab titles through FragmentStatePagerAdapter. The page count
 * comes from the titles, not from the fragment list, so the fragment at each index must exist for
 * the title at the same index. A null fragment list is replaced by an empty one.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    private List<T> mFragments;
    private String[] mChannels;

    public ChannelAdapter(List<T> list, String[] channels, FragmentManager fm) {
        super(fm);
        mFragments = (list == null) ? new ArrayList<T>() : list;
        this.mChannels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The titles decide the count. With 3 titles and 2 fragments, getItem(2) throws
        // IndexOutOfBoundsException.
        return mChannels.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels[position];
    }

}
