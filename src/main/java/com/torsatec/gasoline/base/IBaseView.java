package com.torsatec.gasoline.base;

import com.r.mvp.cn.MvpView;

/**
 * View of the presenters that need nothing beyond mvpLoading, mvpData and mvpError.
 */
public interface IBaseView extends MvpView {
}
