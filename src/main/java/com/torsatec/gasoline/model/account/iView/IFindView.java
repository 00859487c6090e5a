/*
 * Callbacks for find screens: data by URL with a load-more flag, a three-part typed result, plus
 * toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IFindView extends MvpView {
	<M> void mvpData(String url, M m, Boolean loadMore);

	void mvpType(int other, String data,String info);

	void showToast(String message);
}
