/*
 * Public fields with no logic, given to each DkResultCallback.onLoginSuccess by
 * ResultListenerHelper.loginSuccess; whoever builds it sets the fields.
 */
package com.zensavia.sdk.core.model.result;

/**
 * The logged-in user as handed to the game.
 */
public class UserInfo {
    public String userToken;
    public String userId;
    public boolean isLoginMode;
    public boolean isBindingMobile;
    public String idcard;
    public long onlineDuration;
    public String userfrom;
    public String nickname;
    public String portrait;
    public String sex;
    public String city;
    public String province;
    public String country;
    public String birthdate;
}
