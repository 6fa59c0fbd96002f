package com.zensavia.ui.bean.base;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.OaidHelper;

/**
 * The fields every request carries, read when the bean is made.
 */
public class BaseRequestBean {

    private String app_id = SdkConstants.DK_APPID;
    private String user_token = LoginHelper.getUserToken();
    private String oaid = OaidHelper.getOaid();
}
