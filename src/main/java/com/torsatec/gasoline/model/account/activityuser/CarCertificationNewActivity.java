/*
 * Shows a two-tab vehicle certification screen whose pages are a CarCertificationFragment and a
 * BusinessCarCertificationFragment. initData asks CarCertificationPresenter for the car info. Only
 * when that reply reaches mvpData does the code fill the fragment list, set the pager adapter and
 * build the MagicIndicator tab strip bound to the pager. Depending on CarAuth, the tabs stay free
 * to switch, or the titles get no click handlers and the pager opens on the tab picked by
 * CarAuthType. Back presses go to the visible fragment first, and a static field exposes the live
 * instance until onDestroy.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.adapter.ChannelAdapter;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.fragment.BusinessCarCertificationFragment;
import com.torsatec.gasoline.model.account.fragment.CarCertificationFragment;
import com.torsatec.gasoline.model.account.presenter.CarCertificationPresenter;
import com.torsatec.gasoline.net.Define;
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

public class CarCertificationNewActivity extends BaseActivity implements View.OnClickListener, IBaseView {
    /**
     * Set in initView and cleared in onDestroy, so it is null before the view is set up and after
     * destruction.
     */
    public static CarCertificationNewActivity myOrderActivity;// 当前the activity

    private CommonNavigator mCommonNavigator;
    TextView topCenter;
    MagicIndicator mMagicIndicator;
    /**
     * Tab order must match the fragments added in mvpData, index 0 for fragment and 1 for
     * fragment1, because the adapter and the navigator both read titles by page index.
     */
    private String[] mSelectedChannels = new String[]{"私家车认证","商用车认证"};
    NoScrollViewPager mViewPager;
    private List<Fragment> mNewsFragmentList = new ArrayList<>();
    /**
     * Built with this activity as its view, so its replies arrive in mvpLoading, mvpData and
     * mvpError; getPresenterArray hands it to the base class.
     */
    private CarCertificationPresenter mCarCertificationPresenter = new CarCertificationPresenter(this);
    CarCertificationFragment fragment = new CarCertificationFragment();
    BusinessCarCertificationFragment fragment1 = new BusinessCarCertificationFragment();

    @Override
    protected void initBundleData() {



    }

    @Override
    protected void initView() {
        myOrderActivity = this;
        topCenter.setText("车辆认证");
    }

    @Override
    protected void initData() {
        // Only the request is sent here; pager and tabs stay empty until mvpData gets the car auth
        // reply.
        mCarCertificationPresenter.getcarInfo();
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mCarCertificationPresenter};
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_md_change;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void setClick() {
    }

    /**
     * Must run after the pager has its adapter, since it binds to mViewPager. With enable false no
     * title gets a click listener, so tapping a title changes nothing.
     */
    private void initMagicIndicator(final boolean enable) {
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
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mSelectedChannels[index]);
                clipPagerTitleView.setTextSize(PixelUtil.dp2px(14,context));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.text_color_black));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.text_color_black));
                if (enable) {
                    clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // index is captured per title, so tapping the second title moves the
                            // pager to page 1.
                            mViewPager.setCurrentItem(index);
                        }
                    });
                }
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(getResources().getColor(R.color.line_color3));
                return indicator;

            }
        });

        mMagicIndicator.setNavigator(mCommonNavigator);
        // Forwards the pager's scroll and page events to the indicator so the line follows the
        // current page.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void mvpLoading(String url, boolean is) {
        if (is) {
            if (pd != null)
                pd.show();
        } else {
            if (pd != null)
                pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String url, M model) {
        // Only the car auth reply is handled; a null model or any other url is ignored.
        if(model == null){return;
        }
        if (url.equals(Define.URL_USERINFOS_GETCARAUTHINFO)){
            CarInfoEntity carInfoEntity = (CarInfoEntity) model;
            if ( carInfoEntity== null)return;
            // Not yet certified: both tabs are selectable
            if ( carInfoEntity.CarAuth!= 1 && carInfoEntity.CarAuth!= 2){
                mNewsFragmentList.add(fragment);
                mNewsFragmentList.add(fragment1);
                ChannelAdapter adapter = new ChannelAdapter<>(mNewsFragmentList, mSelectedChannels, getSupportFragmentManager());

                // A limit of 3 exceeds the single other page, so both fragments stay alive across
                // tab switches.
                mViewPager.setOffscreenPageLimit(3);
                mViewPager.setAdapter(adapter);
                initMagicIndicator(true);
            }else {
                mNewsFragmentList.add(fragment);
                mNewsFragmentList.add(fragment1);
                ChannelAdapter adapter = new ChannelAdapter<>(mNewsFragmentList, mSelectedChannels, getSupportFragmentManager());
                mViewPager.setOffscreenPageLimit(3);
                mViewPager.setAdapter(adapter);
                // Titles get no click handlers in this branch, and setNoScroll(true) is applied
                // before the page is chosen.
                initMagicIndicator(false);
                mViewPager.setNoScroll(true);
                // 0 opens tab 0 (fragment); any other value opens tab 1 (fragment1), e.g.
                // CarAuthType 3 lands on tab 1.
                if (carInfoEntity.CarAuthType == 0){
                    mViewPager.setCurrentItem(0);
                }else{
                    mViewPager.setCurrentItem(1);
                }
            }


        }


    }

    @Override
    public void mvpError(String url, int msg, String error) {
        showToast(error);
    }
    @Override
    public void onBackPressed() {
        // The visible fragment is told first, then super.onBackPressed always runs.
        if (mViewPager.getCurrentItem()==0){
            fragment.onBackPressed();
        }else {
            fragment1.onBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * 获取当前activity
     *
     * @return
     */
    public static CarCertificationNewActivity getMyOrderActivity() {
        return myOrderActivity;
    }

    @Override
    protected void onDestroy() {
        // Keeps getMyOrderActivity from returning a destroyed activity.
        myOrderActivity = null;
        super.onDestroy();
    }

}
