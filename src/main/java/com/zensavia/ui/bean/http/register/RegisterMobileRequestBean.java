/*
 * Base fields plus mobile, password, SMS code and SMS type, all strings. Each stays null unless
 * its setter runs, and a default Gson leaves null fields out of the JSON.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class RegisterMobileRequestBean extends BaseRequestBean {

    private String mobile;
    private String password;
    private String smscode;
    private String smstype;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
