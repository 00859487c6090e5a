/*
 * Callbacks for the business order screen: results keyed by two integers with a data string, plus
 * toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IOrderBusinessFragView extends MvpView {
	void mvpType(int other, int type, String data);

	void showToast(String message);
}
