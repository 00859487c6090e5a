/*
 * Fetches one page of invite records of a given type and reports it to the attached view through
 * mvpLoading, mvpData and mvpError, all keyed by ACTION_INFO. getInviteRecordList works out the
 * page number in the shared page field, shows a loading indicator if asked, and passes userBiz a
 * callback whose convert parses the JSON array with Gson. Since page persists between calls and is
 * rolled back only on error, refreshes and load-mores must go in order through the same instance.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.entity.InviteRecordEntity;
import com.torsatec.gasoline.model.account.iView.IInviteRecordView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * <p>描述：我的邀请界面二级界面赛选（实名信息等）列表</p>
 */
public class InviteRecordPresenter extends BasePresenter<IInviteRecordView> {
    /**
     * Passed unchanged to userBiz with each request.
     */
    private LifecycleProvider lifecycle;
    /**
     * Key for every view callback made by this presenter, so the view can tell this request apart
     * from others.
     */
    private String ACTION_INFO = Define.URL_USERINFOS_INVITELIST;
    /**
     * Last requested page number. It is 0 until the first request and is kept between calls.
     */
    private int page;
    /**
     * Page size sent with every request.
     */
    private int perpage = 10;

    /**
     * <p>功能描述：构造函数，注入framgnet的的生命周期接口</p>
     * <p>传入参数：framgnet的生命周期接口</p>
     * <p>返回值：无</p>
     */
    public InviteRecordPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * <p>功能描述：检查view是否被绑定</p>
     * <p>传入参数：无</p>
     * <p>返回值：是否绑定</p>
     */
    public boolean isviewatt() {
        return this.isViewAttached();
    }


    /**
     * <p>功能描述：请求服务端接口，获取信息</p>
     * <p>传入参数：类型、是否为下拉刷新、是否显示加载框</p>
     * <p>返回值：无</p>
     */
    public void getInviteRecordList(int type, final Boolean isPullDownRefresh, final Boolean isShowLoadingDialog) {
        // Pages are 1-based. A refresh resets to 1, and any other call advances the page before
        // sending, so a fresh presenter's first load-more also asks for page 1 (0 + 1). The page
        // is rolled back in onError when a load-more fails. A null Boolean argument throws NullPointerException when
        // unboxed here.
        if (isPullDownRefresh)
            page = 1;
        else
            page += 1;

        if (isViewAttached() && isShowLoadingDialog) //执行mvp的handleLoading
            getView().mvpLoading(ACTION_INFO, true);

        // The callback captures isPullDownRefresh and isShowLoadingDialog, so each request closes
        // only the indicator it opened.
        RHttpCallback callback = new RHttpCallback<List<InviteRecordEntity>>() {

            @Override
            public List<InviteRecordEntity> convert(String data) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass carries the generic List<InviteRecordEntity>
                // type, which a plain class literal cannot express because of erasure.
                List<InviteRecordEntity> subjectList = gson.fromJson(data, new TypeToken<List<InviteRecordEntity>>() {
                }.getType());
                return subjectList;
            }

            @Override
            public void onSuccess(List<InviteRecordEntity> myInviteUserEntity) {
                if (isViewAttached()) {//执行mvp的handleLoading
                    if (isShowLoadingDialog)
                        getView().mvpLoading(ACTION_INFO, false);
                    // isPullDownRefresh is passed on so the view can tell a refreshed first page
                    // from an appended one.
                    getView().mvpData(ACTION_INFO, myInviteUserEntity, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int code, String e) {
                // Example: if the request for page 3 fails, page goes back to 2, so the next
                // load-more asks for page 3 again.
                if (!isPullDownRefresh)
                    page -= 1;
                if (isViewAttached()) { //执行mvp的handleLoading
                    if (isShowLoadingDialog)
                        getView().mvpLoading(ACTION_INFO, false);
                    getView().mvpError(ACTION_INFO, code, e);
                }
            }

            @Override
            public void onCancel() {
                // Cancellation only closes the indicator. It reports neither data nor error and
                // leaves page unchanged.
                if (isViewAttached() && isShowLoadingDialog) //执行mvp的handleLoading
                    getView().mvpLoading(ACTION_INFO, false);
            }
        };
        // The page sent here is the value already adjusted at the top of this method.
        userBiz.getInviteRecordList(type, perpage, page, lifecycle, callback);
    }

}
