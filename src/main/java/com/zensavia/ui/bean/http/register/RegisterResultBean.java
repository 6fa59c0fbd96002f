/*
 * The account answer after register, extended by LoginResultBean. No code here assigns its fields,
 * so strings stay null and numbers stay 0 unless filled by reflection, as Gson does from JSON.
 */
package com.zensavia.ui.bean.http.register;

public class RegisterResultBean {

    private String cp_user_token;
    private String mem_id;
    private String id;
    private String mobile;
    private String idcard;
    private long onlineDuration;
    /**
     * eid, online, isShowIdcardClose and isOpenEventReport share their names and types with
     * SdkConstants' fields.
     */
    private String eid;
    private int online;
    private String isShowIdcardClose;
    private String isOpenEventReport;
    /**
     * If this is handed to Sdk.initAnti, a value of 0 or less, which is the default, stops any
     * anti timer and starts none.
     */
    private int reportInterval;

    public String getCp_user_token() {
        return cp_user_token;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdcard() {
        return idcard;
    }

    public long getOnlineDuration() {
        return onlineDuration;
    }

    public String getEid() {
        return eid;
    }

    public int getOnline() {
        return online;
    }

    public String getIsShowIdcardClose() {
        return isShowIdcardClose;
    }

    public String getIsOpenEventReport() {
        return isOpenEventReport;
    }

    public int getReportInterval() {
        return reportInterval;
    }
}
