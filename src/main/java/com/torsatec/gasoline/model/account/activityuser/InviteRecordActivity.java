/*
 * Shows the invite-record screen as two swipeable tabs, each an InviteRecordFragment that receives
 * its tab index as the "type" argument. initView builds the fragments from mSelectedChannels,
 * hands them to a ChannelAdapter on the NoScrollViewPager, and then builds a MagicIndicator tab
 * strip from the same title array, so titles and pages line up by index. The views it uses are
 * assigned by InviteRecordActivity_ViewBinding, so initView needs that binding to have run first.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.adapter.ChannelAdapter;
import com.torsatec.gasoline.model.account.fragment.InviteRecordFragment;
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
 * 邀请记录
 */

public class InviteRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are package-private because InviteRecordActivity_ViewBinding, in the same
     * package, assigns them directly.
     */
    TextView topCenter;
    MagicIndicator mMagicIndicator;
    private String mDate = "";
    NoScrollViewPager mViewPager;
    private int mCurrentPage = 0;
    private CommonNavigator mCommonNavigator;
    /**
     * Tab titles in display order; a title's array index becomes both its fragment's "type"
     * argument and its position in the indicator.
     */
    private String[] mSelectedChannels = {"成功邀请",  "已购买"};
    /**
     * Fragments in page order; only initView fills the list and nothing clears it, so each
     * initView call appends a fresh set.
     */
    private List<InviteRecordFragment> mNewsFragmentList = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        // The same layout as MDChangeActivity, which is why both bindings look up the same view
        // ids.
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
        topCenter.setText("邀请记录");
        setClick();
        // One fragment per title: the title at index 0 gets type 0 and the title at index 1 gets
        // type 1.
        for (int i = 0; i < mSelectedChannels.length; i++) {
            InviteRecordFragment pdfContractFragment = new InviteRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            pdfContractFragment.setArguments(bundle);
            mNewsFragmentList.add(pdfContractFragment);
        }
        ChannelAdapter mNewsAdapter = new ChannelAdapter(mNewsFragmentList,mSelectedChannels, getSupportFragmentManager());
        // A limit of 3 is more than the two pages need, so once both fragments are created neither
        // is destroyed when the user switches tabs.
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
     * Builds the tab strip: adjust mode makes the titles split the strip's width, the adapter
     * supplies one clickable title per tab plus an underline, and bind ties the strip to the
     * pager.
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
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
                // ClipPagerTitleView takes its text size in pixels, so 14 dp is converted for the
                // current screen density first.
                simplePagerTitleView.setTextSize(PixelUtil.dp2px(14, context));
                simplePagerTitleView.setTextColor(getResources().getColor(R.color.text_color_black));
                // The clip color equals the normal color, so the selected title looks the same as
                // the others and only the underline marks the current tab.
                simplePagerTitleView.setClipColor(getResources().getColor(R.color.text_color_black));
                // Tapping a title jumps the pager to that title's index, captured as a final
                // parameter for use in the listener.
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
                // The underline is 1.5 dp thick and is raised 5 dp from the strip's bottom edge.
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(getResources().getColor(R.color.line_color3));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Forwards the pager's page-change events to the indicator, so tab switches, including
        // those from title taps, move the underline.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void setClick() {

    }
}
