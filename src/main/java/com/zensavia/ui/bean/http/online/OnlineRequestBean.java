/*
 * Base fields plus playTime, kept as a string and null until it is set.
 */
package com.zensavia.ui.bean.http.online;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class OnlineRequestBean extends BaseRequestBean {

    private String playTime;

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
}
