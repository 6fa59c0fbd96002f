/*
 * Callbacks for a registration: name, password and result on success, or a failure code and
 * message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.register.RegisterResultBean;

public interface RegisterListener {

    void onSuccess(String name, String pwd, RegisterResultBean resultBean);

    void onFailed(int code, String msg);
}
