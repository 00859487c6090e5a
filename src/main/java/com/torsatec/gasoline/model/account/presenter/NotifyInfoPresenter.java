/*
 * Loads one article's detail by id for a plain IBaseView. getArticleDes shows loading under
 * Define.URL_ARTICLE_DETAIL and has userBiz fetch the article with the stored lifecycle. The body
 * is parsed with Gson into an ArticleListEntity and handed to the view, or the status and message
 * go to mvpError on failure.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

public class NotifyInfoPresenter extends BasePresenter<IBaseView>{

    public boolean isviewatt(){
        return isViewAttached();
    }

    private String ACTION_ARTICLE_DETAIL=Define.URL_ARTICLE_DETAIL;

    public NotifyInfoPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    private LifecycleProvider lifecycle;

    public void getArticleDes(String id){
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_ARTICLE_DETAIL,true);
        }
        // No null check follows parsing, so whatever Gson returns, including null for an empty
        // body, is what onSuccess hands to mvpData.
        RHttpCallback<ArticleListEntity> askCallback = new RHttpCallback<ArticleListEntity>() {

            @Override
            public ArticleListEntity convert(String response) {
                Gson gson = new Gson();
                return  gson.fromJson(response,ArticleListEntity.class);
            }

            @Override
            public void onSuccess(ArticleListEntity response) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ARTICLE_DETAIL,false);
                    getView().mvpData(ACTION_ARTICLE_DETAIL, response);
                }
            }

            @Override
            public void onError(int status, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ARTICLE_DETAIL,false);
                    getView().mvpError(ACTION_ARTICLE_DETAIL, status, msg);
                }
            }

            // Cancellation logs and clears loading without an error event, so the view is left
            // with no data and no error for this id.
            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ARTICLE_DETAIL,false);
                }
            }
        };
        userBiz.getArticleDes(id,lifecycle,askCallback);
    }
}
