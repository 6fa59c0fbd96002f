/*
 * Handles the reply to one order query and turns it into polling. A status of "2" records
 * report_money for tracking, gives cpstatus to every registered DkResultCallback and passes the
 * result to onSuccess. Any other status posts a PayQueryRetryTask built with this callback and the
 * delay. A null body and the final unpaid reply both fail through onError, like transport errors.
 */
package com.zensavia.ui.http2;

import android.app.Activity;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.http2.callback.HttpResultCallback;
import com.zensavia.ui.listener.PayQueryListener;
import com.lookballs.request.listener.OnHttpListener;

final class PayQueryCallback extends HttpResultCallback<QueryOrderResultBean> {
    /**
     * These fields keep the order id, activity and listeners for the next poll; retryCount is the
     * number of polls made before this one.
     */
    final PayQueryListener callback;
    final int retryCount;
    final Activity activity;
    final String orderId;
    final OnHttpListener listener;

    /**
     * onHttpListener goes to the base class and listener is kept for the next poll; payQuery
     * passes the same object for both.
     */
    PayQueryCallback(String url, String authkey, OnHttpListener onHttpListener, PayQueryListener callback, int retryCount, Activity activity, String orderId, OnHttpListener listener) {
        super(url, authkey, onHttpListener);
        this.callback = callback;
        this.retryCount = retryCount;
        this.activity = activity;
        this.orderId = orderId;
        this.listener = listener;
    }

    @Override
    public void onError(int errcode, Exception e) {
        super.onError(errcode, e);
        callback.onFailed(errcode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "payQuery onFailed");
    }

    @Override
    public void onSucceedResult(QueryOrderResultBean resultBean) {
        super.onSucceedResult(resultBean);
        if (resultBean != null) {
            if ("2".equals(resultBean.getStatus())) {
                Sdk.getInstance().setTrackConfigInfo("report_money", resultBean.getReport_money());
                CustomData customData = new CustomData();
                customData.put("cpstatus", resultBean.getCpstatus());
                SdkLogUtils.i("HttpRequestApi", "订单发货状态：" + resultBean.getCpstatus());
                if (Sdk.getInstance().getDkResultCallback() != null) {
                    for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                        dkResultCallback.extendMethod(customData);
                    }
                }
                // onSuccess receives the full result bean, and runs only after every registered
                // DkResultCallback has seen cpstatus.
                callback.onSuccess(resultBean);
                SdkLogUtils.i("HttpRequestApi", "payQuery onSuccess");
            } else {
                // Starting from retryCount 0, unpaid replies wait 1000, 2000 and 3000 ms, and the
                // fourth unpaid reply fails with -106 through this class's onError. retryCount
                // must stay within 0 to 3 to index RETRY_DELAYS.
                if (retryCount == 3) {
                    onError(-106, new Exception("支付失败"));
                } else {
                    int delay = HttpRequestApi.RETRY_DELAYS[retryCount];
                    SdkHandlerUtils.postDelayed(new PayQueryRetryTask(this, delay), delay);
                }
            }
        } else {
            onError(-104, new Exception("数据为空"));
        }
    }
}
