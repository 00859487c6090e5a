/*
 * Shows the point-exchange screen as four swipeable tabs, each a FindNotifyFragment that receives
 * its tab index as the "type" argument. initView builds the fragments from mSelectedChannels,
 * hands them to a ChannelAdapter on the NoScrollViewPager, and then builds a MagicIndicator tab
 * strip from the same title array, so titles and pages line up by index. The views it uses are
 * assigned by MDChangeActivity_ViewBinding, so initView needs that binding to have run first.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.adapter.ChannelAdapter;
import com.torsatec.gasoline.model.account.fragment.FindNotifyFragment;
import com.torsatec.gasoline.utils.PixelUtil;
import com.torsatec.gasoline.widget.NoScrollViewPager;
import com.r.mvp.cn.root.IMvpPresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 漫点交换
 */

public class MDChangeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are package-private because MDChangeActivity_ViewBinding, in the same package,
     * assigns them directly.
     */
    TextView topCenter;
    MagicIndicator mMagicIndicator;
    private String mDate = "";
    NoScrollViewPager mViewPager;
    private int mCurrentPage = 0;
    private CommonNavigator mCommonNavigator;
    /**
     * Tab titles in display order; a title's index from 0 to 3 becomes both its fragment's "type"
     * argument and its indicator position.
     */
    private String[] mSelectedChannels = {"漫点需求", "漫点转让", "交换中", "已完成"};
    /**
     * Fragments in page order; only initView fills the list and nothing clears it, so each
     * initView call appends a fresh set.
     */
    private List<FindNotifyFragment> mNewsFragmentList = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        // The same layout as InviteRecordActivity, which is why both bindings look up the same
        // view ids.
        return R.layout.activity_md_change;
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        // No presenters are registered, so this activity itself requests nothing.
        return new IMvpPresenter[0];
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        topCenter.setText("漫点交换");
        setClick();
        // One fragment per title, typed by index: the first tab gets type 0 and the last tab gets
        // type 3.
        for (int i = 0; i < mSelectedChannels.length; i++) {
            FindNotifyFragment findNotifyFragment = new FindNotifyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            findNotifyFragment.setArguments(bundle);
            mNewsFragmentList.add(findNotifyFragment);
        }
        ChannelAdapter mNewsAdapter = new ChannelAdapter(mNewsFragmentList,mSelectedChannels, getSupportFragmentManager());
        // With four pages, no page is ever more than 3 away from the current one, so a limit of 3
        // keeps every created fragment alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mNewsAdapter);
        // Called after the adapter is set; its tab count comes from mSelectedChannels.length, the
        // same value that set the page count.
        initMagicIndicator();
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Builds the tab strip: adjust mode spreads the four titles evenly across the strip's width,
     * the adapter supplies clickable titles and an underline, and bind ties the strip to the
     * pager.
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.line_color));
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mSelectedChannels.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(mSelectedChannels[index]);
                // The text size is converted from 13 dp to pixels because ClipPagerTitleView takes
                // pixels.
                simplePagerTitleView.setTextSize(PixelUtil.dp2px(13, context));
                simplePagerTitleView.setTextColor(getResources().getColor(R.color.text_color_black));
                // The clip color equals the normal color, so only the underline shows which tab is
                // current.
                simplePagerTitleView.setClipColor(getResources().getColor(R.color.text_color_black));
                // Tapping a title jumps the pager to that title's captured index.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // No Y offset is set here, unlike in InviteRecordActivity, so the 1.5 dp underline
                // keeps the indicator's default vertical position.
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setColors(getResources().getColor(R.color.them_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Page changes on the pager drive the underline's movement from tab to tab.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void setClick() {

    }
}
