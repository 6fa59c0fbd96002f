/*
 * Callbacks for a user online report: the result bean, or a failure code and message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.online.OnlineResultBean;

public interface UserOnlineListener {

    void onUserOnline(OnlineResultBean resultBean);

    void onFailed(int code, String msg);
}
