package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.http.login.LoginRequestBean;

/**
 * Registering by name sends what a login sends: the username and password.
 */
public class RegisterUserNameRequestBean extends LoginRequestBean {
}
