package com.zensavia.ui.activity;

/**
 * The login screen of the SDK; this part holds only the flag that a web page changed the
 * password.
 */
public class DkLoginActivity extends BaseActivity {

  public static boolean isUpdatePassword = false;
}
