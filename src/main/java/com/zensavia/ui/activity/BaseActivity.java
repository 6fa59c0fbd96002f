package com.zensavia.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import com.zensavia.sdk.utils.ResourcesUtils;

/**
 * An SDK screen with a title bar whose text view is tv_title.
 */
public class BaseActivity extends Activity {

  /**
   * Sets the title bar's text; callable from any thread.
   */
  public void setTitle(final String title) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        TextView tv_title = findViewById(ResourcesUtils.getIdByName(BaseActivity.this, "id", "tv_title"));
        if (tv_title != null) {
          tv_title.setText(title);
        }
      }
    });
  }
}
