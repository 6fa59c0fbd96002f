/*
 * Request bean that adds one CustomRoleInfoBean, set through setRoleinfo, to the fields
 * BaseRequestBean already carries.
 */
package com.zensavia.ui.bean.http.roleinfo;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class UproleinfoRequestBean extends BaseRequestBean {

    private CustomRoleInfoBean roleinfo;

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
