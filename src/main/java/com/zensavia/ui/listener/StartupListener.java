/*
 * Callbacks for the startup report: its result bean, or a failure code and message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.startup.StartupResultBean;

public interface StartupListener {

    void onStartup(StartupResultBean resultBean);

    void onFailed(int code, String msg);
}
