/*
 * Shows a pull-to-refresh, paged list of FindEntity items from FindPresenter, filtered by two
 * header selectors whose ids are held in chooseCity and chooseJL. initBundleData requests the city
 * data, initView wires the refresh and load-more gestures, and initData builds the adapter, binds
 * the header views and asks for the first page. Every list request passes both filter ids. The
 * third argument is true on refresh paths and false on load-more. Results return through mvpData:
 * a refresh replaces mFindList and a load-more appends to it. Selector picks return through
 * mvpType and start a new refresh only when the id changes.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.adapter.FindAdapter;
import com.torsatec.gasoline.model.account.entity.ChangeCenterTopEntity;
import com.torsatec.gasoline.model.account.entity.FindEntity;
import com.torsatec.gasoline.model.account.iView.IFindView;
import com.torsatec.gasoline.model.account.presenter.FindPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.widget.dialog.ChangeCenterDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import butterknife.BindView;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 汽车养护
 */
public class CarActivity extends BaseActivity implements IFindView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * The BindView fields are filled by CarActivity_ViewBinding from the inflated layout and set
     * back to null by its unbind.
     */
    @BindView(R.id.car_info_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.car_info_frame)
    SmartRefreshLayout mPtrFrame;
    @BindView(R.id.tv_topbar_title)
    TextView topCenter;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    private FindPresenter findPresenter = new FindPresenter(this);

    private FindAdapter mFindAdapter;
    /**
     * The adapter's backing list, passed by reference in initData: mvpData mutates it and the
     * click listeners read it by position, so every change must be followed by
     * notifyDataSetChanged to keep positions aligned with what is shown.
     */
    private List<FindEntity> mFindList = new ArrayList<>();
    private String mDate = "";

    /**
     * The header views are not annotated; findViewHead assigns them, so they stay null until
     * initData has run.
     */
    RelativeLayout rl_classify_find_one;
    RelativeLayout rl_classify_find_two;

    TextView tv_classify_find_one;
    TextView tv_classify_find_two;

    ImageView iv_classify_find_one;
    ImageView iv_classify_find_two;

    /**
     * Set to 1 or 2 just before a selector opens and passed to the presenter; these values match
     * the cases handled in mvpType.
     */
    private int chooseType;     //点击的哪个选择条件显示
    /**
     * Read only by the action_button branch of mvpData: the value 1 picks the first success toast
     * and any other value picks the second.
     */
    private int chooseTopTitle = 1;      //点击的哪个顶部条件显示
    /**
     * Initial filter ids sent with every list request; mvpType replaces each one only when a
     * different id arrives.
     */
    private String chooseCity = "-1";
    private String chooseJL = "0";
    private ChangeCenterDialog changeCenterDialog;
    private List<ChangeCenterTopEntity> topEntity;
    private long dialogTime;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car;
    }

    @Override
    protected void initBundleData() {
        // getCity is declared to throw IOException; the exception is only printed, so the screen
        // still goes on to build its list.
        try {
            findPresenter.getCity( CarActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        topCenter.setText("汽车养护");

        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // The adapter is created here rather than in initView, and it wraps the same mFindList
        // instance that mvpData later fills.
        mFindAdapter = new FindAdapter(this, R.layout.item_find, mFindList);
        mRecyclerView.setAdapter(mFindAdapter);
        mFindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry's Id and the whole entity go to FindInfoActivity; the
                // Serializable cast needs FindEntity to implement Serializable, otherwise it
                // throws ClassCastException.
                Intent intent = new Intent(mContext, FindInfoActivity.class);
                intent.putExtra("BusId", mFindList.get(position).Id);
                intent.putExtra("data", (Serializable) mFindList.get(position));
                startActivity(intent);
            }
        });
        mFindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the rl_goto child are handled; they pass that entry's coordinates
                // and name to the presenter's navigation call.
                if (view.getId() == R.id.rl_goto){
                    findPresenter.startNavi(CarActivity.this,mFindList.get(position).Longitude,mFindList.get(position).Latitude,mFindList.get(position).Name);
                }
            }
        });

        // Must run before any selector callback reaches mvpType, which writes to the header views
        // this method looks up.
        findViewHead();

        // The list is empty on first creation, so the first page is requested here with the
        // refresh flag set and the last flag false.
        if (CollectionUtils.isEmpty(mFindList)) {
            findPresenter.getCenterInfo(
                    chooseCity,
                    chooseJL,
                    true,
                    false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The third argument false marks a load-more, so mvpData appends the page instead of
        // replacing the list.
        findPresenter.getCenterInfo(
                chooseCity,
                chooseJL,
                false,
                false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        findPresenter.getCenterInfo(
                chooseCity,
                chooseJL,
                true,
                false);
        // A refresh reloads the top info as well as the list.
        findPresenter.getCenterTopInfo(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{findPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean mIsloading) {
        // pd comes from BaseActivity and may be null, so both show and dismiss are guarded.
        if (mIsloading) {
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
    public <M> void mvpData(String tag, M data, Boolean isRefresh) {
        // isRefresh is unboxed here, so callers must pass a non-null Boolean.
        if (isRefresh) {
            mPtrFrame.finishRefresh();
            // Unchecked cast: data must be a List<FindEntity> or null, otherwise a
            // ClassCastException comes later when the elements are read.
            List<FindEntity> list = (List<FindEntity>) data;
            mFindList.clear();
            if (list != null) {
                mFindList.addAll(list);
            }
            mFindAdapter.notifyDataSetChanged();

            // For example, a refresh that returns 0 items clears the list and shows rl_empty,
            // while one that returns 3 items shows them and hides rl_empty.
            if (CollectionUtils.isNotEmpty(list)) {
                rl_empty.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.VISIBLE);
            }

        } else {
            // The load-more footer is stopped even when the page is null or empty; in that case
            // the list and adapter are left unchanged.
            mPtrFrame.finishLoadMore();
            List<FindEntity> list = (List<FindEntity>) data;
            if (CollectionUtils.isNotEmpty(list)) {
                mFindList.addAll(list);
                mFindAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public <M> void mvpData(String tag, M data) {

        // Tags handled here: action_submit shows a toast and closes the dialog if it exists, and
        // action_button shows a toast and then reloads the list.
        if ("action_submit".equals(tag)) {
            showToast("发布成功");
            if (changeCenterDialog != null) {
                changeCenterDialog.dismiss();
            }
        } else if ("action_button".equals(tag)) {
            if (chooseTopTitle == 1) {
                showToast("购买成功");
            } else {
                showToast("出售成功");
            }
            // autoRefresh plays the refresh gesture, which calls onRefresh and so reloads the list
            // and the top info.
            mPtrFrame.autoRefresh();
        }
    }

    @Override
    public void mvpError(String url, int code, String msg) {
        // The refresh and load-more indicators are stopped only for errors from this URL; every
        // error, whatever its URL, shows its message as a toast.
        if (url.equals(Define.URL_TRADING_P2P_TRADING_INFO)){
            mPtrFrame.finishRefresh();
            mPtrFrame.finishLoadMore();
        }
        showToast(msg);
    }

    @Override
    public void mvpType(int type, String id, String name) {
        // A type of -1 resets both arrows. Type 1 is the city selector and type 2 the second
        // selector. For example, id "5" against the initial chooseCity "-1" stores "5", updates
        // the label and refreshes, while picking the current id again only resets the arrow.
        switch (type) {
            case -1:
                iv_classify_find_one.setImageResource(R.drawable.img_updated_day_down);
                iv_classify_find_two.setImageResource(R.drawable.img_updated_day_down);
                break;
            case 1:
                if (!id.equals(chooseCity)) {
                    chooseCity = id;
                    tv_classify_find_one.setText(name);
                    findPresenter.getCenterInfo(
                            chooseCity,
                            chooseJL,
                            true,
                            true);
                }
                iv_classify_find_one.setImageResource(R.drawable.img_updated_day_down);
                break;
            case 2:
                if (!id.equals(chooseJL)) {
                    chooseJL = id;
                    tv_classify_find_two.setText(name);
                    findPresenter.getCenterInfo(
                            chooseCity,
                            chooseJL,
                            true,
                            true);
                }
                iv_classify_find_two.setImageResource(R.drawable.img_updated_day_down);
                break;
        }
    }

    private void findViewHead() {
        rl_classify_find_one = (RelativeLayout) findViewById(R.id.rl_classify_find_one);
        rl_classify_find_two = (RelativeLayout) findViewById(R.id.rl_classify_find_two);

        tv_classify_find_one = (TextView) findViewById(R.id.tv_classify_find_one);
        tv_classify_find_two = (TextView) findViewById(R.id.tv_classify_find_two);

        iv_classify_find_one = (ImageView) findViewById(R.id.iv_classify_find_one);
        iv_classify_find_two = (ImageView) findViewById(R.id.iv_classify_find_two);

        // throttleFirst drops taps that come within one second of an accepted tap, so the selector
        // cannot open twice; the up arrow set here is turned back down in mvpType.
        RxView.clicks(rl_classify_find_one)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        chooseType = 1;
                        findPresenter.gotoChooseCity(mContext, rl_classify_find_one, chooseType, chooseCity);
                        iv_classify_find_one.setImageResource(R.drawable.img_updated_day_up);
                    }
                });

        RxView.clicks(rl_classify_find_two)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        chooseType = 2;
                        findPresenter.gotoChooseJL(mContext, rl_classify_find_two, chooseType, chooseJL);
                        iv_classify_find_two.setImageResource(R.drawable.img_updated_day_up);
                    }
                });
    }


}
