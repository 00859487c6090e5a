/*
 * Loads an article list page by page for an IChooseMapView, keeping the current page between
 * calls. getArticle adjusts the page, optionally shows a loading dialog, and passes a callback
 * that parses the JSON array into ArticleListEntity items. Replies and errors are tagged with the
 * article-list URL constant. A failed or cancelled load-more undoes its page step.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.iView.IChooseMapView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class ChoseMapPresenter extends BasePresenter<IChooseMapView> {
    private LifecycleProvider lifecycle;
    public boolean isviewatt(){
       return isViewAttached();
    }
    public ChoseMapPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    private String ACTION_LOGIN = "action_login";
    /**
     * Ten articles per request, and page starts at 1.
     */
    private int perpage = 10;
    private int page = 1;

    /**
     * A refresh sets page to 1 and any other call advances it first, so three load-more calls
     * after a refresh ask for pages 2, 3 and 4. A null refresh or dialog flag throws when unboxed.
     */
    public void getArticle(Boolean isPullDownRefresh, final Boolean isShowLoadingDialog ) {
        if (isPullDownRefresh){
            page=1;
        }else {
            page=page+1;
        }
        final String ACTION_ARTICLE_LIST = Define.URL_ARTICLE_GETARTICLELIST;
        if (isViewAttached()){
            if (isShowLoadingDialog){
                getView().mvpLoading(ACTION_ARTICLE_LIST, true);
            }
        }
        // The reply must be a JSON array, which Gson turns into a list through the TypeToken's
        // generic type.
        RHttpCallback<List<ArticleListEntity>> callback = new RHttpCallback<List<ArticleListEntity>>() {
            @Override
            public List<ArticleListEntity> convert(String json) {
                Gson gson = new Gson();
                return gson.fromJson(json,new TypeToken<List<ArticleListEntity>>(){}.getType());
            }

            @Override
            public void onSuccess(List<ArticleListEntity> list) {
                if (isViewAttached()){
                    if (isShowLoadingDialog){
                        getView().mvpLoading(ACTION_ARTICLE_LIST, false);
                    }
                }
                getView().mvpDataList(ACTION_ARTICLE_LIST, list,isPullDownRefresh );
            }

            @Override
            public void onError(int code, String ex) {
                // Undoing the step lets the next load-more retry the same page, so if page 4 fails
                // the counter returns to 3.
                if (!isPullDownRefresh){
                    page=page-1;
                }
                if (isViewAttached()){
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_ARTICLE_LIST, false);
                    }
                }
                getView().mvpError(ACTION_ARTICLE_LIST, code, ex);
            }

            @Override
            public void onCancel() {
                // A cancel also undoes the step, so a cancelled load-more does not skip a page.
                if (!isPullDownRefresh){
                    page=page-1;
                }
                if (isViewAttached()){
                    if (isShowLoadingDialog){
                        getView().mvpLoading(ACTION_ARTICLE_LIST, false);
                    }
                }
            }
        };
        userBiz.getArticle(1,perpage,page,lifecycle,callback);
    }

}
