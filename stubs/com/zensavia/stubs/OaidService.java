/*
 * Stand-in for the phone's OAID service (a device service that no registry serves): it gives this
 * installation's advertising id, made once and kept.
 */
package com.zensavia.stubs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OaidService {

    public static String getOaid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("oaid_service", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }
}
