package com.zensavia.ui.helper;

import android.widget.Toast;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkHandlerUtils;

public class ToastHelper {

    /**
     * A long toast, shown from the main thread whatever thread calls it.
     */
    public static void l(final String text) {
        SdkHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Sdk.getInstance().getApplication(), text, Toast.LENGTH_LONG).show();
            }
        }, 0L);
    }
}
