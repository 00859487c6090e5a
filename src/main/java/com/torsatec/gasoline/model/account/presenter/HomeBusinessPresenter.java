/*
 * Presenter for a business home screen bound to an IHomeBusinessView. It loads banners, an article
 * list, a revenue overview, the user profile and a paged order list through userBiz, and it can
 * confirm an order. Each request first calls mvpLoading (getBusinessList only when asked to).
 * Results come back through mvpData, mvpDataList or mvpError under the request's Define URL
 * constant, and every callback checks isViewAttached before touching the view. The only state
 * shared across calls that the requests use is the page counter of getBusinessList.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.entity.TaskInnerObjectEntity;
import com.torsatec.gasoline.model.account.iView.IHomeBusinessView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * Each request passes the lifecycle provider given to the constructor, together with its callback,
 * to userBiz.
 */
public class HomeBusinessPresenter extends BasePresenter<IHomeBusinessView> {

    private LifecycleProvider lifecycle;
    /**
     * PageSize for the order list, fixed at 10. page is the last page index requested by
     * getBusinessList and starts at 1.
     */
    private int perpage = 10;
    private int page = 1;
    private String des;
    private int chooseType;
    private int chooseID;
    private View mPopView;
    private PopupWindow mPopupWindow;

    public HomeBusinessPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }

    //轮播图
    public void getBanner() {
        if (isViewAttached()) {
            // The banner load reports loading as false even before the request, so no indicator is
            // asked for. The callbacks send false again.
            getView().mvpLoading(Define.URL_INDEX_MOBILESLIDE, false);
        }
        RHttpCallback callback = new RHttpCallback<List<HomeBannerEntity>>() {
            @Override
            public List<HomeBannerEntity> convert(String response) {
                // The TypeToken carries List<HomeBannerEntity>, so Gson builds one banner object
                // per array element.
                return (List<HomeBannerEntity>) new Gson().fromJson(response, new TypeToken<List<HomeBannerEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<HomeBannerEntity> response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_INDEX_MOBILESLIDE, false);
                    getView().mvpData(Define.URL_INDEX_MOBILESLIDE, response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_INDEX_MOBILESLIDE, false);
                    getView().mvpError(Define.URL_INDEX_MOBILESLIDE, errorCode, errorMsg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_INDEX_MOBILESLIDE, false);
                }
            }
        };
        userBiz.getBanner(lifecycle, callback);
    }

    //文章列表
    public void getArticle() {
        if (isViewAttached()) {
            // Like the banners, the article list is loaded without asking for an indicator.
            getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, false);
        }
        RHttpCallback callback = new RHttpCallback<List<ArticleListEntity>>() {
            @Override
            public List<ArticleListEntity> convert(String response) {
                return (List<ArticleListEntity>) new Gson().fromJson(response, new TypeToken<List<ArticleListEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<ArticleListEntity> response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, false);
                    getView().mvpData(Define.URL_ARTICLE_GETARTICLELIST, response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, false);
                    getView().mvpError(Define.URL_ARTICLE_GETARTICLELIST, errorCode, errorMsg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, false);
                }
            }
        };
        // The arguments 1, 20 and 1 are fixed, so every call sends the same request. This list
        // does not use the page counter.
        userBiz.getArticle(1, 20, 1, lifecycle, callback);
    }

    //商家营收概况
    public void getYSGK(int busId) {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_BUSINESS_GETINCOMEDATA, false);
        }
        // The revenue overview keeps the response as raw text and hands that string to mvpData
        // unparsed.
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public String convert(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETINCOMEDATA, false);
                    getView().mvpData(Define.URL_BUSINESS_GETINCOMEDATA, response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETINCOMEDATA, false);
                    getView().mvpError(Define.URL_BUSINESS_GETINCOMEDATA, errorCode, errorMsg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETINCOMEDATA, false);
                }
            }
        };
        userBiz.getSYK(busId, lifecycle, callback);
    }

    //商家确认订单
    public void setSureOrder(String id) {
        if (isViewAttached()) {
            // Confirming an order asks for a loading indicator, unlike the background loads above.
            getView().mvpLoading(Define.URL_BUSINESS_BUSCONFIRMORDER, true);
        }
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public String convert(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_BUSCONFIRMORDER, false);
                    getView().mvpData(Define.URL_BUSINESS_BUSCONFIRMORDER, response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_BUSCONFIRMORDER, false);
                    getView().mvpError(Define.URL_BUSINESS_BUSCONFIRMORDER, errorCode, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_BUSCONFIRMORDER, false);
                }
            }
        };
        // The order id is forwarded as given, and the raw response string goes to mvpData.
        userBiz.setSureOrder(id, lifecycle, callback);
    }

    //列表
    public void getBusinessList(int type, final Boolean isPullDownRefresh, final Boolean isShowLoadingDialog) {
        // A refresh resets page to 1. A load-more advances it before the request, so the getTask
        // call below sends the new page.
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page++;
        }
        // requestPage records which page this call asked for, so the rollback in onError and
        // onCancel only runs while no later call has moved the counter. Example: a load-more for
        // page 3 starts, then a refresh sets page to 1 before page 3 fails. Because page differs
        // from requestPage, page stays 1 instead of dropping to 0.
        final int requestPage = page;
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(Define.URL_BUSINESS_GETBUSORDERLIST, true);
        }
        // The whole response is parsed as one TaskInnerObjectEntity, not as a list.
        // isPullDownRefresh is passed along so the view can tell a first page from a following
        // one.
        RHttpCallback callback = new RHttpCallback<TaskInnerObjectEntity>() {
            @Override
            public TaskInnerObjectEntity convert(String response) {
                return new Gson().fromJson(response, TaskInnerObjectEntity.class);
            }

            @Override
            public void onSuccess(TaskInnerObjectEntity response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSORDERLIST, false);
                    getView().mvpDataList(Define.URL_BUSINESS_GETBUSORDERLIST, response, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed load-more of the newest page moves page back by one so the next
                // load-more retries it. For example, if page 4 fails, page becomes 3 and the next
                // call sends 4 again.
                if (!isPullDownRefresh && page == requestPage) {
                    page--;
                }
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSORDERLIST, false);
                    getView().mvpError(Define.URL_BUSINESS_GETBUSORDERLIST, errorCode, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                // Cancellation follows the same rollback rule as onError.
                if (!isPullDownRefresh && page == requestPage) {
                    page--;
                }
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSORDERLIST, false);
                }
            }
        };
        // type, the page size of 10 and the page index set above are passed to getTask after the
        // first two arguments.
        userBiz.getTask("", "", type, perpage, page, lifecycle, callback);
    }

    //用户信息
    public void getMySelfInfo() {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_UserInfos_GetUserInfo, true);
        }
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public String convert(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_UserInfos_GetUserInfo, false);
                    // Parsing happens only after the attachment check, and only a non-null entity
                    // is delivered. With a null entity the indicator is still closed, but the view
                    // receives no data and no error.
                    MyselfEntity entity = new Gson().fromJson(response, MyselfEntity.class);
                    if (entity != null) {
                        getView().mvpData(Define.URL_UserInfos_GetUserInfo, entity);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_UserInfos_GetUserInfo, false);
                    getView().mvpError(Define.URL_UserInfos_GetUserInfo, errorCode, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_UserInfos_GetUserInfo, false);
                }
            }
        };
        userBiz.getMySelfInfo(lifecycle, callback);
    }
}
