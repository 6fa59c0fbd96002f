/*
 * Wraps each SDK backend endpoint in a static method. Most methods build a request bean, turn it
 * into JSON with Gson inside an HttpRequest that also supplies the auth key, and POST it through
 * OkHttpRequest. An HttpResultCallback subclass then maps the reply onto the caller's listener:
 * onFailed for errors and an endpoint-specific method for success. The three log reporters post
 * plain params with no callback. Login and register results pass through dealLoginSuccess or
 * dealRegisterSuccess into buildUserInfo and saveLoginState. These fill the static cachedUserInfo
 * and the SdkConstants flags that reportUserOnline and queryUserInfo read later.
 */
package com.zensavia.ui.http2;

import android.app.Activity;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.SdkStatusHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.bean.http.login.LoginRequestBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.login.ThirdLoginRequestBean;
import com.zensavia.ui.bean.http.logout.LogoutRequestBean;
import com.zensavia.ui.bean.http.logout.LogoutResultBean;
import com.zensavia.ui.bean.http.online.OnlineGameBean;
import com.zensavia.ui.bean.http.online.OnlineRequestBean;
import com.zensavia.ui.bean.http.online.OnlineResultBean;
import com.zensavia.ui.bean.http.online.OnlineTypeBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayResultBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.queryuserinfo.QueryUserInfoResultBean;
import com.zensavia.ui.bean.http.register.RegisterMobileRequestBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.bean.http.register.RegisterUserNameRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.bean.http.roleinfo.UproleinfoRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendResultBean;
import com.zensavia.ui.bean.http.startup.StartUpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.http2.callback.HttpResultCallback;
import com.zensavia.ui.listener.BindingMobileStatusListener;
import com.zensavia.ui.listener.ChannelLoginVerifyListener;
import com.zensavia.ui.listener.ChannelPayOrderListener;
import com.zensavia.ui.listener.ChannelPayQueryListener;
import com.zensavia.ui.listener.GameOnlineListener;
import com.zensavia.ui.listener.LoginListener;
import com.zensavia.ui.listener.LogoutListener;
import com.zensavia.ui.listener.PayQueryListener;
import com.zensavia.ui.listener.QueryUserInfoListener;
import com.zensavia.ui.listener.RegisterListener;
import com.zensavia.ui.listener.RegisterOneListener;
import com.zensavia.ui.listener.RoleInfoListener;
import com.zensavia.ui.listener.SmsSendListener;
import com.zensavia.ui.listener.StartupListener;
import com.zensavia.ui.listener.UserOnlineListener;
import com.lookballs.request.OkHttpRequest;
import com.lookballs.request.listener.OnHttpListener;
import com.lookballs.request.mode.HttpParams;

public final class HttpRequestApi {

    /**
     * Waits in milliseconds between status polls in ChannelPayQueryCallback and PayQueryCallback,
     * indexed by retry count 0, 1 or 2. A count of 3 ends polling before this array is read.
     */
    static final int[] RETRY_DELAYS = {
            1000, 2000, 3000
    };

    /**
     * The most recent UserInfo made by buildUserInfo. queryUserInfo writes fresh idcard, mobile
     * and duration values into this same object, so any holder of the login UserInfo sees them. It
     * stays null until a login or register result has been handled.
     */
    private static UserInfo cachedUserInfo = null;

    /**
     * 提交cp服务器上报角色信息
     */
    public static void submitRoleInfo(final Activity activity, final CustomRoleInfoBean customRoleInfoBean, final RoleInfoListener callback, final OnHttpListener listener) {
        UproleinfoRequestBean requestBean = new UproleinfoRequestBean();
        requestBean.setRoleinfo(customRoleInfoBean);
        final String url = HttpApi.getUproleinfo();
        // HttpRequest turns the URL and JSON body into the posted params and the auth key. The
        // auth key and URL then go to the callback's constructor; every authenticated call below
        // follows this pattern.
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<String>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onFailed");
                    }

                    @Override
                    public void onSucceedResult(String resultBean) {
                        super.onSucceedResult(resultBean);
                        // The reply is typed as String and never examined, so any reply the base
                        // callback treats as success leads to onSubmitted.
                        callback.onSubmitted();
                        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onSuccess");
                    }
                });
    }

    /**
     * 上报SDK日志
     */
    public static void reportActionLog(final Activity activity, String sdkname, String actionname) {
        // app_id goes in the query string and the values go as params; no HttpRequest wraps them,
        // unlike the endpoint calls.
        String url = HttpApi.getActionLog() + "?app_id=" + SdkConstants.DK_APPID;
        HttpParams httpParams = new HttpParams();
        httpParams.put("sdkName", sdkname);
        httpParams.put("actionName", actionname);
        // other carries a fresh BaseRequestBean as JSON, the same as in the other two log
        // reporters.
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        // async(null) gives no callback and no retry is set, so the outcome is ignored; the log
        // line below runs as soon as the post is dispatched.
        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportActionLog");
    }

    /**
     * Same fire-and-forget shape as reportActionLog, sent to the game log endpoint with four
     * string fields put as given.
     */
    public static void reportErrorLog(final Activity activity, String errorMsg, String errorCode, String remarks, String requestUrl) {
        String url = HttpApi.getGameLog() + "?app_id=" + SdkConstants.DK_APPID;
        HttpParams httpParams = new HttpParams();
        httpParams.put("errorMsg", errorMsg);
        httpParams.put("errorCode", errorCode);
        httpParams.put("remarks", remarks);
        httpParams.put("requestUrl", requestUrl);
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportErrorLog");
    }

    /**
     * Posts one event name with the same app_id and other fields as the other reporters, and
     * ignores the reply.
     */
    public static void reportEventLog(final Activity activity, String eventname) {
        String url = HttpApi.getEventLog() + "?app_id=" + SdkConstants.DK_APPID;
        HttpParams httpParams = new HttpParams();
        httpParams.put("eventName", eventname);
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportEventLog");
    }

    /**
     * 上报游戏时间
     */
    public static void reportGameOnline(final Activity activity, String gametime, final GameOnlineListener callback, final OnHttpListener listener) {
        // When no one is logged in, nothing is sent and the listener gets no call, only a log
        // line.
        if (LoginHelper.isLogin()) {
            OnlineRequestBean onlineRequestBean = new OnlineRequestBean();
            onlineRequestBean.setPlayTime(gametime);
            final String url = HttpApi.getGameTime();
            final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(onlineRequestBean));
            SdkLogUtils.i("HttpRequestApi", "reportGameOnline：" + gametime);
            OkHttpRequest.post(activity)
                    .url(url)
                    .params(request.getHttpParams())
                    .async(new HttpResultCallback<OnlineGameBean>(url, request.getAuthkey(), listener) {
                        @Override
                        public void onError(int errcode, Exception e) {
                            super.onError(errcode, e);
                            callback.onFailed(errcode, e.getMessage());
                            SdkLogUtils.i("HttpRequestApi", "reportGameOnline onFailed");
                        }

                        @Override
                        public void onSucceedResult(OnlineGameBean resultBean) {
                            super.onSucceedResult(resultBean);
                            // A null body calls neither listener method, unlike submitStartup,
                            // which turns a null body into error -104.
                            if (resultBean != null) {
                                callback.onGameOnline(resultBean);
                                SdkLogUtils.i("HttpRequestApi", "reportGameOnline onSucceedResult");
                            }
                        }
                    });
        } else {
            SdkLogUtils.i("HttpRequestApi", "reportGameOnline is not login");
        }
    }

    /**
     * 上报是否在线
     */
    public static void reportUserOnline(Activity activity, String online, final UserOnlineListener callback, final OnHttpListener listener) {
        if (LoginHelper.isLogin()) {
            // SdkConstants.online is written by saveLoginState from the last login or register
            // result. Only the value 1 enables this report; any other value logs and returns
            // without calling the listener.
            if (SdkConstants.online == 1) {
                OnlineTypeBean typeBean = new OnlineTypeBean();
                typeBean.setOnline(online);
                final String url = HttpApi.getOnline();
                final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(typeBean));
                SdkLogUtils.i("HttpRequestApi", "reportUserOnline：" + online);
                OkHttpRequest.post(activity)
                        .url(url)
                        .params(request.getHttpParams())
                        .async(new HttpResultCallback<OnlineResultBean>(url, request.getAuthkey(), listener) {
                            @Override
                            public void onError(int errcode, Exception e) {
                                super.onError(errcode, e);
                                callback.onFailed(errcode, e.getMessage());
                                SdkLogUtils.i("HttpRequestApi", "reportUserOnline onFailed");
                            }

                            @Override
                            public void onSucceedResult(OnlineResultBean resultBean) {
                                super.onSucceedResult(resultBean);
                                // As in reportGameOnline, a null body is dropped without telling
                                // the listener.
                                if (resultBean != null) {
                                    callback.onUserOnline(resultBean);
                                    SdkLogUtils.i("HttpRequestApi", "reportUserOnline onSucceedResult");
                                }
                            }
                        });
            } else {
                SdkLogUtils.i("HttpRequestApi", "reportUserOnline no report");
            }
        } else {
            SdkLogUtils.i("HttpRequestApi", "reportUserOnline is not login");
        }
    }

    /**
     * 提交启动信息
     */
    public static void submitStartup(final Activity activity, final StartupListener callback, final OnHttpListener listener) {
        StartUpBean startUpBean = new StartUpBean();
        // open_cnt is the count from CommonHelper.startupOpenCount, sent as a string.
        startUpBean.setOpen_cnt(String.valueOf(CommonHelper.startupOpenCount()));
        int startupStatus = SpHelper.getInteger("STARTUP_STATUS", 0);
        final String url = HttpApi.getStartup();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(startUpBean));
        SdkLogUtils.i("HttpRequestApi", "submitStartup：" + startupStatus);
        // STARTUP_STATUS is read with a default of 0 and sets the builder's retries. A stored 1
        // sends the request once; 0 or any other value allows two retries.
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .retry(startupStatus == 1 ? 0 : 2)
                .async(new HttpResultCallback<StartupResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitStartup onFailed");
                    }

                    @Override
                    public void onSucceedResult(StartupResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        if (resultBean != null) {
                            callback.onStartup(resultBean);
                            SdkLogUtils.i("HttpRequestApi", "submitStartup onSucceedResult");
                        } else {
                            // A null body is reported as -104 through this class's onError, so
                            // onFailed still fires.
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * 注销登录一些逻辑
     */
    public static void logout(final Activity activity, int type, final LogoutListener callback, final OnHttpListener listener) {
        LogoutRequestBean requestBean = new LogoutRequestBean();
        requestBean.setType(type);
        final String url = HttpApi.getLogout();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "logout");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<LogoutResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        // A failed logout request is only logged; onFailed is never called, and
                        // the listener has already been told of the logout.
                        super.onError(errcode, e);
                        SdkLogUtils.i("HttpRequestApi", "logout onFailed");
                    }

                    @Override
                    public void onSucceedResult(LogoutResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        SdkLogUtils.i("HttpRequestApi", "logout onSuccess");
                    }
                });
        // Runs right after the post is dispatched, without waiting for the server. Local login
        // data is cleared, the float view is hidden and onLogout is called, whatever the request's
        // outcome.
        LoginHelper.clearLogin();
        Sdk.getInstance().hiddenFloatView();
        callback.onLogout();
    }

    /**
     * 调用渠道支付
     */
    public static void channelPayOrder(Activity activity, final CustomData customData, ChannelOrderPayRequestBean requestBean, final ChannelPayOrderListener callback, final OnHttpListener listener) {
        final String url = HttpApi.getChannelPayFlag();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "channelPayOrder");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<ChannelOrderPayResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "channelPayOrder onFailed");
                    }

                    @Override
                    public void onSucceedResult(ChannelOrderPayResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        if (resultBean != null) {
                            // Status "1" calls onSwitchPay without checking the order id. Any
                            // other status, null included, needs a non-empty order_id or fails
                            // with -107.
                            if ("1".equals(resultBean.getStatus())) {
                                callback.onSwitchPay();
                                SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSwitchPay");
                            } else {
                                if (TextUtils.isEmpty(resultBean.getOrder_id())) {
                                    onError(-107, new Exception("参数错误"));
                                } else {
                                    // The order id, and order_json_data when non-empty, are
                                    // written into the caller's own CustomData, which is then
                                    // handed back to onSuccess. An empty order_json_data leaves
                                    // any value already under that key.
                                    customData.put("order_id", resultBean.getOrder_id());
                                    if (!TextUtils.isEmpty(resultBean.getOrder_json_data())) {
                                        customData.put("order_json_data", resultBean.getOrder_json_data());
                                    }
                                    callback.onSuccess(customData);
                                    SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSuccess");
                                }
                            }
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * 查询渠道订单是否发货
     */
    public static void channelPayQuery(Activity activity, QueryOrderRequestBean requestBean, final ChannelPayQueryListener callback, final int retryCount, final OnHttpListener listener) {
        final String url = HttpApi.getQueryChannelOrder();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "channelPayQuery");
        // retry(2) is the request builder's own retry for this single request, separate from the
        // status polling counted by retryCount. listener is passed twice: once to the base
        // callback, and once stored so the retry task can start the next poll with it.
        OkHttpRequest.post(activity).url(url).params(request.getHttpParams()).retry(2)
                .async(new ChannelPayQueryCallback(url, request.getAuthkey(), listener, callback, retryCount, activity, requestBean, listener));
    }

    /**
     * 获取注册信息
     */
    public static void getRegisterOne(Activity activity, final RegisterOneListener callback, final OnHttpListener listener) {
        // Sends only the base request fields. A non-null body goes straight to onSuccess; a null
        // one becomes -104.
        BaseRequestBean requestBean = new BaseRequestBean();
        final String url = HttpApi.getRegisterOne();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "getRegisterOne");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<RegisterOneResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "getRegisterOne onFailed");
                    }

                    @Override
                    public void onSucceedResult(RegisterOneResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        if (resultBean != null) {
                            callback.onSuccess(resultBean);
                            SdkLogUtils.i("HttpRequestApi", "getRegisterOne onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * 查询绑定手机状态
     */
    @Deprecated
    public static void getBindingMobileStatus(Activity activity, final BindingMobileStatusListener callback, final OnHttpListener listener) {
        BaseRequestBean requestBean = new BaseRequestBean();
        final String url = HttpApi.getBindingMobileStatus();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<String>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onFailed");
                    }

                    @Override
                    public void onSucceedResult(String resultBean) {
                        super.onSucceedResult(resultBean);
                        // The body is ignored; onQueried takes no argument and only signals that
                        // the call succeeded.
                        callback.onQueried();
                        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onSuccess");
                    }
                });
    }

    /**
     * 发起账号密码登录
     */
    public static void submitLogin(Activity activity, final String name, final String pwd, final LoginListener callback, final OnHttpListener listener) {
        LoginRequestBean requestBean = new LoginRequestBean();
        requestBean.setUsername(name);
        requestBean.setPassword(pwd);
        final String url = HttpApi.getLogin();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "submitLogin");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<LoginResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitLogin onFailed");
                    }

                    @Override
                    public void onSucceedResult(LoginResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        // A reply counts only when cp_user_token is non-empty; a body without it
                        // is reported as -104, the same as a null body. The typed name and
                        // password go back with the result.
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getCp_user_token())) {
                            callback.onSuccess(name, pwd, resultBean);
                            SdkLogUtils.i("HttpRequestApi", "submitLogin onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * 第三方授权登录
     */
    public static void submitChannelLogin(Activity activity, final CustomData customData, final LoginListener callback, final OnHttpListener listener) {
        ThirdLoginRequestBean requestBean = new ThirdLoginRequestBean();
        // Each of the twelve bean fields is read from customData under the key of the same name.
        requestBean.setOpenid(customData.getString("openid"));
        requestBean.setAccess_token(customData.getString("access_token"));
        requestBean.setUserfrom(customData.getString("userfrom"));
        requestBean.setExpires_date(customData.getString("expires_date"));
        requestBean.setChannel_json_data(customData.getString("channel_json_data"));
        requestBean.setNickname(customData.getString("nickname"));
        requestBean.setHead_img(customData.getString("head_img"));
        requestBean.setSex(customData.getString("sex"));
        requestBean.setCity(customData.getString("city"));
        requestBean.setProvince(customData.getString("province"));
        requestBean.setCountry(customData.getString("country"));
        requestBean.setYear(customData.getString("year"));
        final String url = HttpApi.getLoginChannel();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<LoginResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onFailed");
                    }

                    @Override
                    public void onSucceedResult(LoginResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getCp_user_token())) {
                            // A channel login has no local username or password, so empty strings
                            // take their place.
                            callback.onSuccess("", "", resultBean);
                            SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * 第三方登录验证
     */
    public static void submitChannelLoginVerify(Activity activity, final CustomData customData, final ChannelLoginVerifyListener callback, final OnHttpListener listener) {
        ChannelBaseRequestBean requestBean = new ChannelBaseRequestBean();
        // Only channel_json_data from customData is sent.
        requestBean.setChannel_json_data(customData.getString("channel_json_data"));
        final String url = HttpApi.getVerifyLoginChannel();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<ChannelBaseResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onFailed");
                    }

                    @Override
                    public void onSucceedResult(ChannelBaseResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        if (resultBean != null) {
                            // Status "1" passes the whole result to onVerified; any other status,
                            // null included, fails with -108.
                            if ("1".equals(resultBean.getStatus())) {
                                callback.onVerified(resultBean);
                                SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onSuccess");
                            } else {
                                onError(-108, new Exception("第三方登录验证失败"));
                            }
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * 查询用户实名认证和游戏时间
     */
    public static void queryUserInfo(final Activity activity, final QueryUserInfoListener callback, final OnHttpListener listener) {
        BaseRequestBean requestBean = new BaseRequestBean();
        final String url = HttpApi.getQueryUserInfo();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "queryUserInfo");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<QueryUserInfoResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "queryUserInfo onFailed");
                    }

                    @Override
                    public void onSucceedResult(QueryUserInfoResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        if (resultBean != null) {
                            // Reuses the UserInfo from the last login or register so its token and
                            // profile stay. Without one, a new UserInfo holds only the three
                            // fields set below.
                            UserInfo userInfo = cachedUserInfo != null ? cachedUserInfo : new UserInfo();
                            userInfo.idcard = resultBean.getIdcard();
                            // A mobile value of "1" means bound; any other value, null included,
                            // gives false.
                            userInfo.isBindingMobile = "1".equals(resultBean.getMobile());
                            userInfo.onlineDuration = resultBean.getOnlineDuration();
                            // Writes a global flag before the listener runs, so the listener
                            // already sees the new value.
                            SdkConstants.isUnderAgeEnterGame = resultBean.getUnderAgeEnterGame();
                            callback.onSuccess(userInfo);
                            SdkLogUtils.i("HttpRequestApi", "queryUserInfo onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * 发送短信
     */
    public static void sendSms(Activity activity, final String mobile, String smstype, final SmsSendListener callback, final OnHttpListener listener) {
        SmsSendRequestBean requestBean = new SmsSendRequestBean();
        requestBean.setMobile(mobile);
        requestBean.setSmstype(smstype);
        final String url = HttpApi.getSmsSend();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "sendSms");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<SmsSendResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "sendSms onFailed");
                    }

                    @Override
                    public void onSucceedResult(SmsSendResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        // Any non-null body counts as sent; its content is not read.
                        if (resultBean != null) {
                            callback.onSuccess();
                            SdkLogUtils.i("HttpRequestApi", "sendSms onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * 通过手机注册游戏
     */
    public static void submitRegisterMobile(Activity activity, final String mobile, final String password, String smscode, final RegisterListener callback, final OnHttpListener listener) {
        RegisterMobileRequestBean requestBean = new RegisterMobileRequestBean();
        requestBean.setMobile(mobile);
        requestBean.setPassword(password);
        requestBean.setSmscode(smscode);
        // smstype is fixed to "1" here, while sendSms takes it from the caller.
        requestBean.setSmstype("1");
        final String url = HttpApi.getRegisterMobile();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<RegisterResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onFailed");
                    }

                    @Override
                    public void onSucceedResult(RegisterResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getCp_user_token())) {
                            // The mobile number stands in as the account name and is returned with
                            // the chosen password.
                            callback.onSuccess(mobile, password, resultBean);
                            SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * 通过用户名注册游戏
     */
    public static void submitRegister(Activity activity, final String name, final String pwd, final RegisterListener callback, final OnHttpListener listener) {
        RegisterUserNameRequestBean requestBean = new RegisterUserNameRequestBean();
        requestBean.setUsername(name);
        // An empty or null pwd is replaced by SdkUtils.createNumberRandom(8), which the caller
        // gets back on success.
        final String password = TextUtils.isEmpty(pwd) ? SdkUtils.createNumberRandom(8) : pwd;
        requestBean.setPassword(password);
        final String url = HttpApi.getRegister();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "submitRegister");
        OkHttpRequest.post(activity)
                .url(url)
                .params(request.getHttpParams())
                .async(new HttpResultCallback<RegisterResultBean>(url, request.getAuthkey(), listener) {
                    @Override
                    public void onError(int errcode, Exception e) {
                        super.onError(errcode, e);
                        callback.onFailed(errcode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRegister onFailed");
                    }

                    @Override
                    public void onSucceedResult(RegisterResultBean resultBean) {
                        super.onSucceedResult(resultBean);
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getCp_user_token())) {
                            callback.onSuccess(name, password, resultBean);
                            SdkLogUtils.i("HttpRequestApi", "submitRegister onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * 轮询支付结果
     */
    public static void payQuery(Activity activity, String orderId, final PayQueryListener callback, final int retryCount, final OnHttpListener listener) {
        // Only the order id goes into the request. retryCount travels to PayQueryCallback, and the
        // builder's retry(2) is separate from that status polling.
        QueryOrderRequestBean requestBean = new QueryOrderRequestBean();
        requestBean.setOrder_id(orderId);
        final String url = HttpApi.getQueryorder();
        final HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "payQuery");
        // The order id is stored in PayQueryCallback so the polling can repeat the same query.
        OkHttpRequest.post(activity).url(url).params(request.getHttpParams()).retry(2)
                .async(new PayQueryCallback(url, request.getAuthkey(), listener, callback, retryCount, activity, orderId, listener));
    }

    /**
     * 服务器成功登录后做的一些事情
     */
    private static void saveLoginState(final UserInfo userInfo, String memberId, String mem_id, String eid, int online, String isShowIdcardClose, String isOpenEventReport) {
        // Persists the token, member id and mem_id, then notifies login listeners. loginSuccess
        // runs before the SdkConstants flags below are written, so anything it reads from those
        // fields still sees the previous values.
        LoginHelper.saveUserToken(userInfo.userToken);
        LoginHelper.saveUserId(memberId);
        LoginHelper.saveUserMemId(mem_id);
        ResultListenerHelper.loginSuccess(userInfo);
        // A tips screen opens when upgrade info exists, idcard is "0", or a notice is set. The 100
        // ms post defers the opening to the handler, and the Runnable rereads upgradeInfo,
        // noticeInfo and the current activity when it runs, not at this check.
        if (SdkConstants.upgradeInfo != null || "0".equals(userInfo.idcard) || !TextUtils.isEmpty(SdkConstants.noticeInfo)) {
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DkTipsActivity.openActivity(Sdk.getInstance().getActivity(), SdkConstants.upgradeInfo, "0".equals(userInfo.idcard), SdkConstants.noticeInfo);
                }
            }, 100L);
        }
        SdkStatusHelper.setStatus(SdkStatusHelper.Status.LOGIN_SUCCESS);
        SdkConstants.online = online;
        SdkConstants.isShowIdcardClose = isShowIdcardClose;
        SdkConstants.isOpenEventReport = isOpenEventReport;
        // The eid file and the preference write are handed to SdkThreadPoolUtils.executeFixPool.
        // An empty eid or isOpenEventReport skips its step, leaving the earlier SdkConstants.eid
        // or stored value in place.
        SdkThreadPoolUtils.executeFixPool(2, new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(eid)) {
                    SdkConstants.eid = eid;
                    SdkLogUtils.i("HttpRequestApi", "生成eid：" + eid);
                    CommonHelper.createEidFile(Sdk.getInstance().getApplication(), eid);
                }
                if (!TextUtils.isEmpty(isOpenEventReport)) {
                    // Stores the global SdkConstants.isOpenEventReport as read when the task runs;
                    // the assignment above set it from this call's value.
                    SpHelper.putString("OPEN_EVENT_REPORT", SdkConstants.isOpenEventReport);
                }
            }
        });
    }

    /**
     * 处理注册成功后的结果
     */
    public static void dealRegisterSuccess(RegisterResultBean resultBean) {
        // A register result builds a UserInfo with isLoginMode false and userfrom taken from
        // SdkConstants. Here the login state is saved before initAnti receives the report
        // interval.
        UserInfo userInfo = buildUserInfo(resultBean.getCp_user_token(), resultBean.getMem_id(), false, resultBean.getMobile(), resultBean.getIdcard(), resultBean.getOnlineDuration(), SdkConstants.userfrom);
        saveLoginState(userInfo, resultBean.getId(), resultBean.getMem_id(), resultBean.getEid(), resultBean.getOnline(), resultBean.getIsShowIdcardClose(), resultBean.getIsOpenEventReport());
        Sdk.getInstance().initAnti(resultBean.getReportInterval());
        SdkLogUtils.i("HttpRequestApi", "dealRegisterSuccess");
    }

    /**
     * 处理登录成功后的结果
     */
    public static void dealLoginSuccess(String userfrom, LoginResultBean resultBean) {
        // A login result sets isLoginMode true. buildUserInfo has already stored this object as
        // cachedUserInfo, so the profile fields set next reach the cache too. initAnti runs before
        // saveLoginState here, the reverse of dealRegisterSuccess.
        UserInfo userInfo = buildUserInfo(resultBean.getCp_user_token(), resultBean.getMem_id(), true, resultBean.getMobile(), resultBean.getIdcard(), resultBean.getOnlineDuration(), userfrom);
        userInfo.nickname = resultBean.getNickname();
        userInfo.portrait = resultBean.getPortrait();
        userInfo.sex = resultBean.getSex();
        userInfo.city = resultBean.getCity();
        userInfo.province = resultBean.getProvince();
        userInfo.country = resultBean.getCountry();
        userInfo.birthdate = resultBean.getYear();
        Sdk.getInstance().initAnti(resultBean.getReportInterval());
        saveLoginState(userInfo, resultBean.getId(), resultBean.getMem_id(), resultBean.getEid(), resultBean.getOnline(), resultBean.getIsShowIdcardClose(), resultBean.getIsOpenEventReport());
        SdkLogUtils.i("HttpRequestApi", "dealLoginSuccess");
    }

    private static UserInfo buildUserInfo(String cpusertoken, String id, boolean isloginmode, String mobile, String idcard, long onlineDuration, String userfrom) {
        UserInfo userInfo = new UserInfo();
        userInfo.userToken = cpusertoken;
        userInfo.userId = id;
        userInfo.isLoginMode = isloginmode;
        // A mobile value of "1" means bound, the same rule queryUserInfo uses.
        userInfo.isBindingMobile = "1".equals(mobile);
        userInfo.idcard = idcard;
        userInfo.onlineDuration = onlineDuration;
        // An empty or null userfrom falls back to SdkConstants.userfrom.
        if (!TextUtils.isEmpty(userfrom)) {
            userInfo.userfrom = userfrom;
        } else {
            userInfo.userfrom = SdkConstants.userfrom;
        }
        // Each call replaces the cache, so the latest login or register result is the one
        // queryUserInfo updates.
        cachedUserInfo = userInfo;
        return userInfo;
    }

}
