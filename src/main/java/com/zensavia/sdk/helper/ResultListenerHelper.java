/*
 * Gives a login to each registered DkResultCallback in list order; the copy-on-write list lets
 * callbacks change it during the loop.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.result.UserInfo;

public class ResultListenerHelper {

    public static void loginSuccess(UserInfo userInfo) {
        for (DkResultCallback callback : Sdk.getInstance().getDkResultCallback()) {
            callback.onLoginSuccess(userInfo);
        }
    }
}
