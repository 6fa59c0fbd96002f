/*
 * Request bean that adds a mobile number and an SMS type, both plain strings set by their setters,
 * to BaseRequestBean's fields.
 */
package com.zensavia.ui.bean.http.sms;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class SmsSendRequestBean extends BaseRequestBean {

    private String mobile;
    private String smstype;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
