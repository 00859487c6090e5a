/*
 * Entry screen the payment SDK opens with its result. handleIntent passes the launching intent to
 * the SDK with this activity as handler, and the activity finishes straight away. Only pay
 * responses are forwarded, as a FinshEntity on the default EventBus.
 */
package com.torsatec.gasoline.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsatec.gasoline.model.account.entity.FinshEntity;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果回调: 微信打开本页并带回支付结果, 以 FinshEntity (form "wx", code 为结果码) 发给订单页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            FinshEntity entity = new FinshEntity();
            entity.form = "wx";
            // The SDK's result code is passed through unchanged for subscribers to interpret.
            entity.code = resp.errCode;
            EventBus.getDefault().post(entity);
        }
    }
}
