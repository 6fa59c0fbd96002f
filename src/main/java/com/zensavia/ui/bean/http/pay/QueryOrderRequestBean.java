/*
 * Base fields plus the order_id to look up, null until it is set.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class QueryOrderRequestBean extends BaseRequestBean {

    private String order_id;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
