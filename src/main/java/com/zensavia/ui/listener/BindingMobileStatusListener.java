/*
 * Callbacks for a mobile-binding status query: queried, or failed with code and message.
 */
package com.zensavia.ui.listener;

public interface BindingMobileStatusListener {

    void onQueried();

    void onFailed(int code, String msg);
}
