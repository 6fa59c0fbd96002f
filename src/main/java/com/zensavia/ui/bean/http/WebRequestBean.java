package com.zensavia.ui.bean.http;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * The params every web page of the SDK is opened with.
 */
public class WebRequestBean extends BaseRequestBean {
}
