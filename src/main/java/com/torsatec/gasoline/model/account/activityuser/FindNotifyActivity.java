/*
 * Shows a message centre with three tabs in a pager, and a title strip above the pager that
 * follows it. initView builds one system-message fragment and two notice fragments that differ
 * only in their arguments. It hands the fragments and titles to ChannelAdapter and then builds the
 * strip in initMagicIndicator. The screen has no presenters, initData and initBundleData do
 * nothing, and the click handler has no cases.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.adapter.ChannelAdapter;
import com.torsatec.gasoline.model.account.fragment.FindNotifyFragment;
import com.torsatec.gasoline.model.account.fragment.FindSystemFragment;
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

public class FindNotifyActivity extends BaseActivity implements View.OnClickListener {

    MagicIndicator mMagicIndicator;
    NoScrollViewPager mViewPager;
    TextView topCenter;
    /**
     * Tab titles. Their order must match the order of fragments added to mNewsFragmentList, since
     * the adapter and the indicator both use this array by index.
     */
    private String[] mSelectedChannels = new String[]{"系统消息", "平台公告", "媒体报道"};
    private CommonNavigator mCommonNavigator;
    /**
     * Filled in initView in tab order: the system-message fragment, then the two notice fragments.
     */
    private List<Fragment> mNewsFragmentList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_md_change;
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[0];
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView() {
        topCenter.setText("消息中心");
        setClick();
        FindSystemFragment findSystemFragment = new FindSystemFragment();
        mNewsFragmentList.add(findSystemFragment);
        // The two notice fragments share one class. The "type" argument (2 or 3) and the "title"
        // argument are the only differences between them.
        FindNotifyFragment noticeFragment = new FindNotifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("title", "平台公告详情");
        noticeFragment.setArguments(bundle);
        mNewsFragmentList.add(noticeFragment);
        FindNotifyFragment noticeFragment1 = new FindNotifyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 3);
        bundle1.putString("title", "媒体报道详情");
        noticeFragment1.setArguments(bundle1);
        mNewsFragmentList.add(noticeFragment1);
        ChannelAdapter mNewsAdapter = new ChannelAdapter(mNewsFragmentList, mSelectedChannels, getSupportFragmentManager());
        // A limit of 3 covers more pages on each side than these three tabs need, so all fragments
        // stay alive while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mNewsAdapter);
        initMagicIndicator();
    }

    @Override
    protected void initData() {

    }

    private void setClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonNavigator = new CommonNavigator(this);
        // Adjust mode shares the strip's width evenly among the three titles.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The strip has one title per channel name, which matches the three fragments.
                return mSelectedChannels.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mSelectedChannels[index]);
                // The 14dp size is converted to pixels before it is passed.
                clipPagerTitleView.setTextSize(PixelUtil.dp2px(14, context));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.text_color_black));
                // Text and clip colours are the same, so only the indicator line shows which tab
                // is selected.
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.text_color_black));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each title's listener jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The line is 1.5dp high and offset 5dp, both converted to pixels.
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(getResources().getColor(R.color.line_color3));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Keeps the strip's selection and scrolling in step with the pager's page changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

}
