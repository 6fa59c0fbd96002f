package com.zensavia.sdk.core.callback;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;

/**
 * The game's callback: the game adds it to Sdk.getInstance().getDkResultCallback().
 */
public interface DkResultCallback {

    void extendMethod(CustomData customData);

    void onLoginSuccess(UserInfo userInfo);

    void onLogout();
}
