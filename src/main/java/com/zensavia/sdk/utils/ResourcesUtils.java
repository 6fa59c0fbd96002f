/*
 * Returns a resource id by type and name in the app's package, or 0 if there is none.
 */
package com.zensavia.sdk.utils;

import android.content.Context;

public class ResourcesUtils {

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
