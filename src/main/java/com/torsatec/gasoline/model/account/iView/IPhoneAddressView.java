/*
 * Marks phone-address screens as MvpView types without adding any callbacks of their own.
 */
package com.torsatec.gasoline.model.account.iView;

import com.r.mvp.cn.MvpView;

public interface IPhoneAddressView extends MvpView {

}
