/*
 * Short toasts for this package; showError logs the code and message through Lg and toasts the
 * same pair.
 */
package com.evlavo.advertiser.tt.util;

import android.content.Context;
import android.widget.Toast;

public class CSJToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, int code, String msg) {
        Lg.error(code, msg);
        show(context, "code :" + code + " ,message :" + msg);
    }
}
