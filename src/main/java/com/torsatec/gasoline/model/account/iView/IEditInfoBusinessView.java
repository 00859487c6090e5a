/*
 * Callbacks for business info editing: a URL with type and data strings, plus toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IEditInfoBusinessView extends MvpView {
	void mvpData(String url, String type,String data);

	void showToast(String message);
}
