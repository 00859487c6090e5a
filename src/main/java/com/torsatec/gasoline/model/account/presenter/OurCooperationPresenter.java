/*
 * Loads an article list and saved info for a view, each through userBiz with a callback that hides
 * loading and passes the result or error to the attached view, using the request URL as the action
 * key. Gson parses the article list into entity objects, while the info response goes through as
 * plain text.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class OurCooperationPresenter extends BasePresenter<IBaseView> {

    /**
     * Handed to every userBiz call together with the callback.
     */
    private LifecycleProvider lifecycle;

    public OurCooperationPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * The arguments 0, 20 and 1 are fixed, so repeated calls send identical requests.
     */
    public void getArticle() {
        String action = Define.URL_ARTICLE_GETARTICLELIST;
        // mvpLoading is called with false here and in every callback, so the view never receives
        // true for this request.
        if (isViewAttached())
            getView().mvpLoading(action, false);
        RHttpCallback callback = new RHttpCallback<List<ArticleListEntity>>() {
            @Override
            public void onSuccess(List<ArticleListEntity> o) {
                if (isViewAttached()) {
                    getView().mvpLoading(action, false);
                    getView().mvpData(action, o);
                }
            }

            @Override
            public List<ArticleListEntity> convert(String s) {
                // A TypeToken subclass keeps the full List<ArticleListEntity> type, which a class
                // literal cannot express because of erasure, so Gson builds entity objects rather
                // than generic maps.
                return new Gson().fromJson(s, new TypeToken<List<ArticleListEntity>>() {
                }.getType());
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(action, false);
                    getView().mvpError(action, code, msg);
                }
            }

            @Override
            public void onCancel() {
                // A cancel only hides loading; the view gets neither data nor an error.
                if (isViewAttached())
                    getView().mvpLoading(action, false);
            }
        };
        userBiz.getArticle(0,20,1, lifecycle, callback);
    }

    /**
     * Same request and action key as OrderInfoBusinessPresenter.getCustomInfo, with the raw body
     * passed through unchanged.
     */
    public void getCustomInfo() {
        String action = Define.URL_FEEDBACK_GETINFO;
        if (isViewAttached())
            getView().mvpLoading(action, false);
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                if (isViewAttached()) {
                    getView().mvpLoading(action, false);
                    getView().mvpData(action, o);
                }
            }

            @Override
            public String convert(String s) {
                return s;
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(action, false);
                    getView().mvpError(action, code, msg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(action, false);
                }
            }
        };
        userBiz.getCustomInfo(lifecycle, callback);
    }
}
