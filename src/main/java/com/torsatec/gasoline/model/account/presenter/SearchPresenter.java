/*
 * Presenter for a search screen that validates filter input, loads paged results and submits a buy
 * or sell action. getSearch checks the fields required by the chosen category, moves the page
 * counter, and sends filters plus paging to userBiz. Its callback parses a JSON array into
 * ChangeCenterInfoEntity items. A failed or cancelled load-more moves the counter back.
 * getBuyOrSell sends the type, price and count and hands the raw response string to the view under
 * a local action tag.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.entity.ChangeCenterInfoEntity;
import com.torsatec.gasoline.model.account.iView.ISearchView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class SearchPresenter extends BasePresenter<ISearchView> {

    private LifecycleProvider lifecycle;

    public boolean isviewatt() {
        return isViewAttached();
    }

    public SearchPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * 得到搜索信息
     *
     * @param isPullDownRefresh
     * @param isShowLoadingDialog
     */
    private int perpage = 10;
    /**
     * Shared page counter: set to 1 on refresh, +1 on load more, and −1 again when a load more
     * fails or is cancelled, so a retry asks for the same page.
     */
    private int page = 1;

    public void getSearch(int category, int sort, String phone, String moneymin, String moneymax, String city, Boolean isPullDownRefresh,
                          Boolean isShowLoadingDialog) {

        // Category 1 needs a phone/ID and category 2 needs a valid price range; any other category
        // skips validation. Each failure reports code 1 and returns before the page counter moves.
        if (category == 1) {
            if (StringUtil.empty(phone)) {
                getView().mvpError(Define.URL_TRADING_SEARCH, 1, "请输入手机号码或者用户ID");
                return;
            }
        } else if (category == 2) {
            if (StringUtil.empty(moneymin)) {
                getView().mvpError(Define.URL_TRADING_SEARCH, 1, "输入最低价");
                return;
            }
            if (StringUtil.empty(moneymax)) {
                getView().mvpError(Define.URL_TRADING_SEARCH, 1, "输入最高价");
                return;
            }
            // Both bounds are compared as doubles: "10" and "5" fails the order check, "5" and "5"
            // passes, and "abc" throws NumberFormatException and reports a price-format error
            // instead.
            try {
                if (Double.parseDouble(moneymin) > Double.parseDouble(moneymax)) {
                    getView().mvpError(Define.URL_TRADING_SEARCH, 1, "最低价不能大于最高价");
                    return;
                }
            } catch (NumberFormatException e) {
                getView().mvpError(Define.URL_TRADING_SEARCH, 1, "请输入正确的价格");
                return;
            }
        }
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page += 1;
        }
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(Define.URL_TRADING_SEARCH, true);
        }

        RHttpCallback<List<ChangeCenterInfoEntity>> callback = new RHttpCallback<List<ChangeCenterInfoEntity>>() {
            @Override
            public List<ChangeCenterInfoEntity> convert(String result) {
                Gson gson = new Gson();
                // The TypeToken keeps the List's element type so Gson builds
                // ChangeCenterInfoEntity objects instead of generic maps.
                List<ChangeCenterInfoEntity> modles = gson.fromJson(result, new TypeToken<List<ChangeCenterInfoEntity>>() {
                }.getType());
                return modles;
            }

            @Override
            public void onSuccess(List<ChangeCenterInfoEntity> modles) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_TRADING_SEARCH, false);
                }
                getView().mvpData(Define.URL_TRADING_SEARCH, modles, isPullDownRefresh);
            }

            @Override
            public void onError(int code, String error) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_TRADING_SEARCH, false);
                }
                getView().mvpError(Define.URL_TRADING_SEARCH, code, error);
                // Undo the increment made before the request. For example, a failed load-more for
                // page 3 leaves the counter at 2, so the next load-more requests page 3 again.
                if (!isPullDownRefresh) {
                    page -= 1;
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {

                        getView().mvpLoading(Define.URL_TRADING_SEARCH, false);
                    }
                }
                if (!isPullDownRefresh) {
                    page -= 1;
                }
            }

        };
        // Sends the fixed page size of 10 and the current page together with all filter values.
        userBiz.getSearch(category, sort, phone, moneymin, moneymax, city, perpage, page, lifecycle, callback);


    }

    /**
     * 购买或卖出
     *
     * @param type
     * @param price
     * @param count
     * @param isShowLoadingDialog
     */
    private String ACTION_BUTTON = "action_button";

    /**
     * Loading, data and error callbacks are tagged with the local ACTION_BUTTON string rather than
     * a URL constant; the response string is passed to the view unparsed.
     */
    public void getBuyOrSell(int type, String price, String count, Boolean isShowLoadingDialog) {
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(ACTION_BUTTON, true);
        }
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String result) {
                return result;
            }

            @Override
            public void onSuccess(String modles) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_BUTTON, false);
                    }
                    getView().mvpData(ACTION_BUTTON, modles);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_BUTTON, false);
                    }
                    getView().mvpError(ACTION_BUTTON, code, error);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_BUTTON, false);
                    }
                }
            }

        };

        userBiz.getBuyOrSell(type, price, count, lifecycle, callback);


    }
}
