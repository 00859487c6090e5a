/*
 * Shows an earnings summary: a header with three amounts loaded from the server above a three-tab
 * pager of EarningsFragment pages. initView builds the three fragments, each given a "State"
 * argument of 1, 2 or 3, passes them with the tab titles to ChannelAdapter and links a tab strip
 * to the pager. initData asks the presenter for the summary, which comes back through mvpData as a
 * JSON string and fills the header. The titles array and fragment list must keep the same length
 * and order, because tapping tab i selects page i.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.adapter.ChannelAdapter;
import com.torsatec.gasoline.model.account.fragment.EarningsFragment;
import com.torsatec.gasoline.model.account.iView.IEarningsView;
import com.torsatec.gasoline.model.account.presenter.EarningsPresenter;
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

/**
 * 收益概览
 */
public class EarningsBusinessActivity extends BaseActivity implements IEarningsView {
    @BindView(R.id.tv_topbar_title)
    TextView topCenter;
    @BindView(R.id.magic_indicator1)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager_change)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_myself_money)
    TextView tv_myself_money;
    @BindView(R.id.head_business_sy2)
    TextView head_business_sy2;
    @BindView(R.id.head_business_sy4)
    TextView head_business_sy4;

    private EarningsPresenter earningsPresenter = new EarningsPresenter(this);
    private CommonNavigator mCommonNavigator;
    /**
     * Tab titles in page order; title i labels the fragment whose State is i + 1.
     */
    private String[] mSelectedChannels = {"今日收益", "本月收益", "上月收益"};
    /**
     * Filled in initView in State order 1, 2, 3, matching the title order.
     */
    private List<Fragment> mNewsFragmentList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_earnings;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView() {
        topCenter.setText("营收概览");
        EarningsFragment newsFragment1 = new EarningsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("State", 1);
        newsFragment1.setArguments(bundle1);
        mNewsFragmentList.add(newsFragment1);
        EarningsFragment newsFragment2 = new EarningsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("State", 2);
        newsFragment2.setArguments(bundle2);
        mNewsFragmentList.add(newsFragment2);
        EarningsFragment newsFragment3 = new EarningsFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("State", 3);
        newsFragment3.setArguments(bundle3);
        mNewsFragmentList.add(newsFragment3);
        ChannelAdapter channelAdapter = new ChannelAdapter(mNewsFragmentList, mSelectedChannels, getSupportFragmentManager());
        // With three pages, a limit of 2 keeps every page alive from any position; from page 0,
        // page 2 is two away and is kept.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(channelAdapter);
        // The tab strip takes its tab count from mSelectedChannels, not from the pager adapter.
        initMagicIndicator();
    }

    @Override
    protected void initData() {
        earningsPresenter.getYSGK();
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{earningsPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        if (isLoading) {
            // pd comes from the base class and may be null, in which case no dialog is shown or
            // dismissed.
            if (pd != null) {
                pd.show();
            }
        } else {
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    /**
     * List results are not used; this screen needs only the single summary object.
     */
    @Override
    public <M> void mvpDataList(String url, M data, boolean refresh) {

    }

    @Override
    public <M> void mvpData(String url, M data) {
        if(url.equals(Define.URL_BUSINESS_GETTOTALINCOMEDATA)){
            // Unchecked cast; the summary must arrive as a raw JSON string, and JSON that is not
            // an object makes getAsJsonObject throw.
            String gk = (String) data;
            JsonParser parser = new JsonParser();  //创建JsonParser
            JsonObject object = parser.parse(gk).getAsJsonObject();
            if(object!=null){
                // Each header field is set only when its key is present in the parsed object. A
                // field whose key is absent keeps its previous text.
                if(object.has("Balance")){
                    // getAsString also accepts numbers, so a Balance of 12.5 in the JSON is shown
                    // as "12.5".
                    tv_myself_money.setText(object.get("Balance").getAsString());
                }
                if(object.has("TotalMoney")){
                    head_business_sy2.setText(object.get("TotalMoney").getAsString());
                }
                if(object.has("TotalTakeMoney")){
                    head_business_sy4.setText(object.get("TotalTakeMoney").getAsString());
                }
            }

        }
    }

    @Override
    public void mvpError(String url, int errorCode, String errorMsg) {
        // Only a toast; the header keeps whatever text it had before the failure.
        showToast(errorMsg);
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip's full width.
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
                // The 14 dp size is converted to pixels before it reaches the title view.
                clipPagerTitleView.setTextSize(PixelUtil.dp2px(14, context));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.text_color_black));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.text_color_black));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each listener keeps its own tab position; tapping
                        // title 2 shows page 2.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line spans the title text width, drawn 1.5 dp thick and 5 dp above the
                // bottom edge.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(getResources().getColor(R.color.line_color3));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Links the indicator to the pager so that page changes move the highlighted tab and line.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
