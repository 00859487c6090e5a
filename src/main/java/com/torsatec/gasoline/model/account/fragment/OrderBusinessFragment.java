/*
 * Shows a merchant-order screen with two tabbed order lists and a start and end time picker above
 * them. initView builds two OrderBusinessInnerFragment pages, hands them with tab titles from a
 * string resource to a ChannelAdapter on the pager, and wires a MagicIndicator tab strip to that
 * pager. Tapping a time box asks the presenter to open a picker. The presenter reports the chosen
 * time back through mvpType, which updates the label and broadcasts the value as a
 * ChooseTimeEntity on the default EventBus. Scrolling the pager clears both labels and the
 * presenter's stored times, and becoming visible loads the first page if it has no data yet.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.account.adapter.ChannelAdapter;
import com.torsatec.gasoline.model.account.entity.ChooseTimeEntity;
import com.torsatec.gasoline.model.account.iView.IOrderBusinessFragView;
import com.torsatec.gasoline.model.account.presenter.OrderBusinessFragPresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.PixelUtil;
import com.torsatec.gasoline.widget.NoScrollViewPager;
import com.r.mvp.cn.root.IMvpPresenter;

import de.greenrobot.event.EventBus;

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

public class OrderBusinessFragment extends BaseFragment implements IOrderBusinessFragView {
    /**
     * Created with this fragment as its view at construction, before any views exist. It is
     * returned by getPresenterArray so the base class can manage it.
     */
    private OrderBusinessFragPresenter mOrderBusinessFragPresenter = new OrderBusinessFragPresenter(this);

    /**
     * Page order in this list must match the title order in mSelectedChannels, since the adapter
     * and the tab strip both index by position.
     */
    private List<OrderBusinessInnerFragment> mNewsFragmentList = new ArrayList<>();
    private String[] mSelectedChannels;
    private CommonNavigator mCommonNavigator;
    private View mContentView;

    MagicIndicator mMagicIndicator;
    public NoScrollViewPager mViewPager;

    View status_bar_fix;
    TextView topCenter;

    RelativeLayout rl_order_business_left_time;
    RelativeLayout rl_order_business_right_time;
    TextView tv_order_business_left_time;
    TextView tv_order_business_right_time;
    ImageView iv_order_business_left_time;
    ImageView iv_order_business_right_time;
    private OrderBusinessInnerFragment fragment1;
    private OrderBusinessInnerFragment fragment2;
    /**
     * Records whether onVisible or onInvisible ran last. It is public so other classes can read
     * it.
     */
    public boolean isVisible;

    @Override
    protected View getContentView() {
        // Inflated with no parent, so no container's layout params are applied to the root.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.frag_find_business, null);
        return mContentView;
    }

    @Override
    protected void initView() {
        topCenter.setText("商家订单");
        // Below KitKat the status-bar spacer is hidden. Otherwise its height is set to the main
        // activity's StatusBarHeight, or to 0 when getMainTabActivity returns null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            status_bar_fix.setVisibility(View.GONE);
        } else {
            status_bar_fix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainBusinessActivity.getMainTabActivity() == null ? 0 : MainBusinessActivity.getMainTabActivity().StatusBarHeight));
        }

        // Tab titles come from this array and getCount returns its length, so the array should
        // hold as many entries as mNewsFragmentList, which is two here.
        mSelectedChannels = getResources().getStringArray(R.array.channel_code);
        // The first page is created with argument 1 and the second with 0. fragment1 is kept so
        // onVisible can trigger its loading.
        fragment1 = OrderBusinessInnerFragment.newInstance(1);
        mNewsFragmentList.add(fragment1);
        fragment2 = OrderBusinessInnerFragment.newInstance(0);
        mNewsFragmentList.add(fragment2);
        ChannelAdapter adapter = new ChannelAdapter(mNewsFragmentList, mSelectedChannels, getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        initMagicIndicator();
        setClick();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        isVisible = true;
        // Loads the first page only when it has no task entries yet, so returning to this screen
        // does not reload a filled list. fragment2 is not checked here.
        if (fragment1 != null) {
            if (CollectionUtils.isEmpty(fragment1.mTaskInnerEntityList)) {
                fragment1.gotoTask();
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isVisible = false;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mOrderBusinessFragPresenter};
    }

    @Override
    public <M> void mvpData(String tag, M data) {

    }

    @Override
    public void mvpType(int type, int which, String time) {

        // Only type 1 is handled. which 1 is the start box and 2 the end box, matching the values
        // setClick passes to gotoChooseData. For example, which 2 with time t puts t in the right
        // label and posts an entity whose only assigned field is EndTime = t.
        if (type == 1) {
            if (which == 1) {
                tv_order_business_left_time.setText(time);

                ChooseTimeEntity entity = new ChooseTimeEntity();
                entity.StartTime = time;
                EventBus.getDefault().post(entity);
            } else if (which == 2) {
                tv_order_business_right_time.setText(time);

                ChooseTimeEntity entity = new ChooseTimeEntity();
                entity.EndTime = time;
                EventBus.getDefault().post(entity);
            }
            // Both arrows go back to the down icon for any type 1 callback, even when which is
            // neither 1 nor 2, undoing the up icon set in setClick.
            iv_order_business_left_time.setImageResource(R.drawable.iv_order_business_down);
            iv_order_business_right_time.setImageResource(R.drawable.iv_order_business_down);
        }

    }

    @Override
    public void mvpError(String tag, int code, String error) {

    }

    @Override
    public void mvpLoading(String tag, boolean isLoad) {

    }

    //初始化MagicIndicator
    private void initMagicIndicator() {
        // Sets up the tab strip. Adjust mode spreads the titles across the width, a click on a
        // title switches the pager to its index, and a line indicator sized to the title text
        // marks the current tab.
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonNavigator = new CommonNavigator(getActivity());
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
                clipPagerTitleView.setTextSize(PixelUtil.dp2px(14f, context));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.text_color_black));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.text_color_black));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the listener captures the tab's position.
                        // ViewPagerHelper.bind below keeps the pager and the strip in step.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 5));
                linePagerIndicator.setColors(getResources().getColor(R.color.line_color3));
                return linePagerIndicator;

            }

        });

        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // View.OnScrollChangeListener exists only from API 23, so on older devices the time labels
        // and presenter times are not reset on scroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mViewPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any scroll of the pager, such as switching tabs, discards both chosen times.
                    // The labels return to their prompt text and the presenter's StartTime and
                    // EndTime become empty strings. No ChooseTimeEntity is posted for this reset.
                    tv_order_business_left_time.setText("选择开始时间");
                    tv_order_business_right_time.setText("选择结束时间");
                    mOrderBusinessFragPresenter.EndTime = "";
                    mOrderBusinessFragPresenter.StartTime = "";
                }
            });
        }
    }

    /**
     * Opening a picker flips the tapped box's arrow up and the other box's arrow down. mvpType
     * later resets both to down once a time arrives.
     */
    private void setClick() {
        rl_order_business_left_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderBusinessFragPresenter.gotoChooseData(getActivity(), 1);

                iv_order_business_left_time.setImageResource(R.drawable.iv_order_business_up);
                iv_order_business_right_time.setImageResource(R.drawable.iv_order_business_down);
            }
        });
        rl_order_business_right_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderBusinessFragPresenter.gotoChooseData(getActivity(), 2);

                iv_order_business_right_time.setImageResource(R.drawable.iv_order_business_up);
                iv_order_business_left_time.setImageResource(R.drawable.iv_order_business_down);
            }
        });
    }
}
