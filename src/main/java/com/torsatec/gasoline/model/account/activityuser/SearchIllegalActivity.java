/*
 * Shows a vehicle's traffic-violation records once the car's verification state allows it. The
 * presenter's car-info response comes back through mvpData, which fills the plate number and then,
 * depending on CarAuth, starts the violation query, shows a toast or opens a dialog. The query
 * result arrives in mvpDataList, which fills the city label and the list the adapter draws from.
 * Pull-to-refresh repeats the same CarAuth check against the stored car info, so it cannot query
 * anything before the first car-info response. Load-more is switched off and only closes its
 * footer.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.account.adapter.SearchIllegalAdapter;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.entity.SearchIllegalEntity;
import com.torsatec.gasoline.model.account.iView.ISearchIllegalView;
import com.torsatec.gasoline.model.account.presenter.SearchIllegalPresenter;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.r.mvp.cn.root.IMvpPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章查询
 */
public class SearchIllegalActivity extends BaseActivity implements ISearchIllegalView ,OnRefreshListener,OnLoadMoreListener {

    /**
     * Built with this activity as its view and returned from getPresenterArray, the array of
     * presenters this activity hands to its base class.
     */
    private SearchIllegalPresenter searchIllegalPresenter = new SearchIllegalPresenter(this);
    SmartRefreshLayout mPtrFrame;
    RecyclerView mRecyclerView;
    TextView topCenter;
    TextView tv_car_number;
    TextView tv_car_city;



    /**
     * The adapter is built over this list, and mvpDataList changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<SearchIllegalEntity.SearchIllegalInnerEntity> notifyInfoEntities = new ArrayList<>();
    private SearchIllegalAdapter notifyInfoAdapter;
    private SearchIllegalEntity searchIllegalEntity;
    /**
     * Last car-info response. It stays null until mvpData receives a non-null one, and onRefresh
     * treats null as nothing to query.
     */
    private CarInfoEntity realNameEntity;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_illegal;
    }

    @Override
    protected void initBundleData() {
        // Starts the car-info request; the rest of the screen's state follows from its response in
        // mvpData.
        searchIllegalPresenter.getcarInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        topCenter.setText("违章查询");
        mPtrFrame.setOnRefreshListener(this);
        mPtrFrame.setOnLoadMoreListener(this);
        // Load-more is turned off, so only pull-to-refresh or the first car-info response can
        // start a query.
        mPtrFrame.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        notifyInfoAdapter = new SearchIllegalAdapter(mContext,R.layout.item_search_illegal,notifyInfoEntities);

        mRecyclerView.setAdapter(notifyInfoAdapter);
        notifyInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{
                searchIllegalPresenter,
        };
    }

    @Override
    public void mvpLoading(String url, boolean isOpen) {
        // The loading dialog may be absent, so both show and dismiss are guarded by a null check.
        if (isOpen) {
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
    public <M> void mvpData(String url, M data) {
        // Only the car-info response is handled here; list responses come through mvpDataList.
        if (url.equals(Define.URL_USERINFOS_GETCARAUTHINFO)) {
            realNameEntity = (CarInfoEntity) data;
            // A null response returns before any UI update and leaves realNameEntity null, so
            // later refreshes stop at once.
            if (realNameEntity==null){
                return;
            }
            // An empty plate number leaves whatever text the view already shows.
            if (StringUtil.notEmpty(realNameEntity.CarNumber)){
                tv_car_number.setText(realNameEntity.CarNumber);
            }
            // Values 0 and 3 both open the presenter's dialog, 1 only shows a toast, and 2 is the
            // only value that starts the violation query. Any other value does nothing.
            switch (realNameEntity.CarAuth){
            case 0:
            // 未认证
              searchIllegalPresenter.gotoShowDialog(mContext);
            break;
            case 1:
            // 审核中
                showToast("车辆认证审核中，请等待");
            break;
            case 2: searchIllegalPresenter.getWeizhangQuery(true,false); break;
            case 3:
                searchIllegalPresenter.gotoShowDialog(mContext);
                break;
            default: break;
            }
        }
    }








    @Override
    public void mvpError(String url, int code, String error) {
       // Stops the refresh spinner whichever request failed, then shows the error text from the
       // callback.
       mPtrFrame.finishRefresh();
       showToast(error);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPtrFrame.finishLoadMore();


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Before the first car-info response there is nothing to check, so the spinner is closed
        // immediately.
        if (realNameEntity==null){
            mPtrFrame.finishRefresh();
            return;
        }
        // Mirrors the switch in mvpData, but here 0 and 3 show a toast instead of the dialog. Each
        // toast case must call finishRefresh itself because no request will end the spinner, while
        // case 2 leaves it running until mvpDataList or mvpError closes it.
        switch (realNameEntity.CarAuth){
            case 0:
                // 未认证
                showToast("请先完成车辆信息认证");
                mPtrFrame.finishRefresh();
                break;
            case 1:
                // 审核中
                showToast("车辆认证审核中，请等待");
                mPtrFrame.finishRefresh();
                break;
            case 2: searchIllegalPresenter.getWeizhangQuery(true,false); break;
            case 3:
                showToast("请先完成车辆信息认证");
                mPtrFrame.finishRefresh();
                break;
            default: break;
        }
    }


    @Override
    public <M> void mvpDataList(String url, M data, boolean isRefresh) {
        // The constant is on the left, so a null url compares as false instead of throwing.
        if (Define.URL_USERINFOS_WEIZHANGQUERY.equals(url)){
            searchIllegalEntity = (SearchIllegalEntity) data;
            if (searchIllegalEntity==null){
                mPtrFrame.finishRefresh();
                return;
            }
            // An empty city keeps the previous label text.
            if (StringUtil.notEmpty(searchIllegalEntity.city)){
                tv_car_city.setText(searchIllegalEntity.city);
            }
            // A refresh replaces the rows: the list is cleared and refilled only when lists has
            // entries, so a null or empty result leaves the screen empty and opens the presenter's
            // no-result dialog. Otherwise the new rows are appended to the existing ones.
            if (isRefresh) {
                mPtrFrame.finishRefresh();
                List<SearchIllegalEntity.SearchIllegalInnerEntity> lists = searchIllegalEntity.lists;
                notifyInfoEntities.clear();
                if (CollectionUtils.isNotEmpty(lists)) notifyInfoEntities.addAll(lists);
                notifyInfoAdapter.notifyDataSetChanged();
                if (CollectionUtils.isEmpty(lists)){
                    searchIllegalPresenter.gotoShowDialogNO(mContext);
                }

            } else {
                mPtrFrame.finishLoadMore();
                List<SearchIllegalEntity.SearchIllegalInnerEntity> lists = searchIllegalEntity.lists;
                if (CollectionUtils.isNotEmpty(lists)) {
                    notifyInfoEntities.addAll(lists);
                    notifyInfoAdapter.notifyDataSetChanged();
                }
            }
        }
    }



}
