/*
 * Shows an optional splash layout, optionally runs a configured runtime-permission check, and
 * after SDK_SPLASH_DELAYED_TIME launches the game's main activity by class name and finishes.
 * onCreate chooses between the permission path and direct entry using
 * SdkConstants.SDK_SPLASH_OPEN_PERMISSION, and both paths end in startEnterGame. The
 * "IS_REQUEST_PERMISSIONS" preference key is the same one PermissionActivity reads and writes, so
 * a denial recorded on one screen also skips the system prompt on the other.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.SpHelper;

public class SplashActivity extends Activity {

  public static final String TAG = "DkSplashActivity";

  /**
   * Read from SdkConstants when the activity is constructed; startEnterGame waits this many
   * milliseconds before launching the game.
   */
  protected long postDelayedTime = SdkConstants.SDK_SPLASH_DELAYED_TIME;

  protected Activity mActivity = this;

  private String[] checkedPermissions;
  private String permissionsName;
  private final int REQUEST_CODE = 21;
  private boolean ignorePermissionGranted = false;

  /**
   * Permissions already held, or a device below API 23, pass straight through; a stored
   * "IS_REQUEST_PERMISSIONS" flag skips the system prompt and goes to permissionFail.
   */
  private void requestPermission(String[] permissions) {
    // 6.0才用动态权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermission(permissions)) {
      // 需要申请权限
      if (SpHelper.getBoolean("IS_REQUEST_PERMISSIONS", false)) { // 已记录过申请权限时直接走失败处理
        permissionFail(permissions);
      } else {
        requestPermissions(permissions, REQUEST_CODE);
      }
    } else {
      permissionSuccess(permissions);
    }
  }

  /**
   * 检查权限
   *
   * @param permissions 权限列表
   */
  private boolean checkPermission(String[] permissions) {
    boolean isAllGranted = true;
    // 6.0才用动态权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      for (String permission : permissions) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
          isAllGranted = false;
          break;
        }
      }
    }

    return isAllGranted;
  }

  private void permissionSuccess(String[] permissions) {
    startEnterGame();
  }

  private void permissionFail(String[] permissions) {
    // In ignore mode a denial still enters the game; otherwise the settings dialog names the
    // missing permissions, or uses the generic text when permissionsName is empty.
    if (ignorePermissionGranted) {
      startEnterGame();
    } else {
      String tips;
      if(TextUtils.isEmpty(permissionsName)) {
        tips = "当前应用缺少必要权限。请点击“设置”-“权限”-打开所需权限。";
      } else {
        tips = "当前应用缺少必要权限："+ permissionsName +"。请点击“设置”-“权限”-打开所需权限。";
      }
      DialogHelper.showPermissionDialog(SplashActivity.this, tips, true);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == REQUEST_CODE) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        for (int grantResult : grantResults) {
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            permissionFail(permissions);
            if (ignorePermissionGranted) {
              SpHelper.putBoolean("IS_REQUEST_PERMISSIONS", true);
            }
            return;
          }
        }
        // 权限都申请到了
        permissionSuccess(permissions);
      } else {
        permissionSuccess(permissions);
      }
    }
  }

  private void checkPermissionList() {
    String permissionStr = SdkConstants.SDK_PERMISSION;
    if (!TextUtils.isEmpty(permissionStr)) {
      checkedPermissions = permissionStr.split("\\|");
    } else {
      checkedPermissions = new String[0];
    }
    permissionsName = SdkConstants.SDK_PERMISSION_NAME;
    ignorePermissionGranted = SdkConstants.SDK_PERMISSION_IGNORE;
  }

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
    overridePendingTransition(0, 0);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  /**
   * isShowLayout and isDirectEnterGame are public hooks; here direct entry is always true, so
   * startEnterGame always schedules the launch.
   */
  public boolean isShowLayout() {
    return SdkConstants.SDK_SPLASH_SHOW_LAYOUT;
  }

  public boolean isDirectEnterGame() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!isTaskRoot()) {
      Intent mainIntent = getIntent();
      if (mainIntent != null) {
        String action = mainIntent.getAction();
        if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
          finish();
          return;
        }
      }
    }
    // With the layout flag off, no content view is set and the activity shows nothing of its own
    // while waiting.
    if (isShowLayout()) {
      setContentView(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_splash"));
    }
    if (SdkConstants.SDK_SPLASH_OPEN_PERMISSION) {
      SdkHandlerUtils.postDelayed(new Runnable() {
        @Override
        public void run() {
          checkPermissionList();
          requestPermission(checkedPermissions);
        }
      }, 100L);
    } else {
      startEnterGame();
    }
  }

  private void startEnterGame() {
    if (isDirectEnterGame()) {
      SdkHandlerUtils.postDelayed(new Runnable() {
        @Override
        public void run() {
          startGameActivity();
        }
      }, postDelayedTime);
    }
  }

  /**
   * Reflection-based launch; if the game class cannot be loaded or started, the error is logged
   * and the splash stays open.
   */
  private void startGameActivity() {
    try {
      SdkLogUtils.i(TAG, "startGameActivity");
      Class<?> GAME_ACTIVITY = Class.forName("com.mygame.sword.MainActivity");
      SdkLogUtils.i(TAG, "GAME_ACTIVITY：" + GAME_ACTIVITY);
      Intent intent = new Intent(mActivity, GAME_ACTIVITY);
      mActivity.startActivity(intent);
      mActivity.finish();
    } catch (Exception e) {
      SdkLogUtils.printStackTrace(e);
    }
  }
}
