package com.torsatec.gasoline.pay.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsatec.gasoline.model.account.entity.FinshEntity;
import com.torsatec.gasoline.model.account.entity.WXPayEntity;

import de.greenrobot.event.EventBus;

/**
 * Hands an order prepared by the server to the WeChat app for payment. WeChat reports the outcome to the
 * app's WXPayEntryActivity; when the request cannot reach WeChat (app missing, or sending refused) the
 * failure is posted here at once as a FinshEntity with form "wx" and code ERR_COMM (-1).
 */
public class WXPayUtils {
    private Activity mActivity;

    public WXPayUtils(Activity activity) {
        mActivity = activity;
    }

    public void startPayReq(WXPayEntity entity) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, entity.appid);
        api.registerApp(entity.appid);
        PayReq req = new PayReq();
        req.appId = entity.appid;
        req.partnerId = entity.partnerid;
        req.prepayId = entity.prepayid;
        req.nonceStr = entity.noncestr;
        req.timeStamp = entity.timestamp;
        req.packageValue = entity.packageValue;
        req.sign = entity.sign;
        req.extData = entity.attach;
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            FinshEntity finshEntity = new FinshEntity();
            finshEntity.form = "wx";
            finshEntity.code = BaseResp.ErrCode.ERR_COMM;
            EventBus.getDefault().post(finshEntity);
        }
    }
}
