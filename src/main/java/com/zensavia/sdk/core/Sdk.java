package com.zensavia.sdk.core;

import android.app.Activity;
import android.app.Application;

import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.online.OnlineGameBean;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.http2.HttpRequestApi;
import com.zensavia.ui.listener.GameOnlineListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's state: the application and current activity (set by SdkApplication), the game's
 * callbacks and the anti-addiction timer.
 */
public final class Sdk {

    private static final Sdk instance = new Sdk();

    private Application application;
    private Activity activity;
    private final List<DkResultCallback> dkResultCallback = new CopyOnWriteArrayList<>();
    private final Map<String, String> trackConfigInfo = new HashMap<>();
    private Runnable antiTask;

    public static Sdk getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public List<DkResultCallback> getDkResultCallback() {
        return dkResultCallback;
    }

    public void setTrackConfigInfo(String key, String value) {
        trackConfigInfo.put(key, value);
    }

    public String getTrackConfigInfo(String key) {
        return trackConfigInfo.get(key);
    }

    /**
     * Starts the anti-addiction timer anew: while logged in, every reportInterval seconds the
     * seconds played since the last report are sent with reportGameOnline. It stops at logout.
     */
    public void initAnti(final int reportInterval) {
        SdkHandlerUtils.removeCallbacks(antiTask);
        antiTask = null;
        if (reportInterval <= 0) {
            return;
        }
        antiTask = new Runnable() {
            @Override
            public void run() {
                if (!LoginHelper.isLogin()) {
                    return;
                }
                HttpRequestApi.reportGameOnline(activity, String.valueOf(reportInterval), new GameOnlineListener() {
                    @Override
                    public void onGameOnline(OnlineGameBean resultBean) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        SdkLogUtils.i("Sdk", "initAnti report failed：" + code + " " + msg);
                    }
                }, null);
                SdkHandlerUtils.postDelayed(this, reportInterval * 1000L);
            }
        };
        SdkHandlerUtils.postDelayed(antiTask, reportInterval * 1000L);
    }

    /**
     * Nothing in this part of the SDK shows a float view, so there is none to hide.
     */
    public void hiddenFloatView() {
    }
}
