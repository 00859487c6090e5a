/*
 * Shows the user's orders as three swipeable tabs, each a MyOrderFragment told its tab index
 * through a "type" argument. initView builds the fragments and the pager adapter, then attaches a
 * MagicIndicator tab strip that follows the pager and switches pages on tap. initData can jump to
 * a given tab when the activity is opened from a push. A static field exposes the live instance to
 * other code until onDestroy clears it.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.adapter.ChannelAdapter;
import com.torsatec.gasoline.model.account.fragment.MyOrderFragment;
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

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the current instance from initView until onDestroy; getMyOrderActivity returns it, and
     * returns null once the screen is gone.
     */
    public static MyOrderActivity myOrderActivity;
    TextView topCenter;

    private String mDate = "";
    MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    NoScrollViewPager mViewPager;
    private int mCurrentPage = 0;

    /**
     * Tab titles (pending payment, to use, completed). Their order fixes the page index, which
     * matches the "type" given to each fragment and the "goto" value used by gotoOrder.
     */
    private String[] mSelectedChannels = {"待支付", "待使用", "已完成"

    };
    private List<MyOrderFragment>mNewsFragmentList=new ArrayList<>();


    @Override
    protected void initBundleData() {
    }

    @Override
    protected void initView() {
        myOrderActivity = this;
        topCenter.setText("我的订单");


        setClick();


        // One fragment per title, with "type" equal to the loop index; for example, the second tab
        // gets type 1.
        for (int i = 0; i < mSelectedChannels.length; i++) {
            MyOrderFragment newsFragment=new MyOrderFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("type",i);
            newsFragment.setArguments(bundle);
            mNewsFragmentList.add(newsFragment);
        }
        ChannelAdapter pagerAdapter = new ChannelAdapter(mNewsFragmentList,mSelectedChannels,getSupportFragmentManager());


        // A limit of 3 is more than the page count minus one, so all three fragments stay alive
        // while swiping instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);



        initMagicIndicator();
    }



    @Override
    protected void initData() {

        String key = getIntent().getStringExtra("ym_push_key");

        // Only intents carrying this push marker jump to a tab; a normal launch stays on the first
        // page.
        if ("ym_push_value".equals(key)) {


            // The switch runs one second later on the pager's message queue; if "goto" is missing
            // it falls back to tab 0.
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoOrder(getIntent().getIntExtra("goto",0));
                }
            },1000);


        }


    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_md_change;
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[0];
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdjustMode(true);
        // The navigator asks this adapter for one title view per entry of mSelectedChannels and
        // for a single underline indicator.
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mSelectedChannels.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mSelectedChannels[index]);

                clipPagerTitleView.setTextSize(PixelUtil.dp2px(14,context));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.text_color_black));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.text_color_black));

                // index is final and captured per title, so tapping the third title selects page
                // 2.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The underline is 1.5 dp high with a 5 dp Y offset, both converted to pixels for
                // the current screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setYOffset(UIUtil.dip2px(context,5));
                indicator.setColors(getResources().getColor(R.color.line_color3));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Binding makes the indicator follow the pager's scrolls and page changes, so swipes and
        // title taps stay in step.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    public static MyOrderActivity getMyOrderActivity() {
        return myOrderActivity;
    }

    @Override
    protected void onDestroy() {
        myOrderActivity = null;
        super.onDestroy();
    }

    /**
     * Expects a tab index from 0 to 2; see mSelectedChannels for the mapping.
     */
    public void gotoOrder(int order) {
        mViewPager.setCurrentItem(order);

    }

    private void setClick() {

    }
}
