package com.zensavia.ui.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;

import com.zensavia.sdk.utils.SdkLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class CommonHelper {

    /**
     * A second click within this many milliseconds of the last accepted one is refused.
     */
    private static final long MIN_CLICK_INTERVAL = 500L;
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * True for a click too soon after the last accepted one; a clock that went back counts as a
     * new click.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The params as URL-encoded k=v pairs joined by "&".
     */
    public static String getUrlObjectParams(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            SdkLogUtils.printStackTrace(e);
        }
        return builder.toString();
    }

    public static void openQQGroup(Activity activity, String groupKey) {
        startView(activity, "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupKey);
    }

    public static void openQQ(Activity activity, String qq) {
        startView(activity, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    /**
     * Opens url in the phone's browser; with isNewTask the browser gets a task of its own.
     */
    public static void openBrowser(Activity activity, String url, boolean isNewTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(activity, intent);
    }

    public static void callDial(Activity activity, String mobile) {
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastHelper.l("复制成功");
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Counts this launch and returns how many launches there have been.
     */
    public static int startupOpenCount() {
        int count = SpHelper.getInteger("STARTUP_OPEN_COUNT", 0) + 1;
        SpHelper.putInteger("STARTUP_OPEN_COUNT", count);
        return count;
    }

    /**
     * Writes eid to the app's file dk_sdk_eid.
     */
    public static void createEidFile(Context context, String eid) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "dk_sdk_eid"))) {
            out.write(eid.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    private static void startView(Activity activity, String uri) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * Starts intent, or says so in a toast when no app on the phone takes it.
     */
    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            ToastHelper.l("未找到可打开的应用");
        }
    }
}
