package com.zensavia.sdk.constant;

import com.zensavia.ui.bean.http.UpgradeInfoBean;

/**
 * The SDK's settings. The game sets them before the first screen starts; the server calls fill in
 * the ones below DK_APPID from the login and register answers.
 */
public class SdkConstants {

    public static long SDK_SPLASH_DELAYED_TIME = 1000L;
    /**
     * Permissions checked on the first screens, split at "|".
     */
    public static String SDK_PERMISSION = "android.permission.READ_PHONE_STATE|android.permission.WRITE_EXTERNAL_STORAGE";
    public static String SDK_PERMISSION_NAME = "电话、存储";
    public static boolean SDK_PERMISSION_IGNORE = false;
    public static boolean SDK_SPLASH_SHOW_LAYOUT = true;
    public static boolean SDK_SPLASH_OPEN_PERMISSION = false;
    public static boolean SDK_SHOW_AGREE_AGREEMENT = true;
    public static boolean SDK_TEST = false;
    public static String SDK_BASE_URL = "https://api.sdk.example/";
    public static String SDK_BASE_SUFFIX_URL = "v3/";
    /**
     * The log server that HttpApi's game, event and action log URLs build on.
     */
    public static String SDK_LOG_URL = "https://glog.sdk.example/";
    public static String DK_APPID = "";

    public static UpgradeInfoBean upgradeInfo;
    public static String noticeInfo;
    public static int online;
    public static String isShowIdcardClose;
    public static String isOpenEventReport;
    public static String eid;
    public static String userfrom = "";
    public static String isUnderAgeEnterGame;
}
