/*
 * Loads message, article and change lists for an IFindNotifyView through the inherited userBiz.
 * Each request parses its JSON with Gson and reports loading, data and errors to the view under a
 * key string. getArticle and getMDChangeSuccess share one page counter and deliver paged lists
 * together with the refresh flag, while getUserMessageList is a single unpaged fetch. getArticle
 * hands category 4 to getMDChangeSuccess, so results under both keys can reach the same view.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.entity.MDChangeEntity;
import com.torsatec.gasoline.model.account.iView.IFindNotifyView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class FindNotifyPresenter extends BasePresenter<IFindNotifyView> {

    /**
     * Handed unchanged to each userBiz call.
     */
    private LifecycleProvider lifecycle;
    private int perpage = 10;
    /**
     * Page counter shared by getArticle and getMDChangeSuccess. It starts at 0, so a first call
     * that is not a refresh requests page 1.
     */
    private int page;
    /**
     * Key for article results; ACTION_INFO_SUCCESS keys the change list, so the view can tell the
     * two kinds apart even though one page field drives both.
     */
    private String ACTION_INFO = Define.URL_TRADING_P2P_TRADING_INFO;
    private String ACTION_INFO_SUCCESS = Define.URL_TRADING_P2P_TRADING_ORDER;
    private String ACTION_BUTTON = "action_button";

    public FindNotifyPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }


    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * Fetches the user's message list in one request. Loading is reported as false both before and
     * after the request, so the view is never told to show an indicator for it.
     */
    public void getUserMessageList(){

        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_USERMESSAGE_GETUSERMESSAGELIST, false);
        }

        RHttpCallback rh = new RHttpCallback<List<ArticleListEntity>>() {
            @Override
            public List<ArticleListEntity> convert(String jsonData) {
                List<ArticleListEntity> data = new Gson().fromJson(jsonData, new TypeToken<List<ArticleListEntity>>() {
                }.getType());
                return data;
            }

            @Override
            public void onSuccess(List<ArticleListEntity> data) {
                if (isViewAttached()) {

                    getView().mvpLoading(Define.URL_USERMESSAGE_GETUSERMESSAGELIST, false);
                    getView().mvpData(Define.URL_USERMESSAGE_GETUSERMESSAGELIST, data);
                }

            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {

                    getView().mvpLoading(Define.URL_USERMESSAGE_GETUSERMESSAGELIST, false);
                    getView().mvpError(Define.URL_USERMESSAGE_GETUSERMESSAGELIST, code, msg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {

                    getView().mvpLoading(Define.URL_USERMESSAGE_GETUSERMESSAGELIST, false);
                }
            }
        };

        userBiz.getUserMessageList(lifecycle ,rh );

    }

    /**
     * Routes by category. Category 4 goes to the change list, and any other value above 2 gets an
     * immediate error under ACTION_INFO with no request. Lower ids are fetched as article pages of
     * perpage items. Example: categoryId 3 advances page and then calls mvpError(ACTION_INFO, 1,
     * ...); categoryId 1 requests the updated page.
     */
    public void getArticle(int categoryId , final Boolean isPullDownRefresh, final Boolean isShowLoadingDialog) {
        // category 4 loads the change list instead of articles
        if(categoryId == 4){
            // Returns before touching page, because getMDChangeSuccess applies the refresh or
            // load-more step itself; doing it in both places would skip a page.
            getMDChangeSuccess(isPullDownRefresh, isShowLoadingDialog );
            return;
        }
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page += 1;
        }
        if(categoryId > 2 ){
            getView().mvpError(ACTION_INFO, 1, "暂无数据");
            return;
        }
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(ACTION_INFO, true);
        }
        RHttpCallback rh = new RHttpCallback<List<ArticleListEntity>>() {
            @Override
            public List<ArticleListEntity> convert(String jsonData) {
                List<ArticleListEntity> data = new Gson().fromJson(jsonData, new TypeToken<List<ArticleListEntity>>() {
                }.getType());
                return data;
            }

            @Override
            public void onSuccess(List<ArticleListEntity> list) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_INFO, false);
                    }
                    getView().mvpData(ACTION_INFO, list, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load-more steps page back so the next attempt asks for the same page
                // again; a failed refresh leaves it at 1.
                if (!isPullDownRefresh) {
                    page -= 1;
                }
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_INFO, false);
                    }
                    getView().mvpError(ACTION_INFO, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_INFO, false);
                }
            }
        };
        userBiz.getArticle(categoryId , perpage , page , lifecycle , rh);
    }

    /**
     * Fetches a page of MDChangeEntity items, perpage at a time, using the same counter as
     * getArticle. Example: after article load-more has reached page 3, calling this with
     * isPullDownRefresh false asks for page 4, because the counter is not kept per list.
     */
    public void getMDChangeSuccess(final Boolean isPullDownRefresh, final Boolean isShowLoadingDialog){

        if (isPullDownRefresh) {
            page = 1;
        } else {
            page += 1;
        }

        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(ACTION_INFO_SUCCESS, true);
        }

        RHttpCallback rh = new RHttpCallback<List<MDChangeEntity>>() {
            @Override
            public List<MDChangeEntity> convert(String jsonData) {
                List<MDChangeEntity> data = new Gson().fromJson(jsonData, new TypeToken<List<MDChangeEntity>>() {
                }.getType());
                return data;
            }

            @Override
            public void onSuccess(List<MDChangeEntity> list) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_INFO_SUCCESS, false);
                    }
                    // The refresh flag travels with the list, so the view learns whether this page
                    // came from a restart at page 1.
                    getView().mvpData(ACTION_INFO_SUCCESS, list, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isPullDownRefresh) {
                    page -= 1;
                }
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_INFO_SUCCESS, false);
                    }
                    getView().mvpError(ACTION_INFO_SUCCESS, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_INFO_SUCCESS, false);
                }
            }
        };

        userBiz.getMDChangeSuccess( perpage , page , lifecycle , rh);
    }
}
