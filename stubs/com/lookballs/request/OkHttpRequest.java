/*
 * Stand-in for the HTTP library com.lookballs.request, which no registry serves, over OkHttp:
 * post(context).url(url).params(params).retry(n).async(listener) posts the form, tries n more
 * times when the network fails, and answers the listener (when there is one) on the main thread.
 */
package com.lookballs.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lookballs.request.listener.OnHttpListener;
import com.lookballs.request.mode.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpRequest {

    private static final OkHttpClient client = new OkHttpClient();

    private String url;
    private HttpParams params = new HttpParams();
    private int retry;

    public static OkHttpRequest post(Context context) {
        return new OkHttpRequest();
    }

    public OkHttpRequest url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequest params(HttpParams params) {
        this.params = params;
        return this;
    }

    public OkHttpRequest retry(int retry) {
        this.retry = retry;
        return this;
    }

    public void async(OnHttpListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(new Request.Builder().url(url).post(form.build()).build(), retry, listener);
    }

    private static void send(final Request request, final int retriesLeft, final OnHttpListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0) {
                    send(request, retriesLeft - 1, listener);
                } else {
                    answer(listener, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response closed = response) {
                    if (response.isSuccessful()) {
                        answer(listener, response.body().string(), null);
                    } else {
                        answer(listener, null, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    answer(listener, null, e);
                }
            }
        });
    }

    private static void answer(final OnHttpListener listener, final String body, final Exception e) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    listener.onSucceed(body);
                } else {
                    listener.onFail(e);
                }
            }
        });
    }
}
