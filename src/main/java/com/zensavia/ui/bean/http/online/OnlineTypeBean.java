/*
 * Base fields plus a string online, null until setOnline is called.
 */
package com.zensavia.ui.bean.http.online;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class OnlineTypeBean extends BaseRequestBean {

    private String online;

    public void setOnline(String online) {
        this.online = online;
    }
}
