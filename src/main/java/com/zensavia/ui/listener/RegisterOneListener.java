/*
 * Callbacks for a one-step registration: its result bean, or a failure code and message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.register.RegisterOneResultBean;

public interface RegisterOneListener {

    void onSuccess(RegisterOneResultBean resultBean);

    void onFailed(int code, String msg);
}
