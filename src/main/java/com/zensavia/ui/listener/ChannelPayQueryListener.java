/*
 * Callbacks for a channel payment check: paid, or failed with code and message.
 */
package com.zensavia.ui.listener;

public interface ChannelPayQueryListener {

    void onPaid();

    void onFailed(int code, String msg);
}
