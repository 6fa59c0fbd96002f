package com.zensavia.sdk.utils;

import android.app.Activity;
import android.os.Process;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activities that are open, tracked by SdkApplication, so that the app can be ended whole.
 */
public class SdkAppManagerUtils {

    private static final SdkAppManagerUtils appManager = new SdkAppManagerUtils();

    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static SdkAppManagerUtils getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity, then ends the app's process.
     */
    public void exitApp() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
        Process.killProcess(Process.myPid());
    }
}
