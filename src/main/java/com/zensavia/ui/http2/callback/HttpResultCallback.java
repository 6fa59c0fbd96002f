/*
 * Turns an HTTP body into a typed result or an error code, then by default passes the raw body or
 * the exception to an optional listener. Subclasses override the two handlers and must fix T in
 * their own declaration, since parseData reads it from the generic superclass.
 */
package com.zensavia.ui.http2.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lookballs.request.listener.OnHttpListener;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the server's answer {"code", "msg", "data"}. Code 200 hands data on to onSucceedResult as
 * T (a String gets data's JSON text; no data gives null); any other code reaches onError with the
 * server's code and msg. A failed request reaches onError with NETWORK_ERROR, an answer that is not
 * of that form with PARSE_ERROR.
 */
public abstract class HttpResultCallback<T> implements OnHttpListener {

    public static final int SUCCESS = 200;
    public static final int NETWORK_ERROR = -101;
    public static final int PARSE_ERROR = -102;

    private final String url;
    private final String authkey;
    private final OnHttpListener listener;
    /**
     * Set before either handler runs so onSucceedResult can forward the raw text; each answer
     * overwrites it.
     */
    private String body;

    public HttpResultCallback(String url, String authkey, OnHttpListener listener) {
        this.url = url;
        this.authkey = authkey;
        this.listener = listener;
    }

    @Override
    public final void onSucceed(String body) {
        this.body = body;
        int code;
        String msg;
        T result;
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            code = json.get("code").getAsInt();
            // A missing or JSON-null msg becomes "", so the error built below never has a null
            // message.
            msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
            // Only code 200 parses data; if data cannot be read as T, the answer counts as a parse
            // error despite the 200.
            result = code == SUCCESS ? parseData(json.get("data")) : null;
        } catch (RuntimeException e) {
            onError(PARSE_ERROR, e);
            return;
        }
        // Handlers run outside the try, so an exception from a subclass handler is not turned into
        // PARSE_ERROR.
        if (code == SUCCESS) {
            onSucceedResult(result);
        } else {
            onError(code, new Exception(msg));
        }
    }

    @Override
    public final void onFail(Exception e) {
        onError(NETWORK_ERROR, e);
    }

    @SuppressWarnings("unchecked")
    private T parseData(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // For new HttpResultCallback<UserInfo>(...) {} the superclass is
        // HttpResultCallback<UserInfo>, so type is UserInfo; a raw subclass fails the cast, which
        // onSucceed reports as PARSE_ERROR.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) data.toString();
        }
        return GsonUtils.getGson().fromJson(data, type);
    }

    public void onError(int errcode, Exception e) {
        SdkLogUtils.i("HttpResultCallback", "onError " + errcode + " " + e.getMessage() + " url：" + url + " authkey：" + authkey);
        if (listener != null) {
            // Only the exception reaches the listener; errcode stays here.
            listener.onFail(e);
        }
    }

    public void onSucceedResult(T result) {
        SdkLogUtils.i("HttpResultCallback", "onSucceedResult url：" + url + " authkey：" + authkey);
        if (listener != null) {
            listener.onSucceed(body);
        }
    }
}
