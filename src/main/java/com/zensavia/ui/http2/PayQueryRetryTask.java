package com.zensavia.ui.http2;

import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * Delayed step of the order polling; delay is kept only for the log line.
 */
final class PayQueryRetryTask implements Runnable {
    final PayQueryCallback owner;
    final int delay;

    PayQueryRetryTask(PayQueryCallback owner, int delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public void run() {
        SdkLogUtils.i("HttpRequestApi", "payQuery retry：" + owner.retryCount + " " + delay);
        HttpRequestApi.payQuery(owner.activity, owner.orderId, owner.callback, owner.retryCount + 1, owner.listener);
    }
}
