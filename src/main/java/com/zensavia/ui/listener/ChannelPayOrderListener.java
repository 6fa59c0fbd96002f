/*
 * Callbacks for a channel pay order: switch pay, success with custom data, or a failure code.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.model.CustomData;

public interface ChannelPayOrderListener {

    void onSwitchPay();

    void onSuccess(CustomData customData);

    void onFailed(int code, String msg);
}
