package com.zensavia.ui.helper;

import android.content.Context;

import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.stubs.OaidService;

/**
 * Asks the phone's OAID service for the device's advertising id and stores it; every request
 * carries it (BaseRequestBean).
 */
public class OaidHelper {

    public static void init(Context context, boolean isTest) {
        String oaid = OaidService.getOaid(context);
        SpHelper.putString("OAID", oaid);
        if (isTest) {
            SdkLogUtils.i("OaidHelper", "oaid：" + oaid);
        }
    }

    public static String getOaid() {
        return SpHelper.getString("OAID", "");
    }
}
