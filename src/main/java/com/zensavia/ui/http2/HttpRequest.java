package com.zensavia.ui.http2;

import com.lookballs.request.mode.HttpParams;
import com.zensavia.sdk.utils.SdkUtils;

/**
 * The form every server call posts: data is the request bean as JSON, authkey a fresh random key.
 */
public final class HttpRequest {

    private final String authkey = SdkUtils.createNumberRandom(16);
    private final HttpParams httpParams = new HttpParams();

    public HttpRequest(String url, String json) {
        httpParams.put("data", json);
        httpParams.put("authkey", authkey);
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }

    public String getAuthkey() {
        return authkey;
    }
}
