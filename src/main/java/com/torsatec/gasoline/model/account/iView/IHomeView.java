/*
 * Callbacks for the home screen: list data with a load-more flag, results keyed by two integers,
 * plus toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IHomeView extends MvpView {

	<M> void mvpDataList(String url, M m, boolean loadMore);
	void mvpType(int other, int type,String data);

	void showToast(String message);
}
