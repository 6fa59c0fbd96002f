/*
 * Callbacks for a user info query: the UserInfo, or a failure code and message.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.model.result.UserInfo;

public interface QueryUserInfoListener {

    void onSuccess(UserInfo userInfo);

    void onFailed(int code, String msg);
}
