package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.ui.http2.HttpRequestApi;
import com.zensavia.ui.listener.LogoutListener;

/**
 * Logout and account switch: the server is told, the login cleared, and every game callback gets
 * onLogout.
 */
public class DkDefault {

    public static void logout() {
        logout(1);
    }

    public static void switchAccount() {
        logout(2);
    }

    private static void logout(int type) {
        HttpRequestApi.logout(Sdk.getInstance().getActivity(), type, new LogoutListener() {
            @Override
            public void onLogout() {
                for (DkResultCallback callback : Sdk.getInstance().getDkResultCallback()) {
                    callback.onLogout();
                }
            }
        }, null);
    }
}
