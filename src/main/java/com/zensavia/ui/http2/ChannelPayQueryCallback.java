/*
 * Handles the reply to one channel order query and turns it into polling. A status of "2" records
 * report_money for tracking, hands cpstatus to every registered DkResultCallback and then calls
 * onPaid. Any other status posts a ChannelPayQueryRetryTask that sends the same query again with
 * retryCount + 1. A null body and the final unpaid reply both go through onError, the same route
 * as transport errors.
 */
package com.zensavia.ui.http2;

import android.app.Activity;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.http2.callback.HttpResultCallback;
import com.zensavia.ui.listener.ChannelPayQueryListener;
import com.lookballs.request.listener.OnHttpListener;

final class ChannelPayQueryCallback extends HttpResultCallback<QueryOrderResultBean> {
    /**
     * These fields hold what channelPayQuery needs to rebuild the same request on the next poll;
     * retryCount is the number of polls made before this one.
     */
    final ChannelPayQueryListener callback;
    final int retryCount;
    final Activity activity;
    final QueryOrderRequestBean bean;
    final OnHttpListener listener;

    /**
     * onHttpListener goes to the base class and listener is kept for the next poll;
     * channelPayQuery passes the same object for both.
     */
    ChannelPayQueryCallback(String url, String authkey, OnHttpListener onHttpListener, ChannelPayQueryListener callback, int retryCount, Activity activity, QueryOrderRequestBean requestBean, OnHttpListener listener) {
        super(url, authkey, onHttpListener);
        this.callback = callback;
        this.retryCount = retryCount;
        this.activity = activity;
        this.bean = requestBean;
        this.listener = listener;
    }

    @Override
    public void onError(int errcode, Exception e) {
        super.onError(errcode, e);
        callback.onFailed(errcode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "channelPayQuery onFailed");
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
                // A null callback list is skipped, so onPaid still runs when nothing is
                // registered.
                if (Sdk.getInstance().getDkResultCallback() != null) {
                    for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                        dkResultCallback.extendMethod(customData);
                    }
                }
                callback.onPaid();
                SdkLogUtils.i("HttpRequestApi", "channelPayQuery onSuccess");
            } else {
                // Starting from retryCount 0, unpaid replies wait 1000, 2000 and 3000 ms, and the
                // fourth unpaid reply fails with -106. retryCount must stay within 0 to 3 to index
                // RETRY_DELAYS.
                if (retryCount == 3) {
                    // onError is this class's override, so -106 reaches super.onError and then
                    // callback.onFailed.
                    onError(-106, new Exception("支付失败"));
                } else {
                    int delay = HttpRequestApi.RETRY_DELAYS[retryCount];
                    SdkHandlerUtils.postDelayed(new ChannelPayQueryRetryTask(this, delay), delay);
                }
            }
        } else {
            onError(-104, new Exception("数据为空"));
        }
    }
}
