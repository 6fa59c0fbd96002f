/*
 * Methods that page JavaScript can call through the WebView bridge, each turning a page request
 * into an action on the hosting activity or a helper. Each entry point first returns when the
 * activity is null or its input fails a check. Then, except for dkSetWebTitle's missing log line
 * and dkIsInstallApp's missing throttle, each logs the call and drops it when
 * CommonHelper.isFastDoubleClick reports a repeat. payMode, fixed at construction, changes only
 * dkClosePage. Calls that end the session or switch accounts go through DkDefault and then finish
 * the activity.
 */
package com.zensavia.ui.helper.jsbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.data.AccountStore;
import com.zensavia.ui.activity.BaseActivity;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.http2.HttpRequest;

/**
 * 功能描述：Web js通信處理類
 * <p>
 */
public final class WebJsBridge {

    private Activity activity;
    /**
     * -1 is the normal mode and 1 is pay mode; only dkClosePage reads it.
     */
    private int payMode = -1;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    public WebJsBridge(Activity activity, byte mode) {
        this.activity = activity;
        // The mode argument is not read, so any call through this constructor puts the bridge in
        // pay mode (1).
        this.payMode = 1;
    }

    @JavascriptInterface
    public void dkUpdatePassword(String account, String passWord) {
        SdkLogUtils.i("JsForWebHelper", "dkUpdatePassword");
        if (activity == null
                || TextUtils.isEmpty(account)
                || TextUtils.isEmpty(passWord)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // An existing entry is removed before saving so the new password replaces it; a new
        // account is simply saved.
        if (!AccountStore.getInstance(activity).hasAccount(account)) {
            AccountStore.getInstance(activity).saveAccount(account, passWord);
        } else {
            AccountStore.getInstance(activity).removeAccount(account);
            AccountStore.getInstance(activity).saveAccount(account, passWord);
        }
        // Set on both paths, whether the account was new or replaced.
        DkLoginActivity.isUpdatePassword = true;
    }

    @JavascriptInterface
    public void dkOpenQQGroup(String groupId) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenQQGroup：" + groupId);
        if (activity == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        CommonHelper.openQQGroup(activity, groupId);
    }

    @JavascriptInterface
    public void dkTokenError() {
        SdkLogUtils.i("JsForWebHelper", "dkTokenError");
        if (activity == null) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // Logs out through DkDefault before closing the page, the same steps as dkLogout.
        DkDefault.logout();
        activity.finish();
    }

    @JavascriptInterface
    public void dkPayOrderId(String orderId) {
        SdkLogUtils.i("JsForWebHelper", "dkPayOrderId：" + orderId);
        if (activity == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // Only a DkWebPayActivity host receives the order id; with any other host the call does
        // nothing once the checks pass.
        if (activity instanceof DkWebPayActivity) {
            ((DkWebPayActivity) activity).payOrderId(orderId);
        }
    }

    @JavascriptInterface
    public void dkClosePage() {
        SdkLogUtils.i("JsForWebHelper", "dkClosePage");
        if (activity == null) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        SdkLogUtils.i("JsForWebHelper", "dkClosePage:" + payMode + "Activity:" + activity);
        // Example: a bridge built with the two-argument constructor on a DkWebPayActivity queries
        // the order and leaves the page open, while a one-argument bridge finishes the activity.
        if (payMode == 1) {
            if (activity instanceof DkWebPayActivity) {
                ((DkWebPayActivity) activity).queryOrder();
            }
        } else {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void dkSwitchAccount() {
        SdkLogUtils.i("JsForWebHelper", "dkSwitchAccount");
        if (activity == null) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // The account switch is started before the page closes, so the web page is gone once the
        // switch proceeds.
        DkDefault.switchAccount();
        activity.finish();
    }

    @JavascriptInterface
    public void dkLogout() {
        SdkLogUtils.i("JsForWebHelper", "dkLogout");
        if (activity == null) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        DkDefault.logout();
        activity.finish();
    }

    @JavascriptInterface
    public void dkCopyText(String copyText) {
        SdkLogUtils.i("JsForWebHelper", "dkCopyText：" + copyText);
        if (activity == null || TextUtils.isEmpty(copyText)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        CommonHelper.copyText(activity, copyText);
    }

    @JavascriptInterface
    public void dkToast(String text) {
        SdkLogUtils.i("JsForWebHelper", "dkToast：" + text);
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        ToastHelper.l(text);
    }

    @JavascriptInterface
    public void dkOpenBrowser(String url) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenBrowser：" + url);
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        CommonHelper.openBrowser(activity, url, true);
    }

    @JavascriptInterface
    public void dkOpenQQ(String qqId) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenQQ：" + qqId);
        if (activity == null || TextUtils.isEmpty(qqId)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        CommonHelper.openQQ(activity, qqId);
    }

    @JavascriptInterface
    public void dkSetWebTitle(String title) {
        // Unlike the other entry points, this one writes no log before its checks.
        if (activity == null || TextUtils.isEmpty(title)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // The title is set only when the host extends BaseActivity; otherwise the call has no
        // effect.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitle(title);
        }
    }

    @JavascriptInterface
    public void dkOpenWebPage(String url, boolean hideTitle, boolean hideClose) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenWebPage：" + url + " " + hideTitle + " " + hideClose);
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // Builds the query params by serializing a fresh WebRequestBean to JSON, wrapping it with
        // the url in an HttpRequest and taking that request's params. The page then opens in a new
        // DkWebActivity with an empty title and the two hide flags passed through.
        String params = CommonHelper.getUrlObjectParams(
                new HttpRequest(url, GsonUtils.getGson().toJson(new WebRequestBean()))
                .getHttpParams().getParams());
        DkWebActivity.openActivity(activity, url, "", params, hideTitle, hideClose);
    }

    @JavascriptInterface
    public void dkUpgradeVersion(
            String version,
            String description,
            String title,
            String packageSize,
            int code,
            boolean isForce) {
        SdkLogUtils.i("JsForWebHelper", "dkUpgradeVersion：" + version + " " + description + " " + title + " " + packageSize + " " + code + " " + isForce);
        // A code of -1 means no upgrade. The text fields are not checked, so empty strings still
        // open the tips screen.
        if (activity == null || code == -1) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        UpgradeInfoBean infoBean = new UpgradeInfoBean(version, description, title, packageSize, isForce, code);
        DkTipsActivity.openActivity(activity, infoBean, false, "");
    }

    @JavascriptInterface
    public void dkCallPhone(String mobile) {
        SdkLogUtils.i("JsForWebHelper", "dkCallPhone：" + mobile);
        if (activity == null || TextUtils.isEmpty(mobile)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        CommonHelper.callDial(activity, mobile);
    }

    @JavascriptInterface
    public boolean dkIsInstallApp(String packageName) {
        SdkLogUtils.i("JsForWebHelper", "dkIsInstallApp：" + packageName);
        // Returns false for a null activity or an empty package name. This query has no
        // double-click check, so repeated calls each get an answer.
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        return CommonHelper.isInstallApp(activity, packageName);
    }

}
