/*
 * Callbacks for a login: name, password and result on success, or a failure code.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.login.LoginResultBean;

public interface LoginListener {

    void onSuccess(String name, String pwd, LoginResultBean resultBean);

    void onFailed(int code, String msg);
}
