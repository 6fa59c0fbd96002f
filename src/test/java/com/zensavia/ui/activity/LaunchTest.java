/*
 * Drives the launch flow through PermissionActivity and SplashActivity: the consent panel on first
 * run, the runtime permission request, the settings dialog on denial, and the splash delay before
 * MainActivity. Each test first sets the stored flags and SdkConstants, then launches from the
 * launcher intent and checks views, stored flags and the next started activity.
 */
package com.zensavia.ui.activity;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mygame.sword.MainActivity;
import com.zensavia.R;
import com.zensavia.SdkTestBase;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.helper.OaidHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.HttpApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class LaunchTest extends SdkTestBase {

  private Intent launcherIntent() {
    // Resolves the manifest's launcher activity; launch() relies on it being PermissionActivity.
    return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
  }

  private PermissionActivity launch() {
    PermissionActivity activity = start(launcherIntent());
    // One 100 ms looper step lets work posted during startup, such as the permission request or
    // the next start, run.
    idle(100);
    return activity;
  }

  private void grantAll() {
    // Each name in SDK_PERMISSION is granted; splitting on '|' turns the default string into its
    // two permission names.
    shadowOf(app).grantPermissions(SdkConstants.SDK_PERMISSION.split("\\|"));
  }

  private static void assertStarted(Class<?> next, android.app.Activity activity) {
    // The next intent must name the expected screen and the current one must have finished itself,
    // so moving on leaves nothing behind.
    assertEquals(next.getName(), nextStarted(activity).getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void firstLaunchShowsConsentAndAgreeRunsPermissionCheck() {
    // Granted first, so after agreeing the permission check passes without a request and goes
    // straight to splash.
    grantAll();
    PermissionActivity activity = launch();
    assertEquals(VISIBLE, activity.findViewById(R.id.rl_show_first_hint).getVisibility());
    assertEquals(VISIBLE, activity.findViewById(R.id.ll_warm_reminder).getVisibility());
    String sentence = ((TextView) activity.findViewById(R.id.lcstv_agree)).getText().toString();
    assertTrue(sentence.endsWith("请您阅读并同意我们的《用户协议》和《隐私政策》。"));

    activity.findViewById(R.id.btn_agree).performClick();
    // Agreeing stores the consent flag and fetches the OAID before moving on.
    assertTrue(SpHelper.getBoolean("AGREE_AGREEMENT", false));
    assertFalse(OaidHelper.getOaid().isEmpty());
    assertEquals(INVISIBLE, activity.findViewById(R.id.rl_show_first_hint).getVisibility());
    assertStarted(SplashActivity.class, activity);
  }

  @Test
  public void notAgreeSwapsPanelsAndExitEndsTheApp() {
    // Nothing is granted here; the test never leaves the consent panels, so permissions play no
    // part.
    PermissionActivity activity = launch();
    activity.findViewById(R.id.btn_not_agree).performClick();
    assertEquals(INVISIBLE, activity.findViewById(R.id.ll_warm_reminder).getVisibility());
    assertEquals(VISIBLE, activity.findViewById(R.id.ll_again_think).getVisibility());
    activity.findViewById(R.id.btn_again_think).performClick();
    assertEquals(VISIBLE, activity.findViewById(R.id.ll_warm_reminder).getVisibility());
    assertEquals(INVISIBLE, activity.findViewById(R.id.ll_again_think).getVisibility());

    activity.findViewById(R.id.btn_not_agree).performClick();
    activity.findViewById(R.id.btn_exit_game).performClick();
    assertTrue(activity.isFinishing());
    // Exit both finishes the screen and kills the app's process.
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }

  @Test
  public void consentLinksOpenTheAgreementPages() {
    PermissionActivity activity = launch();
    TextView agree = activity.findViewById(R.id.lcstv_agree);
    Spanned text = (Spanned) agree.getText();
    ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
    // Expected url and title for each link, in the order their spans appear.
    String[][] pages = {{HttpApi.getWebUserAgree(), "用户协议"}, {HttpApi.getWebPrivacyAgree(), "隐私政策"}};
    for (int i = 0; i < 2; i++) {
      // Link spans sit at indexes 0 and 2; index 1 is another span, which must start nothing when
      // clicked.
      spans[i * 2].onClick(agree);
      Intent page = nextStarted(activity);
      assertEquals(DkWebActivity.class.getName(), page.getComponent().getClassName());
      assertEquals(pages[i][0], page.getStringExtra("url"));
      assertEquals(pages[i][1], page.getStringExtra("title"));
      // params has the form HttpRequest builds: URL-encoded JSON data holding app_id and oaid,
      // then a numeric authkey; %7B and %7D are the encoded braces.
      assertTrue(page.getStringExtra("params").matches("data=%7B.*app_id.*oaid.*%7D&authkey=\\d+"));
    }
    spans[1].onClick(agree);
    assertNull(nextStarted(activity));
  }

  @Test
  public void laterLaunchGoesStraightToThePermissionCheck() {
    SpHelper.putBoolean("AGREE_AGREEMENT", true);
    grantAll();
    PermissionActivity activity = launch();
    // GONE, not INVISIBLE: with consent already stored the panel is never shown, whereas agreeing
    // on first launch only hides it.
    assertEquals(GONE, activity.findViewById(R.id.rl_show_first_hint).getVisibility());
    assertStarted(SplashActivity.class, activity);
  }

  @Test
  public void deniedPermissionShowsTheSettingsDialog() {
    SpHelper.putBoolean("AGREE_AGREEMENT", true);
    PermissionActivity activity = launch();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // The supplied result grants the first permission and denies the second.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
    String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    assertTrue(message.contains("当前应用缺少必要权限：" + SdkConstants.SDK_PERMISSION_NAME));
    // Without the ignore setting a denial stops at the dialog and the screen stays open.
    assertFalse(activity.isFinishing());
    // The flag stays false, so the next launch asks again.
    assertFalse(SpHelper.getBoolean("IS_REQUEST_PERMISSIONS", false));
  }

  @Test
  public void ignoredDenialGoesOnAndIsNotAskedAgain() {
    SpHelper.putBoolean("AGREE_AGREEMENT", true);
    // With the ignore setting on, a denial goes on to splash instead of the dialog.
    SdkConstants.SDK_PERMISSION_IGNORE = true;
    PermissionActivity activity = launch();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    assertStarted(SplashActivity.class, activity);
    // The stored flag makes a second launch skip the request altogether, even with nothing
    // granted.
    assertTrue(SpHelper.getBoolean("IS_REQUEST_PERMISSIONS", false));

    PermissionActivity again = launch();
    assertNull(shadowOf(again).getLastRequestedPermission());
    assertStarted(SplashActivity.class, again);
  }

  @Test
  public void noPermissionSetGoesOnOnBothScreens() {
    SpHelper.putBoolean("AGREE_AGREEMENT", true);
    // An empty permission set must block neither screen, even with the splash also set to check
    // permissions.
    SdkConstants.SDK_PERMISSION = "";
    SdkConstants.SDK_SPLASH_OPEN_PERMISSION = true;
    PermissionActivity activity = launch();
    SplashActivity splash = start(nextStarted(activity));
    // Splash waits its delay before moving on, so the looper is stepped until it finishes.
    waitFor(() -> splash.isFinishing());
    assertStarted(MainActivity.class, splash);
  }

  @Test
  public void splashShowsItsLayoutThenStartsTheGame() {
    SplashActivity splash = start(new Intent(app, SplashActivity.class));
    ViewGroup content = splash.findViewById(android.R.id.content);
    ImageView image = (ImageView) content.getChildAt(0);
    // The splash image is the content view's first child, with dk_sdk_splash as its background.
    assertEquals(R.drawable.dk_sdk_splash, shadowOf(image.getBackground()).getCreatedFromResId());
    // With a delay of D, idle(D - 100) stops just short and nothing has started; the next
    // idle(100) reaches D exactly.
    idle(SdkConstants.SDK_SPLASH_DELAYED_TIME - 100);
    assertNull(nextStarted(splash));
    idle(100);
    assertStarted(MainActivity.class, splash);
  }

  @Test
  public void extraLauncherCopyFinishesAtOnce() {
    for (Class<? extends android.app.Activity> screen : new Class[] {PermissionActivity.class, SplashActivity.class}) {
      ActivityController<? extends android.app.Activity> controller =
          Robolectric.buildActivity(screen, launcherIntent());
      // Not being the task's root marks this as an extra launcher copy, which must finish during
      // setup.
      shadowOf(controller.get()).setIsTaskRoot(false);
      controller.setup();
      assertTrue(controller.get().isFinishing());
      // Five seconds of looper time lets any delayed start, such as the splash timer, fire; none
      // should.
      idle(5000);
      assertNull(nextStarted(controller.get()));
    }
  }
}
