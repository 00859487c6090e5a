/*
 * Callbacks for illegal-record search screens: list data with a refresh flag, plus toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface ISearchIllegalView extends MvpView {
	<M> void mvpDataList(String url, M m, boolean isRefresh);

	void showToast(String message);
}
