/*
 * An answer with account details; nothing here assigns its fields, so the strings stay null and
 * onlineDuration stays 0 unless filled by reflection.
 */
package com.zensavia.ui.bean.http.queryuserinfo;

public class QueryUserInfoResultBean {

    private String idcard;
    private String mobile;
    private long onlineDuration;
    /**
     * This is a string, like SdkConstants.isUnderAgeEnterGame.
     */
    private String underAgeEnterGame;

    public String getIdcard() {
        return idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public long getOnlineDuration() {
        return onlineDuration;
    }

    public String getUnderAgeEnterGame() {
        return underAgeEnterGame;
    }
}
