/*
 * Hands the Application to Sdk at startup and uses lifecycle callbacks to keep Sdk's current
 * activity and SdkAppManagerUtils' open-activity list in step with the screens. An activity is
 * recorded when created and again when resumed, so the last one resumed is current. On destroy it
 * leaves the list, and Sdk's current activity is cleared only if it is the one destroyed.
 */
package com.zensavia.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkAppManagerUtils;

/**
 * The SDK's start, named in the manifest: hands the Application to Sdk and tracks the activities.
 */
public class SdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Sdk.getInstance().setApplication(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SdkAppManagerUtils.getAppManager().addActivity(activity);
                Sdk.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Sdk.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SdkAppManagerUtils.getAppManager().removeActivity(activity);
                // Without this check, a background activity that is destroyed would wipe the
                // current one: if A finishes after B resumed, B stays current.
                if (Sdk.getInstance().getActivity() == activity) {
                    Sdk.getInstance().setActivity(null);
                }
            }
        });
    }
}
