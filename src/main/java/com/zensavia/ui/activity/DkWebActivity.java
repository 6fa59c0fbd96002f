/*
 * openActivity packs a URL, title, query params and two hide flags; onCreate applies the flags,
 * sets the title and loads the page with JavaScript on and the bridge attached. Subclasses swap
 * the bridge and the page by overriding createJsBridge and getUrl, which onCreate calls, as
 * DkWebPayActivity does.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.helper.jsbridge.WebJsBridge;

/**
 * A web page of the SDK under a title bar, with WebJsBridge as the page's "DkJsBridge" object.
 */
public class DkWebActivity extends BaseActivity {

  public static void openActivity(Activity activity, String url, String title, String params, boolean hideTitle, boolean hideClose) {
    Intent intent = new Intent(activity, DkWebActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    intent.putExtra("params", params);
    intent.putExtra("hideTitle", hideTitle);
    intent.putExtra("hideClose", hideClose);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourcesUtils.getIdByName(this, "layout", "dk_sdk_activity_web"));
    Intent intent = getIntent();
    findViewById(ResourcesUtils.getIdByName(this, "id", "rl_title"))
        .setVisibility(intent.getBooleanExtra("hideTitle", false) ? View.GONE : View.VISIBLE);
    View btn_close = findViewById(ResourcesUtils.getIdByName(this, "id", "btn_close"));
    btn_close.setVisibility(intent.getBooleanExtra("hideClose", false) ? View.GONE : View.VISIBLE);
    btn_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    // setTitle is BaseActivity's version, which goes through runOnUiThread; on the UI thread it
    // runs at once.
    setTitle(intent.getStringExtra("title"));

    WebView wv_content = findViewById(ResourcesUtils.getIdByName(this, "id", "wv_content"));
    wv_content.getSettings().setJavaScriptEnabled(true);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    // another app.
    wv_content.setWebViewClient(new WebViewClient());
    // The bridge is added before loadUrl so that it is present when the first page's scripts run.
    wv_content.addJavascriptInterface(createJsBridge(), "DkJsBridge");
    String params = intent.getStringExtra("params");
    // Params follow a "?", e.g. page P with params a=1&b=2 loads P?a=1&b=2; null or empty params
    // load P alone.
    wv_content.loadUrl(TextUtils.isEmpty(params) ? getUrl() : getUrl() + "?" + params);
  }

  protected WebJsBridge createJsBridge() {
    return new WebJsBridge(this);
  }

  protected String getUrl() {
    return getIntent().getStringExtra("url");
  }
}
