/*
 * Loads the team list page by page for an IMyTeamView. getMyTeamInfo keeps a page counter in the
 * presenter between calls, resets it on pull-down refresh and advances it otherwise, then asks
 * userBiz for perpage items of that page. The parsed MyTeamListEntity reaches the view together
 * with the refresh flag. The loading indicator is shown and cleared only when the caller asked for
 * it.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.entity.MyTeamListEntity;
import com.torsatec.gasoline.model.account.iView.IMyTeamView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 功能：我的团队
 */
public class MyTeamPresenter extends BasePresenter<IMyTeamView> {

    private String ACTION_INFO = Define.URL_USER_USERINDEX;
    /**
     * Starts at 0, so a first call without refresh also requests page 1; a refresh followed by two
     * more calls asks for pages 1, 2 and 3. No callback changes it, so it stays advanced even when
     * the request fails or is cancelled.
     */
    private int page;
    private int perpage = 10;

    private LifecycleProvider lifecycle;

    public boolean isviewatt(){
        return isViewAttached();
    }

    public MyTeamPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * 我的团队
     */
    public void getMyTeamInfo(Boolean isPullDownRefresh,Boolean isShowLoadingDialog) {
        // Both Boolean arguments are unboxed here and again inside the callbacks, so neither may
        // be null.
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }

        if (isViewAttached() && isShowLoadingDialog){
            getView().mvpLoading(ACTION_INFO,true);
        }

        RHttpCallback<MyTeamListEntity> askCallback = new RHttpCallback<MyTeamListEntity>() {

            @Override
            public MyTeamListEntity convert(String response) {
                Gson gson=new Gson();
                MyTeamListEntity entity = gson.fromJson(response,MyTeamListEntity.class);
                return entity;
            }

            @Override
            public void onSuccess(MyTeamListEntity response) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog){
                        getView().mvpLoading(ACTION_INFO,false);
                    }
                    // isPullDownRefresh is passed on so the view knows which of the two cases
                    // produced this page.
                    getView().mvpData(ACTION_INFO, response,isPullDownRefresh);
                }
            }

            @Override
            public void onError(int status, String msg) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog){
                        getView().mvpLoading(ACTION_INFO,false);
                    }
                    getView().mvpError(ACTION_INFO, status, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_INFO,false);
                    }
                }
            }
        };
        // perpage is fixed at 10, so each call requests ten items of the current page.
        userBiz.getMyTeamInfo(perpage,page,lifecycle,askCallback);
    }
}
