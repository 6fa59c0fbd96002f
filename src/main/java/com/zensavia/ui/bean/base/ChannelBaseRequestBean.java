/*
 * Adds one string, channel_json_data, to the base request fields.
 */
package com.zensavia.ui.bean.base;

public class ChannelBaseRequestBean extends BaseRequestBean {

    private String channel_json_data;

    public void setChannel_json_data(String channel_json_data) {
        this.channel_json_data = channel_json_data;
    }
}
