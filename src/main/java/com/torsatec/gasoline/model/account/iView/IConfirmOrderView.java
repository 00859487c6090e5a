/*
 * Callbacks for order confirmation: a URL with type and data strings, an integer-keyed result, and
 * toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IConfirmOrderView extends MvpView {
	void mvpData(String url, String type,String data);

	void mvpType(int other, String data);

	void showToast(String message);
}
