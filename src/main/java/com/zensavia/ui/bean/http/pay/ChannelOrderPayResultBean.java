/*
 * Adds order_id and order_json_data to the channel status; nothing here assigns them, so only
 * reflection fills them.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseResultBean;

public class ChannelOrderPayResultBean extends ChannelBaseResultBean {

    private String order_id;
    private String order_json_data;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_json_data() {
        return order_json_data;
    }
}
