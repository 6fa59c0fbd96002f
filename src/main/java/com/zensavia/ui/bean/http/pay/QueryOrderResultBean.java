/*
 * Three string fields, the money included, with no setters; they stay null unless filled by
 * reflection, as Gson does.
 */
package com.zensavia.ui.bean.http.pay;

public class QueryOrderResultBean {

    private String status;
    private String report_money;
    private String cpstatus;

    public String getStatus() {
        return status;
    }

    public String getReport_money() {
        return report_money;
    }

    public String getCpstatus() {
        return cpstatus;
    }
}
