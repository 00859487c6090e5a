/*
 * Callbacks for bill screens: list data by URL with a load-more flag, plus toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IBillView extends MvpView {
	<M> void mvpDataList(String url, M m, boolean loadMore);

	void showToast(String message);
}
