/*
 * Runs a business home screen that shows a banner carousel, a rolling notice switcher, two income
 * figures and a pull-to-refresh list of orders, with HomeBusinessPresenter supplying the data.
 * initView builds the list and a header view that holds the banner, the switcher and the figures,
 * and initData sends the first requests. Results come back through mvpData or mvpDataList, keyed
 * by their API constant, and each result fills the matching widget. mTaskInnerEntityList is the
 * same object the adapter was built on, so it is refilled in place. onVisible resumes auto-play or
 * re-requests any section that is still empty, onInvisible pauses auto-play, and a confirmed order
 * reloads the list.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activityBusiness.OrderInfoBusinessActivity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5InviteActivity;
import com.torsatec.gasoline.model.account.activityuser.BuyOilPackActivity;
import com.torsatec.gasoline.model.account.activityuser.NotifyActivity;
import com.torsatec.gasoline.model.account.adapter.HomeBusinessAdapter;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.entity.TaskInnerEntity;
import com.torsatec.gasoline.model.account.entity.TaskInnerObjectEntity;
import com.torsatec.gasoline.model.account.iView.IHomeBusinessView;
import com.torsatec.gasoline.model.account.presenter.HomeBusinessPresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.UpDownViewSwitcher;
import com.torsatec.gasoline.widget.autoscrollviewpager.BGABanner;
import com.torsatec.gasoline.widget.stateview.StateView;
import com.torsatec.gasoline.net.Define;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeBusinessFragment extends BaseFragment implements IHomeBusinessView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Created with this fragment as its view, so its callbacks land in the mvp methods below;
     * getPresenterArray also hands it out.
     */
    private HomeBusinessPresenter mHomeBusinessPresenter = new HomeBusinessPresenter(this);

    /**
     * Built in initView over mTaskInnerEntityList, with the banner header added before it is
     * attached to the RecyclerView.
     */
    private HomeBusinessAdapter homeAdapter;

    /**
     * The adapter holds this exact instance, so updates use clear and addAll followed by
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private List<TaskInnerEntity> mTaskInnerEntityList = new ArrayList<>();
    /**
     * Replaced as a whole by the banner result; whether it is empty decides if onVisible resumes
     * auto-play or asks for the banner again.
     */
    private List<HomeBannerEntity> mListBanner = new ArrayList<>();
    /**
     * Replaced by each article result; the switcher listener reads this field each time it
     * switches, so a new list takes effect on the next switch without re-registering.
     */
    private List<ArticleListEntity> articleListEntities = new ArrayList<>();

    /**
     * Holds the most recent order-list response; mvpDataList reads its List field for the rows.
     */
    private TaskInnerObjectEntity taskInnerObjectEntity;

    /**
     * These five fields are package-private so HomeBusinessFragment_ViewBinding can assign them;
     * initView dereferences them, so they must be bound before it runs.
     */
    SmartRefreshLayout mPtrFrame;
    StateView mStateView;

    RecyclerView mRecyclerView;
    View mStateViewRetry;
    View status_bar_fix;

    /**
     * Root of the inflated layout, kept so the same view is returned.
     */
    private View mContentView;

    /**
     * Set by findViewHead from the header view; mvpData writes the Count value of the income
     * response into it.
     */
    TextView head_business_sy2;
    //通知消息-顶部
    UpDownViewSwitcher viewSwitcher;
    //全部
    LinearLayout more_ll;
    //顶部图片轮播
    BGABanner banner;
    //订单没有数据
    ImageView iv_data_empty;
    //营收
    TextView head_business_sy4;
    //获取一次屏幕大小
    private int[] screen;


    private double Longitude, Latitud;
    /**
     * Set true only at the end of initData, so onVisible never sends a request before the first
     * round has gone out.
     */
    private boolean isPrepared = false;


    @Override
    protected View getContentView() {
        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied until the base class attaches the view.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.frag_home_business, null);
        return mContentView;
    }


    @Override
    protected void initView() {
        // Before KitKat the spacer is hidden. Otherwise its height is MainBusinessActivity's
        // StatusBarHeight, or 0 when no such activity instance exists; RelativeLayout params
        // require the spacer's parent to be a RelativeLayout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            status_bar_fix.setVisibility(View.GONE);
        } else {
            status_bar_fix.setLayoutParams(
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (MainBusinessActivity.getMainTabActivity() == null ? 0 :
                            MainBusinessActivity.getMainTabActivity().StatusBarHeight)));
        }
        //获取一次屏幕大小
        screen = Utils.getScreenSize(getActivity());

        // Pull-to-refresh is wired to onRefresh, but load-more is turned off, so the layout does
        // not call onLoadMore with this setup.
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setEnableLoadMore(false);

        // Tapping the error area only switches the state view to its loading state; no request is
        // sent from here.
        mStateViewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStateView.setCurrentState(StateView.STATE_LOADING);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares mTaskInnerEntityList, so row positions in the click callbacks below
        // are used as indexes into that list.
        homeAdapter = new HomeBusinessAdapter(getActivity(), R.layout.item_home_business, mTaskInnerEntityList);
        // The banner, switcher, income figures and empty image live in this separately inflated
        // header, which is why they are looked up by findViewHead and not by the view binding.
        View view = View.inflate(mContext, R.layout.head_frag_banner_business, null);
        homeAdapter.addHeaderView(view);
        // findViewHead sizes the banner from screen[0], so screen must already be set, as it is
        // above.
        findViewHead(view);
        mRecyclerView.setAdapter(homeAdapter);

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows whose ActionType is 3 open the detail screen, with the row entity
                // under the "data" extra; taps on any other row do nothing.
                if (mTaskInnerEntityList.get(position).ActionType == 3) {
                    Intent intent = new Intent(getActivity(), OrderInfoBusinessActivity.class);
                    intent.putExtra("data", mTaskInnerEntityList.get(position));
                    startActivity(intent);
                }
            }
        });

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the rl_state1 child reacts, and only while UsingState is 0. It sends a
                // confirm request for OrderNum, and on success the URL_BUSINESS_BUSCONFIRMORDER
                // branch of mvpData reloads the list.
                if (view.getId() == R.id.rl_state1) {
                    if (mTaskInnerEntityList.get(position).UsingState == 0) {
                        mHomeBusinessPresenter.setSureOrder(mTaskInnerEntityList.get(position).OrderNum);
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The four requests go out together and their results arrive on their own. Either the
        // banner or the article result moves the state view from loading to content, whether or
        // not the order list has arrived yet.
        mHomeBusinessPresenter.getBanner();
        //获取通知
        mHomeBusinessPresenter.getArticle();

        mHomeBusinessPresenter.getYSGK(1);

        mStateView.setCurrentState(StateView.STATE_LOADING);
        // Same arguments as onRefresh, so the first page goes through the refresh branch of
        // mvpDataList.
        mHomeBusinessPresenter.getBusinessList(-1, true, false);

        isPrepared = true;
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void onVisible() {
        // Each section is handled on its own. If its data is present, auto-play resumes; if not,
        // and initData has run, it is requested again. For example, a failed first banner request
        // leaves mListBanner empty, so the next time the fragment is shown getBanner is sent
        // again.
        super.onVisible();
        if (CollectionUtils.isNotEmpty(mListBanner)) {
            banner.startAutoPlay();
        } else {
            if (isPrepared) {
                mHomeBusinessPresenter.getBanner();
            }
        }
        if (CollectionUtils.isNotEmpty(articleListEntities)) {
            viewSwitcher.startAutoPlay();
        } else {
            if (isPrepared) {
                mHomeBusinessPresenter.getArticle();
            }
        }

        // The order list has no auto-play, so an empty list only triggers a reload.
        if (CollectionUtils.isEmpty(mTaskInnerEntityList)) {
            if (isPrepared) {
                mHomeBusinessPresenter.getBusinessList(-1,true,false);
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Auto-play is stopped under the same non-empty checks that started it in onVisible.
        if (CollectionUtils.isNotEmpty(mListBanner)) {
            banner.stopAutoPlay();
        }
        if (CollectionUtils.isNotEmpty(articleListEntities)) {
            viewSwitcher.stopAutoPlay();
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Appends a page through the non-fresh branch of mvpDataList, which only adds rows when
        // the page has any.
        mHomeBusinessPresenter.getBusinessList(-1, false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mHomeBusinessPresenter.getBusinessList(-1, true, false);
    }


    @Override
    public void onClick(View v) {
        // more_ll is the only view that findViewHead registers with this listener; it opens the
        // notice list.
        switch (v.getId()) {
            case R.id.more_ll:
                openActivity(NotifyActivity.class);//通知消息
                break;
            default:
                break;
        }
    }


    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mHomeBusinessPresenter};
    }

    @Override
    public void mvpLoading(String API, boolean loading) {
        // While the fragment is hidden, a loading call is ignored unless the dialog is already
        // showing. So a hidden fragment never opens the dialog, but it can still dismiss one that
        // is open.
        if (!isVisible && !pd.isShowing()) {
            return;
        }

        if (loading) {
            if (pd != null) {
                pd.show();
            }
        } else {
            if (pd != null) {
                pd.dismiss();
            }
        }
    }


    @Override
    public <M> void mvpData(String API, M data) {
        // The first if-chain handles banner, article and income results. A second, separate chain
        // below handles order confirmation and the user profile, so a call that matches neither
        // chain is ignored.
        if (Define.URL_INDEX_MOBILESLIDE.equals(API)) {
            // 0: content state
            mStateView.setCurrentState(StateView.STATE_CONTENT);
            // The presenter is expected to deliver a List<HomeBannerEntity> for this API; the cast
            // is unchecked.
            mListBanner = (List<HomeBannerEntity>) data;
            // The click delegate and item adapter are set only when there is at least one banner;
            // an empty result leaves the carousel as it was.
            if (CollectionUtils.isNotEmpty(mListBanner)) {
                //设置点击事件
                banner.setDelegate(new BGABanner.Delegate<View, HomeBannerEntity>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, HomeBannerEntity data, int position) {
                        // Clicks are ignored unless HttpUrl is non-empty and starts with "http".
                        // The checks run in order, so a URL containing both "Account/BuyOilbag"
                        // and "Article/Invite" takes the oil-pack branch; any other http URL opens
                        // in the web view.
                        String httpUrl = data.HttpUrl;
                        if (StringUtil.notEmpty(httpUrl) && httpUrl.startsWith("http")) {
                            if (httpUrl.contains("Account/BuyOilbag")) {
                                if (MyApplication.getInstance().isLogin()) {
                                    Intent intent = new Intent(mContext, BuyOilPackActivity.class);
                                    startActivity(intent);
                                } else {
                                    MyApplication.getInstance().gotoLogin();
                                }
                            } else if (httpUrl.contains("Article/Invite")) {
                                if (MyApplication.getInstance().isLogin()) {
                                    // The invite page needs the user's InviteCode, so the profile
                                    // is fetched first and the page opens from the
                                    // URL_UserInfos_GetUserInfo branch of mvpData.
                                    mHomeBusinessPresenter.getMySelfInfo();
                                } else {
                                    MyApplication.getInstance().gotoLogin();
                                }
                            } else {
                                Intent intent = new Intent(mContext, WebViewX5Activity.class);
                                intent.putExtra("url", httpUrl);
                                intent.putExtra("title", "活动详情");
                                intent.putExtra("isHind", false);
                                startActivity(intent);
                            }
                        }

                    }
                });
                banner.setAdapter(new BGABanner.Adapter<View, HomeBannerEntity>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, HomeBannerEntity data, int position) {
                        // Each image gets height screen[0] / 2, the same height findViewHead gives
                        // the banner container; for example, screen[0] of 1080 gives 540 pixels.
                        ImageView simpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                        layoutParams.height = screen[0] / 2;
                        simpleDraweeView.setLayoutParams(layoutParams);

                        // holder_img is the placeholder shown while ImgUrl loads.
                        ImageLoader.displayImage(mContext, simpleDraweeView, data.ImgUrl, R.drawable.holder_img);
                    }
                });
                banner.setData(R.layout.homerecycle_top_banner_content, mListBanner, null);
            }
        } else if (Define.URL_ARTICLE_GETARTICLELIST.equals(API)) {
            mStateView.setCurrentState(StateView.STATE_CONTENT);
            // The listener below reads this field when it fires, not when it is registered.
            articleListEntities = (List<ArticleListEntity>) data;
            viewSwitcher.setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchNextViewListener() {
                @Override
                public void switchTONextView(View nextView, final int realPosition) {
                    if (nextView == null) return;
                    // With no articles, the view shows the fallback text and no click listener is
                    // attached to it.
                    if (CollectionUtils.isEmpty(articleListEntities)) {
                        ((TextView) nextView.findViewById(R.id.switch_title_text)).setText("暂无新公告");
                        return;
                    }
                    // realPosition keeps growing as the switcher rolls, so the modulo wraps it
                    // onto the list; with 3 articles, realPosition 7 shows index 1. Title and Id
                    // are captured as finals for the click handler.
                    final String tag = articleListEntities.get(realPosition % articleListEntities.size()).Title;
                    final int Id = articleListEntities.get(realPosition % articleListEntities.size()).Id;
                    TextView textView = nextView.findViewById(R.id.switch_title_text);
                    textView.setText(tag);
                    nextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, WebViewX5Activity.class);
                            // The article page URL is URL_ARTICLE_INDEX_ID with the numeric Id
                            // appended.
                            intent.putExtra("url", Define.URL_ARTICLE_INDEX_ID + Id);
                            intent.putExtra("title", tag);
                            intent.putExtra("isHind", false);
                            startActivity(intent);
                        }
                    });
                }
            });
            viewSwitcher.setContentLayout(R.layout.switch_view);
            // An empty article list leaves nothing to roll through, so auto-play is stopped.
            if (CollectionUtils.isEmpty(articleListEntities)) {
                viewSwitcher.stopAutoPlay();
            }
        } else if (API.equals(Define.URL_BUSINESS_GETINCOMEDATA)) {//收益情况
            // The income result arrives as JSON text. Malformed text throws from parse, and valid
            // JSON that is not an object throws from getAsJsonObject. For example,
            // {"Count":3,"Money":"12.50"} puts "3" and "12.50" into the two header fields.
            String s = (String) data;
            JsonObject as = new JsonParser().parse(s).getAsJsonObject();
            if (as != null) {
                // The key check keeps as.get from returning null, which would throw on
                // getAsString.
                if (as.has("Count")) {
                    head_business_sy2.setText(as.get("Count").getAsString());
                }
                if (as.has("Money")) {
                    head_business_sy4.setText(as.get("Money").getAsString());
                }
            }
        }

        // A successful confirmation reloads the list from the first page; the third argument, true
        // here, is the one that differs from onRefresh.
        if (API.equals(Define.URL_BUSINESS_BUSCONFIRMORDER)) {
            mHomeBusinessPresenter.getBusinessList(-1, true, true);

        } else if (API.equals(Define.URL_UserInfos_GetUserInfo)) {//邀请好友
            // A null profile opens nothing. The invite URL carries the stored user_id, or "1" when
            // none is stored, and the invite code travels as a separate extra.
            MyselfEntity myselfEntity = (MyselfEntity) data;
            if (myselfEntity == null) return;
            Intent intent1 = new Intent(mContext, WebViewX5InviteActivity.class);
            intent1.putExtra("url", Define.PREFIX + "/Article/Invite?UserId=" + MyApplication.getInstance().spUtil.getString("user_id", "1"));
            intent1.putExtra("title", "邀请好友");
            intent1.putExtra("InviteCode", myselfEntity.InviteCode);
            intent1.putExtra("isHind", true);
            startActivity(intent1);
        }
    }

    @Override
    public <M> void mvpDataList(String API, M data, boolean isFresh) {
        // Only the order-list API is handled here; other list results are ignored.
        if (Define.URL_BUSINESS_GETBUSORDERLIST.equals(API)) {
            taskInnerObjectEntity = (TaskInnerObjectEntity) data;

            if (isFresh) {//刷新
                // The refresh indicator is stopped before any early return, so a null response
                // still ends the pull. A null response then shows the empty image and leaves the
                // current rows untouched.
                mPtrFrame.finishRefresh();
                if (taskInnerObjectEntity == null) {
                    iv_data_empty.setVisibility(View.VISIBLE);
                    return;
                }
                List<TaskInnerEntity> taskInners = taskInnerObjectEntity.List;
                // A refresh replaces the rows completely; a page with no items clears the list and
                // shows the empty image.
                mTaskInnerEntityList.clear();
                if (taskInners != null) {
                    mTaskInnerEntityList.addAll(taskInners);
                }
                homeAdapter.notifyDataSetChanged();

                if (CollectionUtils.isNotEmpty(taskInners)) {
                    iv_data_empty.setVisibility(View.GONE);
                } else {
                    iv_data_empty.setVisibility(View.VISIBLE);
                }
            } else {//加载更多
                // On load-more, a null or empty page adds nothing and leaves the empty image as it
                // is.
                mPtrFrame.finishLoadMore();
                if (taskInnerObjectEntity == null) return;
                List<TaskInnerEntity> taskInners = taskInnerObjectEntity.List;
                if (CollectionUtils.isNotEmpty(taskInners)) {
                    mTaskInnerEntityList.addAll(taskInners);
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void mvpError(String API, int errorCode, String error) {
        // Which indicator is running is not known here, so a failed list request stops both; every
        // error, from any API, is shown as a toast.
        if (Define.URL_BUSINESS_GETBUSORDERLIST.equals(API)) {
            mPtrFrame.finishRefresh();
            mPtrFrame.finishLoadMore();
        }
        showToast(error);
    }

    /**
     * Looks up the header widgets inside the inflated header view and gives the banner a height of
     * screen[0] / 2, the same as each banner image.
     */
    private void findViewHead(View view) {
        head_business_sy2 = view.findViewById(R.id.head_business_sy2);
        head_business_sy4 = view.findViewById(R.id.head_business_sy4);
        banner = view.findViewById(R.id.banner);
        banner = view.findViewById(R.id.banner);
        viewSwitcher = view.findViewById(R.id.home_view_switcher);
        more_ll = view.findViewById(R.id.more_ll);
        iv_data_empty = view.findViewById(R.id.iv_data_empty);

        // Sends more_ll clicks to this fragment's onClick, which opens the notice list.
        more_ll.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = screen[0] / 2;
        banner.setLayoutParams(layoutParams);
    }

}
