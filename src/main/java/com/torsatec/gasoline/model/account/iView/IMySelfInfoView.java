/*
 * Callbacks for personal-info screens: a URL with an image URL and a data string, plus toasts.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IMySelfInfoView extends MvpView {

	void mvpData(String url, String imageUrl, String data);

	void showToast(String message);
}
