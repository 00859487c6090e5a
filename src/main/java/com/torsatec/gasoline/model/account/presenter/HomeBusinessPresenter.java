package com.torsatec.gasoline.model.account.presenter;

import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.entity.TaskInnerObjetEntity;
import com.torsatec.gasoline.model.account.iView.IHomeBusinessView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * Presenter for the business home screen. It loads banners, articles, the income overview, the
 * order list and the user's info, and sends confirmation of an order.
 */
public class HomeBusinessPresenter extends BasePresenter<IHomeBusinessView> {

    private LifecycleProvider lifecycle;
    private int perpage = 10;
    private int page = 1;
    private String des;
    private int chooseType;
    private int chooseID;
    private View mPopView;
    private PopupWindow mPopupWindow;

    /**
     * Every request below is given this provider. Each callback's onCancel clears the loading
     * indicator when a request ends without a result.
     */
    public HomeBusinessPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Lets callers outside the presenter check whether a view is attached before calling into it.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }

    //轮播图
    public void getBander() {
        if (isViewAttached()) {
            getView().mvpLoading("http://www.fuelpay.example/api/Advertise/AdvertiseList", false);
        }
        RHttpCallback callback = new RHttpCallback<List<HomeBannerEntity>>() {
            @Override
            public List<HomeBannerEntity> convert(String response) {
                // The TypeToken keeps the List element type at runtime, so Gson builds
                // HomeBannerEntity objects rather than maps.
                return (List<HomeBannerEntity>) new Gson().fromJson(response, new TypeToken<List<HomeBannerEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<HomeBannerEntity> response) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Advertise/AdvertiseList", false);
                    getView().mvpData("http://www.fuelpay.example/api/Advertise/AdvertiseList", response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Advertise/AdvertiseList", false);
                    getView().mvpError("http://www.fuelpay.example/api/Advertise/AdvertiseList", errorCode, errorMsg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Advertise/AdvertiseList", false);
                }
            }
        };
        userBiz.getBander(lifecycle, callback);
    }

    //文章列表
    public void getArticle() {
        if (isViewAttached()) {
            getView().mvpLoading("http://www.fuelpay.example/api/Article/GetArticleList", false);
        }
        RHttpCallback callback = new RHttpCallback<List<ArticleListEntity>>() {
            @Override
            public List<ArticleListEntity> convert(String response) {
                // Same as the banner list: the TypeToken is needed for Gson to build
                // ArticleListEntity elements.
                return (List<ArticleListEntity>) new Gson().fromJson(response, new TypeToken<List<ArticleListEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<ArticleListEntity> response) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Article/GetArticleList", false);
                    getView().mvpData("http://www.fuelpay.example/api/Article/GetArticleList", response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Article/GetArticleList", false);
                    getView().mvpError("http://www.fuelpay.example/api/Article/GetArticleList", errorCode, errorMsg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Article/GetArticleList", false);
                }
            }
        };
        userBiz.getArticle(1, 20, 1, lifecycle, callback);
    }

    //商家营收概况
    public void getYSGK(int busId) {
        if (isViewAttached()) {
            getView().mvpLoading("http://www.fuelpay.example/api/Business/GetIncomeData", false);
        }
        // The income response is passed to the view as the raw string. Any parsing happens in the
        // view.
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public String convert(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Business/GetIncomeData", false);
                    getView().mvpData("http://www.fuelpay.example/api/Business/GetIncomeData", response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Business/GetIncomeData", false);
                    getView().mvpError("http://www.fuelpay.example/api/Business/GetIncomeData", errorCode, errorMsg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Business/GetIncomeData", false);
                }
            }
        };
        userBiz.getSYK(busId, lifecycle, callback);
    }

    //商家确认订单
    public void setSureOrder(String id) {
        if (isViewAttached()) {
            getView().mvpLoading("http://www.fuelpay.example/api/Business/BusConfirmOrder", true);
        }
        // The confirmation reply reaches the view as the raw string. Errors go through mvpError
        // under the same URL key.
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public String convert(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Business/BusConfirmOrder", false);
                    getView().mvpData("http://www.fuelpay.example/api/Business/BusConfirmOrder", response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Business/BusConfirmOrder", false);
                    getView().mvpError("http://www.fuelpay.example/api/Business/BusConfirmOrder", errorCode, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Business/BusConfirmOrder", false);
                }
            }
        };
        userBiz.setSureOrder(id, lifecycle, callback);
    }

    //列表
    public void getBusinessList(int type, final Boolean isPullDownRefresh, final Boolean isShowLoadingDialog) {
        // isPullDownRefresh is unboxed and must not be null. The page is set before the request is
        // sent. With perpage 10, a refresh requests page 1, and each later call moves one page on,
        // so the third call after a refresh asks for items 21–30.
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page++;
        }
        // The indicator is shown only when isShowLoadingDialog is true, but every callback below
        // clears it whenever a view is attached.
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading("http://www.fuelpay.example/api/Business/GetBusOrderList", true);
        }
        // The whole response is parsed as one TaskInnerObjetEntity, not as a list.
        // isPullDownRefresh is passed along so the view can tell a first page from a following
        // one.
        RHttpCallback callback = new RHttpCallback<TaskInnerObjetEntity>() {
            @Override
            public TaskInnerObjetEntity convert(String response) {
                return new Gson().fromJson(response, TaskInnerObjetEntity.class);
            }

            @Override
            public void onSuccess(TaskInnerObjetEntity response) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Business/GetBusOrderList", false);
                    getView().mvpDataList("http://www.fuelpay.example/api/Business/GetBusOrderList", response, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Business/GetBusOrderList", false);
                    getView().mvpError("http://www.fuelpay.example/api/Business/GetBusOrderList", errorCode, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/Business/GetBusOrderList", false);
                }
            }
        };
        // Argument order is perpage, then page, and page already holds the value set above.
        userBiz.getTask("", "", type, perpage, page, lifecycle, callback);
    }

    //用户信息
    public void getMySelfInfo() {
        if (isViewAttached()) {
            getView().mvpLoading("http://www.fuelpay.example/api/UserInfos/GetUserInfo", true);
        }
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public String convert(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/UserInfos/GetUserInfo", false);
                    // Gson returns null for an empty body. In that case the view gets no data,
                    // only the cleared indicator.
                    MyselfEntity entity = new Gson().fromJson(response, MyselfEntity.class);
                    if (entity != null) {
                        getView().mvpData("http://www.fuelpay.example/api/UserInfos/GetUserInfo", entity);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/UserInfos/GetUserInfo", false);
                    getView().mvpError("http://www.fuelpay.example/api/UserInfos/GetUserInfo", errorCode, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelpay.example/api/UserInfos/GetUserInfo", false);
                }
            }
        };
        userBiz.getMySelfInfo(lifecycle, callback);
    }
}
