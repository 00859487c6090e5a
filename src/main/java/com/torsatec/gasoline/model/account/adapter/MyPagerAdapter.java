/*
 * Serves a fixed list of fragments to a pager: page i is fragments.get(i), and the count is the
 * list size. The list is held as passed and is not copied.
 */
package com.torsatec.gasoline.model.account.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 主页的碎片分页适配器
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
