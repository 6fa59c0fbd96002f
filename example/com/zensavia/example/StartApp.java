/*
 * Boots the app under Robolectric in a JUnit test and prints what the launcher screen shows. start
 * first points the SDK's static URLs at a local SdkServer. It then builds the manifest's launcher
 * activity, drains the main looper, and hands the window's root to print, which walks the views
 * depth first.
 */
package com.zensavia.example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.stubs.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android would: the stand-in server runs and the SDK points at it, the
 * launcher activity is created and resumed, the main looper runs; then prints what the screen
 * shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SdkServer server = SdkServer.start();
        SdkConstants.SDK_BASE_URL = server.baseUrl();
        SdkConstants.SDK_BASE_SUFFIX_URL = "api/";
        SdkConstants.SDK_LOG_URL = server.baseUrl() + "log/";

        Application app = RuntimeEnvironment.getApplication();
        // Looks up the manifest's MAIN/LAUNCHER activity; if there is none, the intent is null and
        // the next line throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the Application's
        // lifecycle callbacks have already seen this activity.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Runs the main-looper tasks that fall due within the next second of virtual time, such as
        // posts made through SdkHandlerUtils.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String kind = view instanceof Button ? "[button] " : "";
            System.out.println("  " + kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
