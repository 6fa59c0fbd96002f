/*
 * Posted by ChannelPayQueryCallback after the chosen delay. When run, it logs the attempt and
 * calls channelPayQuery again with the same activity, request bean, listeners and retryCount + 1.
 */
package com.zensavia.ui.http2;

import com.zensavia.sdk.utils.SdkLogUtils;

final class ChannelPayQueryRetryTask implements Runnable {
    final ChannelPayQueryCallback owner;
    final int delay;

    ChannelPayQueryRetryTask(ChannelPayQueryCallback owner, int delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public void run() {
        SdkLogUtils.i("HttpRequestApi", "channelPayQuery retry：" + owner.retryCount + " " + delay);
        HttpRequestApi.channelPayQuery(owner.activity, owner.bean, owner.callback, owner.retryCount + 1, owner.listener);
    }
}
