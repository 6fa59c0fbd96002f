/*
 * Callbacks for an order query: the order result, or a failure code and message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;

public interface PayQueryListener {

    void onSuccess(QueryOrderResultBean resultBean);

    void onFailed(int code, String msg);
}
