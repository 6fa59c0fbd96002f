/*
 * onCreate reads the three extras that openActivity packs and reveals the section for each one
 * given, so any mix can appear on one screen. Each view is found by resource name, and the
 * real-name button opens DkWebActivity on HttpApi's identify page.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.http2.HttpRequest;

/**
 * One screen for whichever is given: a new version (no close button when it is forced), the
 * prompt to verify the real name, a notice.
 */
public class DkTipsActivity extends BaseActivity {

  public static void openActivity(Activity activity, UpgradeInfoBean upgradeInfo, boolean showIdcard, String notice) {
    Intent intent = new Intent(activity, DkTipsActivity.class);
    // UpgradeInfoBean is Serializable, which lets it travel in the intent; a null value leaves the
    // upgrade section untouched.
    intent.putExtra("upgradeInfo", upgradeInfo);
    intent.putExtra("showIdcard", showIdcard);
    intent.putExtra("notice", notice);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourcesUtils.getIdByName(this, "layout", "dk_sdk_activity_tips"));
    Intent intent = getIntent();
    View btn_close = findViewById(ResourcesUtils.getIdByName(this, "id", "btn_close"));
    btn_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    UpgradeInfoBean upgradeInfo = (UpgradeInfoBean) intent.getSerializableExtra("upgradeInfo");
    if (upgradeInfo != null) {
      show("ll_upgrade");
      setText("tv_upgrade_title", upgradeInfo.getTitle());
      setText("tv_upgrade_version", upgradeInfo.getVersion());
      setText("tv_upgrade_size", upgradeInfo.getPackageSize());
      setText("tv_upgrade_description", upgradeInfo.getDescription());
      // A forced upgrade removes the close button; a non-forced upgrade, or no upgrade at all,
      // keeps it.
      if (upgradeInfo.isForce()) {
        btn_close.setVisibility(View.GONE);
      }
    }
    if (intent.getBooleanExtra("showIdcard", false)) {
      show("ll_idcard");
      findViewById(ResourcesUtils.getIdByName(this, "id", "btn_identify")).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String url = HttpApi.getWebIdentify();
          // The params are built at click time, so the WebRequestBean carries the login token and
          // app id current then, not those from when the screen was created.
          String params = CommonHelper.getUrlObjectParams(
              new HttpRequest(url, GsonUtils.getGson().toJson(new WebRequestBean())).getHttpParams().getParams());
          // Both hide flags are false, so the web page keeps its title bar and close button.
          DkWebActivity.openActivity(DkTipsActivity.this, url, "实名认证", params, false, false);
        }
      });
    }
    String notice = intent.getStringExtra("notice");
    // isEmpty covers both a missing extra (null) and an empty string, so an empty notice shows no
    // section.
    if (!TextUtils.isEmpty(notice)) {
      show("ll_notice");
      setText("tv_notice", notice);
    }
  }

  private void show(String id) {
    // Throws if the id is not in this layout, because findViewById then returns null.
    findViewById(ResourcesUtils.getIdByName(this, "id", id)).setVisibility(View.VISIBLE);
  }

  private void setText(String id, String text) {
    ((TextView) findViewById(ResourcesUtils.getIdByName(this, "id", id))).setText(text);
  }
}
