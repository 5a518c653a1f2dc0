/*
 * Shows short toasts on the given context.
 */
package com.caltanix.adsdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.caltanix.adsdk.AdConstants;

public class TToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown only in debug builds (AdConstants.APP_DEBUG).
     */
    public static void showDebug(Context context, String msg) {
        // APP_DEBUG is a final false constant, so as built this branch does not run.
        if (AdConstants.APP_DEBUG) {
            show(context, msg);
        }
    }
}
