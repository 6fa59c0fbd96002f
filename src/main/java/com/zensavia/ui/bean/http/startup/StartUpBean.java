/*
 * Request bean adding one string field, open_cnt, set by its setter, to BaseRequestBean's fields.
 */
package com.zensavia.ui.bean.http.startup;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class StartUpBean extends BaseRequestBean {

    private String open_cnt;

    public void setOpen_cnt(String open_cnt) {
        this.open_cnt = open_cnt;
    }
}
