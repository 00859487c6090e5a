/*
 * Callbacks for shop screens: two data payloads by URL with a load-more flag, plus toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IShopView extends MvpView {
	<M> void mvpDataList(String url, M m, M m2, boolean loadMore);

	void showToast(String message);

}
