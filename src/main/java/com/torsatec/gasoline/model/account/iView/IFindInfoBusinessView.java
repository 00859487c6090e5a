/*
 * Callbacks for business find-info screens: list data with a refresh flag, an integer-keyed
 * result, plus toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IFindInfoBusinessView extends MvpView {
	<M> void mvpDataList(String url, M m, boolean isRefresh);

	void mvpType(int other, String data);

	void showToast(String message);
}
