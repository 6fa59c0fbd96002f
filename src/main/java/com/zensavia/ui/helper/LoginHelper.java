/*
 * Keeps the login token and two user ids under fixed SpHelper keys; login state is judged by the
 * token alone, and clearing removes all three keys.
 */
package com.zensavia.ui.helper;

import android.text.TextUtils;

/**
 * The login state: the user's token and ids, stored with SpHelper.
 */
public class LoginHelper {

    public static void saveUserToken(String token) {
        SpHelper.putString("USER_TOKEN", token);
    }

    public static String getUserToken() {
        return SpHelper.getString("USER_TOKEN", "");
    }

    public static void saveUserId(String userId) {
        SpHelper.putString("USER_ID", userId);
    }

    public static void saveUserMemId(String memId) {
        SpHelper.putString("USER_MEM_ID", memId);
    }

    public static boolean isLogin() {
        // An empty token counts as logged out, the same as none saved.
        return !TextUtils.isEmpty(getUserToken());
    }

    public static void clearLogin() {
        SpHelper.remove("USER_TOKEN");
        SpHelper.remove("USER_ID");
        SpHelper.remove("USER_MEM_ID");
    }
}
