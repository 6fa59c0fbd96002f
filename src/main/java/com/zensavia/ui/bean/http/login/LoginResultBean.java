/*
 * A register answer plus profile fields; nothing here assigns them, so they stay null unless
 * filled by reflection, as Gson does from JSON.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.http.register.RegisterResultBean;

/**
 * A register answer with the profile fields of the account.
 */
public class LoginResultBean extends RegisterResultBean {

    /**
     * The names match ThirdLoginRequestBean's profile fields except portrait, which that request
     * calls head_img.
     */
    private String nickname;
    private String portrait;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String year;

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getYear() {
        return year;
    }
}
