/*
 * Callbacks for a channel login check: the verified result, or a failure code and message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.base.ChannelBaseResultBean;

public interface ChannelLoginVerifyListener {

    void onVerified(ChannelBaseResultBean resultBean);

    void onFailed(int code, String msg);
}
