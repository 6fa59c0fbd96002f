package com.zensavia.ui.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The accounts saved on this device: password by account name.
 */
public class AccountStore {

    private final SharedPreferences sp;

    private AccountStore(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("dk_sdk_accounts", Context.MODE_PRIVATE);
    }

    /**
     * Every instance reads the same SharedPreferences file, so none needs to be kept.
     */
    public static AccountStore getInstance(Context context) {
        return new AccountStore(context);
    }

    public boolean hasAccount(String name) {
        return sp.contains(name);
    }

    public void saveAccount(String name, String pwd) {
        sp.edit().putString(name, pwd).apply();
    }

    public void removeAccount(String name) {
        sp.edit().remove(name).apply();
    }
}
