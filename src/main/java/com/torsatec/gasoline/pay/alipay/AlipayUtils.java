package com.torsatec.gasoline.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.torsatec.gasoline.model.account.entity.FinshEntity;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Pays an order with the Alipay SDK. The result comes back to the screens as a FinshEntity with form
 * "alipay" and value the SDK's resultStatus ("9000" paid, "8000" being confirmed, anything else failed),
 * delivered to their onEventMainThread.
 */
public class AlipayUtils {
    private Activity mActivity;

    public AlipayUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * orderInfo is the signed order string from the server. payV2 blocks until the payment ends, so it runs
     * off the main thread.
     */
    public void alipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                FinshEntity entity = new FinshEntity();
                entity.form = "alipay";
                entity.value = result.get("resultStatus");
                EventBus.getDefault().post(entity);
            }
        }).start();
    }
}
