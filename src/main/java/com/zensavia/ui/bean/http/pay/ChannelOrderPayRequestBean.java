/*
 * Adds nothing: it holds only the base fields and channel_json_data.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;

public class ChannelOrderPayRequestBean extends ChannelBaseRequestBean {
}
