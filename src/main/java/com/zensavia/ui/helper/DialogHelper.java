/*
 * Builds and shows a permission alert on the given activity; no state is kept, so each call makes
 * a new dialog.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class DialogHelper {

    /**
     * Tells what permission is missing. "设置" opens the app's settings page; "取消" closes the
     * dialog and, with isFinish, the activity too.
     */
    public static void showPermissionDialog(final Activity activity, String tips, final boolean isFinish) {
        // Not cancelable, so back presses and outside taps do nothing and only the two buttons
        // leave the dialog; tips is shown unchanged as the message.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(tips)
                .setCancelable(false)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: URI carrying this app's name makes the settings screen open
                        // on this app's own details page.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, so finishing never leaves it attached to
                        // a closing window.
                        if (isFinish) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
