/*
 * Base for answers, with a status string that nothing here assigns.
 */
package com.zensavia.ui.bean.base;

public class ChannelBaseResultBean {

    private String status;

    public String getStatus() {
        return status;
    }
}
