/*
 * Base fields plus an int type, 0 unless set; DkDefault passes 1 for logout and 2 for an account
 * switch.
 */
package com.zensavia.ui.bean.http.logout;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class LogoutRequestBean extends BaseRequestBean {

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
