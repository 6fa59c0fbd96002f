/*
 * Callbacks for sending an SMS: success, or a failure code and message.
 */
package com.zensavia.ui.listener;

public interface SmsSendListener {

    void onSuccess();

    void onFailed(int code, String msg);
}
