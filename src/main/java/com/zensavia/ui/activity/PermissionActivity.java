/*
 * Gates entry to the game behind a privacy-agreement screen and a runtime-permission check, then
 * launches SplashActivity by class name and finishes itself. onCreate inflates the layout, closes
 * duplicate launcher starts, and after 100 ms either builds the agreement panel
 * (showPrivacyPolicy, setTextSpanClick, setButtonClick) or goes straight to showPermissions.
 * Agreeing stores "AGREE_AGREEMENT" through SpHelper so later starts skip the panel. The
 * permission path reads its list, display name and ignore flag from SdkConstants, asks the system
 * only while "IS_REQUEST_PERMISSIONS" is unset, and ends either in startEnterGame or in a settings
 * dialog.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.OaidHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.http2.HttpRequest;
import com.zensavia.ui.view.custom.LongClickSpanTextView;

public class PermissionActivity extends Activity {

  public static final String TAG = "DkPermissionActivity";

  /**
   * Held as a field so anonymous listeners and runnables can pass this activity as a Context
   * without qualifying it.
   */
  protected Activity mActivity = this;
  private LinearLayout ll_content;
  private TextView tv_tips;
  private LongClickSpanTextView lcstv_agree;
  private TextView tv_agree_other;
  private Button btn_not_agree;
  private Button btn_agree;
  private LinearLayout ll_important_tips;
  private TextView tv_important_tips;
  private LinearLayout ll_important_tips_content;
  private Button btn_exit_game;
  private LinearLayout ll_again_think;
  private Button btn_again_think;

  private RelativeLayout rl_show_first_hint;
  private LinearLayout ll_warm_reminder;

  /**
   * Filled by checkPermissionList from SdkConstants just before each request, and null until then.
   */
  private String[] checkedPermissions;
  private String permissionsName;
  /**
   * Matched in onRequestPermissionsResult so that only results of this activity's own request are
   * handled.
   */
  private final int REQUEST_CODE = 21;
  /**
   * When true, a denial still enters the game instead of showing the settings dialog; loaded from
   * SdkConstants.SDK_PERMISSION_IGNORE by checkPermissionList.
   */
  private boolean ignorePermissionGranted = false;

  /**
   * Below API 23, or when every permission is already held, this goes straight to
   * permissionSuccess. Otherwise the saved "IS_REQUEST_PERMISSIONS" flag decides: once it is set,
   * the system prompt is skipped and permissionFail runs directly, so in ignore mode a user who
   * denied once is not asked again.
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

  /**
   * With ignorePermissionGranted on, the game starts anyway; otherwise a dialog lists the missing
   * permissions by permissionsName, falling back to the generic text when that name is empty.
   */
  private void permissionFail(String[] permissions) {
    if (ignorePermissionGranted) {
      startEnterGame();
    } else {
      String tips;
      if(TextUtils.isEmpty(permissionsName)) {
        tips = "当前应用缺少必要权限。请点击“设置”-“权限”-打开所需权限。";
      } else {
        tips = "当前应用缺少必要权限："+ permissionsName +"。请点击“设置”-“权限”-打开所需权限。";
      }
      DialogHelper.showPermissionDialog(PermissionActivity.this, tips, true);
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

  /**
   * Rebuilds the permission settings from SdkConstants on every call, so a change there takes
   * effect on the next showPermissions.
   */
  private void checkPermissionList() {
    String permissionStr = SdkConstants.SDK_PERMISSION;
    if (!TextUtils.isEmpty(permissionStr)) {
      // split takes a regex, so the bar must be escaped. "A|B" gives {"A", "B"}, while an
      // unescaped "|" would split between every character. With an empty setting,
      // checkedPermissions is empty, which checkPermission counts as all granted.
      checkedPermissions = permissionStr.split("\\|");
    } else {
      checkedPermissions = new String[0];
    }
    permissionsName = SdkConstants.SDK_PERMISSION_NAME;
    ignorePermissionGranted = SdkConstants.SDK_PERMISSION_IGNORE;
  }

  /**
   * Both overrides pass zero animation resources, so moving between these screens and the game
   * happens without a transition.
   */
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

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both sides are the same literal, so the "_yc" layout is the one set here; the other branches
    // name alternative layouts.
    if ("ycsdkv3".equals("ycsdkv3")) {
      setContentView(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_activity_first_hint_yc"));
    } else if ("ycsdkv3".equals("lbsdkv3")) {
      setContentView(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_activity_first_hint_lb"));
    } else {
      setContentView(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_activity_first_hint"));
    }
    // The splash drawable is looked up by name at runtime, so a resource with that name must exist
    // in the app.
    ImageView iv_splash_img = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_splash_img"));
    iv_splash_img.setBackgroundResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_splash"));
    // When this activity is not the task root yet was started by a launcher MAIN intent, a task is
    // already running, so this extra instance closes instead of restarting the flow.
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
    if ("ycsdkv3".equals("dksdkv2")) {
      SdkConstants.SDK_SHOW_AGREE_AGREEMENT = false;
    }

    // Runs after 100 ms on the SDK handler. The agreement panel appears only if the user has not
    // agreed yet and SDK_SHOW_AGREE_AGREEMENT is on; otherwise permissions are checked at once.
    SdkHandlerUtils.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!SpHelper.getBoolean("AGREE_AGREEMENT", false) && SdkConstants.SDK_SHOW_AGREE_AGREEMENT) {
          showPrivacyPolicy();
        } else {
          showPermissions();
        }
      }
    }, 100L);
  }

  /**
   * checkPermissionList must run first so that checkedPermissions, permissionsName and the ignore
   * flag are set before requestPermission and permissionFail read them.
   */
  private void showPermissions() {
    checkPermissionList();
    requestPermission(checkedPermissions);
  }

  /**
   * Makes the hint container and reminder panel visible, hides the "think again" panel, and caches
   * the views; setTextSpanClick and setButtonClick rely on these fields being assigned here.
   */
  private void showPrivacyPolicy() {
    rl_show_first_hint = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "rl_show_first_hint"));
    rl_show_first_hint.setVisibility(View.VISIBLE);

    ll_warm_reminder = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_warm_reminder"));
    ll_warm_reminder.setVisibility(View.VISIBLE);
    tv_tips = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_tips"));
    ll_content = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_content"));
    lcstv_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lcstv_agree"));
    tv_agree_other = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_agree_other"));
    btn_not_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_not_agree"));
    btn_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_agree"));
    ll_again_think = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_again_think"));
    ll_again_think.setVisibility(View.GONE);
    ll_important_tips = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_important_tips"));
    tv_important_tips = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_important_tips"));
    ll_important_tips_content = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_important_tips_content"));
    btn_exit_game = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_exit_game"));
    btn_again_think = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_again_think"));

    setTextSpanClick();
    setButtonClick();
  }

  private void setButtonClick() {
    // Declining does not exit; it swaps the reminder for the "think again" panel, whose buttons
    // either quit the app or swap back.
    btn_not_agree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ll_warm_reminder.setVisibility(View.INVISIBLE);
        ll_again_think.setVisibility(View.VISIBLE);
      }
    });

    // Agreement initialises OaidHelper, hides the whole hint, and records "AGREE_AGREEMENT" so
    // onCreate skips this panel next time, then continues to the permission check.
    btn_agree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        OaidHelper.init(Sdk.getInstance().getApplication(), SdkConstants.SDK_TEST);
        rl_show_first_hint.setVisibility(View.INVISIBLE);
        SpHelper.putBoolean("AGREE_AGREEMENT", true);
        showPermissions();
      }
    });

    btn_exit_game.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SdkAppManagerUtils.getAppManager().exitApp();
      }
    });

    btn_again_think.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ll_again_think.setVisibility(View.INVISIBLE);
        ll_warm_reminder.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * Builds the sentence from four appended spans: the two bracketed titles open web pages, while
   * "和" and "。" have empty click handlers and serve only to take their own colour. Each span
   * covers its whole string with EXCLUSIVE_EXCLUSIVE bounds.
   */
  private void setTextSpanClick() {
    lcstv_agree.setText("      因政策要求，在您进入游戏前，请您阅读并同意我们的");

    SpannableString clickString = new SpannableString("《用户协议》");
    clickString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // 用户协议
        openPage(HttpApi.getWebUserAgree(), "用户协议");
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        if ("ycsdkv3".equals("ycsdkv3")) {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_5b689d")));
        } else if ("ycsdkv3".equals("lbsdkv3")) {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "lb_sdk_cf7824")));
        } else {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_fe6905")));
        }
      }
    }, 0, clickString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A transparent highlight keeps a pressed span from being painted with the default selection
    // colour.
    lcstv_agree.setHighlightColor(Color.TRANSPARENT);
    lcstv_agree.append(clickString);

    SpannableString clickString2 = new SpannableString("和");
    clickString2.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        if ("ycsdkv3".equals("ycsdkv3")) {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_4b526c")));
        } else if ("ycsdkv3".equals("lbsdkv3")) {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "lb_sdk_343a50")));
        } else {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_3d414b")));
        }
      }
    }, 0, clickString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lcstv_agree.setHighlightColor(Color.TRANSPARENT);
    lcstv_agree.append(clickString2);

    SpannableString clickString3 = new SpannableString("《隐私政策》");
    clickString3.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // 隐私政策
        openPage(HttpApi.getWebPrivacyAgree(), "隐私政策");
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        if ("ycsdkv3".equals("ycsdkv3")) {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_5b689d")));
        } else if ("ycsdkv3".equals("lbsdkv3")) {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "lb_sdk_cf7824")));
        } else {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_fe6905")));
        }
      }
    }, 0, clickString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lcstv_agree.setHighlightColor(Color.TRANSPARENT);
    lcstv_agree.append(clickString3);

    SpannableString clickString4 = new SpannableString("。");
    clickString4.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        if ("ycsdkv3".equals("ycsdkv3")) {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_4b526c")));
        } else if ("ycsdkv3".equals("lbsdkv3")) {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "lb_sdk_343a50")));
        } else {
          ds.setColor(PermissionActivity.this.getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_3d414b")));
        }
      }
    }, 0, clickString4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lcstv_agree.setHighlightColor(Color.TRANSPARENT);
    lcstv_agree.append(clickString4);

    // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans, and
    // the two title links would not open.
    lcstv_agree.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Serialises a new WebRequestBean to JSON, lets HttpRequest turn it into its parameter set, and
   * flattens that into URL parameters passed to DkWebActivity along with the page URL and title.
   */
  private void openPage(String url, String title) {
    HttpRequest request = new HttpRequest(url, GsonUtils.getGson().toJson(new WebRequestBean()));
    String urlParams = CommonHelper.getUrlObjectParams(request.getHttpParams().getParams());
    DkWebActivity.openActivity(mActivity, url, title, urlParams, false, true);
  }

  private void startEnterGame() {
    startGameActivity();
  }

  /**
   * The next activity is resolved by class name through reflection; if loading or starting it
   * throws, the exception is only logged and this activity stays open.
   */
  private void startGameActivity() {
    try {
      SdkLogUtils.i(TAG, "startGameActivity");
      Class<?> GAME_ACTIVITY = Class.forName("com.zensavia.ui.activity.SplashActivity");
      SdkLogUtils.i(TAG, "GAME_ACTIVITY：" + GAME_ACTIVITY);
      Intent intent = new Intent(mActivity, GAME_ACTIVITY);
      mActivity.startActivity(intent);
      mActivity.finish();
    } catch (Exception e) {
      SdkLogUtils.printStackTrace(e);
    }
  }
}
