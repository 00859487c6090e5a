/*
 * Callbacks for the personal screen, which reports back only through toast messages.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IMyselfView extends MvpView {

	void showToast(String message);
}
