/*
 * Builds the endpoint URLs the SDK calls by appending fixed paths to a prefix. Most endpoints take
 * their prefix from getRequestUrl, which returns requestUrl when it is non-empty and otherwise
 * SDK_BASE_URL followed by SDK_BASE_SUFFIX_URL. The three log endpoints build on SDK_LOG_URL
 * directly, and the custom action report returns one absolute URL. Paths are joined with no
 * separator, so the prefix must supply any slash between it and the path.
 */
package com.zensavia.ui.http;

import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;

public class HttpApi {

    /**
     * Example: with requestUrl empty, getLogin returns SDK_BASE_URL + SDK_BASE_SUFFIX_URL +
     * "user/login".
     */
    private static String getRequestUrl() {
        if (!TextUtils.isEmpty(requestUrl)) {
            return requestUrl;
        }
        return SdkConstants.SDK_BASE_URL + SdkConstants.SDK_BASE_SUFFIX_URL;
    }

    /**
     * Starts empty, so while it stays empty every prefix-based getter uses the constants.
     * TextUtils.isEmpty also treats null as empty.
     */
    private static String requestUrl = "";

    /**
     * The log URLs skip getRequestUrl, so requestUrl has no effect on them; all three share
     * SDK_LOG_URL and differ only in the last segment.
     */
    public static String getGameLog() {
        return SdkConstants.SDK_LOG_URL + "gamelog/";
    }

    public static String getEventLog() {
        return SdkConstants.SDK_LOG_URL + "eventlog/";
    }

    public static String getActionLog() {
        return SdkConstants.SDK_LOG_URL + "3sdk/";
    }

    public static String getOnline() {
        return getRequestUrl() + "user/online";
    }

    public static String getStartup() {
        return getRequestUrl() + "system/startup";
    }

    public static String getLogin() {
        return getRequestUrl() + "user/login";
    }

    public static String getAuthInfo() {
        return getRequestUrl() + "phone/config";
    }

    public static String getAuthLogin() {
        return getRequestUrl() + "phone/login";
    }

    public static String getRegisterMobile() {
        return getRequestUrl() + "user/registermobile";
    }

    public static String getSmsSend() {
        return getRequestUrl() + "sms/send";
    }

    public static String getRegisterOne() {
        return getRequestUrl() + "user/registerone";
    }

    public static String getRegister() {
        return getRequestUrl() + "user/register";
    }

    public static String getUproleinfo() {
        return getRequestUrl() + "user/uproleinfo";
    }

    public static String getLogout() {
        return getRequestUrl() + "user/logout";
    }

    public static String getQueryUserInfo() {
        return getRequestUrl() + "user/queryUserInfo";
    }

    /**
     * Marked deprecated, but still built from the same prefix as the active endpoints.
     */
    @Deprecated
    public static String getBindingMobileStatus() {
        return getRequestUrl() + "user/checkHasMobile";
    }

    @Deprecated
    public static String getSimulator() {
        return getRequestUrl() + "system/simulator";
    }

    public static String getQueryorder() {
        return getRequestUrl() + "pay/queryorder";
    }

    public static String getGameTime() {
        return getRequestUrl() + "user/upplaytime";
    }

    public static String getWebSdkPay() {
        return getRequestUrl() + "pay/sdkpay";
    }

    public static String getWebUser() {
        return getRequestUrl() + "web/user/index";
    }

    public static String getWebIdentify() {
        return getRequestUrl() + "web/indentify/index";
    }

    public static String getWebForgetpwd() {
        return getRequestUrl() + "web/forgetpwd/index";
    }

    public static String getWebCommon() {
        return getRequestUrl() + "web/common/index";
    }

    public static String getWebUserAgree() {
        return getRequestUrl() + "web/agreement";
    }

    public static String getWebPrivacyAgree() {
        return getRequestUrl() + "web/privacy";
    }

    public static String getVerifyLoginChannel() {
        return getRequestUrl() + "user/verifyloginchannel";
    }


    public static String getLoginChannel() {
        return getRequestUrl() + "user/loginchannel";
    }

    public static String getChannelPayFlag() {
        return getRequestUrl() + "pay/getchannelpayflag";
    }

    public static String getQueryChannelOrder() {
        return getRequestUrl() + "pay/querychannelorder";
    }

    /**
     * Ends at "user/" with no action segment, unlike the other user endpoints, which each name an
     * action.
     */
    public static String getSyncUserInfo() {
        return getRequestUrl() + "user/";
    }

    public static String getCustomActionReport() {
        // A fixed absolute URL that depends on neither requestUrl nor SdkConstants, so changing
        // either leaves it unchanged.
        return "https://eventlog.report.example/api/v7/user/customizeactionrepo";
    }

}
