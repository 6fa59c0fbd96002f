/*
 * Callbacks for a game online report: the result bean, or a failure code and message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.online.OnlineGameBean;

public interface GameOnlineListener {

    void onGameOnline(OnlineGameBean resultBean);

    void onFailed(int code, String msg);
}
