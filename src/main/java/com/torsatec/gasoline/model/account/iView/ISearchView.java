/*
 * Callbacks for search screens: data by URL with a boxed load-more flag, plus toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface ISearchView extends MvpView {
	<M> void mvpData(String url, M m, Boolean loadMore);

	void showToast(String message);
}
