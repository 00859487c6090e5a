/*
 * Callbacks for task-list tabs, including business order lists: data with a refresh-or-load-more
 * flag, plus toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface ITaskInnerView extends MvpView {
	<M> void mvpData(String url, M m, Boolean loadMore);

	void showToast(String message);
}
