/*
 * Stand-in for the Umeng analytics SDK (com.umeng), a service that cannot be reached here: it
 * keeps the settings the app gives and logs them.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public static void setSessionContinueMillis(long millis) {
        Log.d("MobclickAgent", "session continue millis=" + millis);
    }
}
