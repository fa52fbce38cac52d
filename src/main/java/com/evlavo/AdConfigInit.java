/*
 * Keeps the host app's context, channel, package name, version and brand in static fields so any
 * code can read them, and passes the same values on to WebH5Init.init. The four-argument overload
 * sets neither mVersionName nor mBrand, so those keep whatever an earlier call stored, or null if
 * none ran.
 */
package com.evlavo;

import android.content.Context;

import com.evlavo.h5.WebH5Init;

public class AdConfigInit {
    public static final String TAG = "---adv---";
    public static Context mContext;
    public static String mChannel;
    public static String mPkg;
    public static String mVersionName;
    public static int mVersionCode;
    public static String mBrand;

    /**
     * Call this before anything reads these fields; until then they are null or 0.
     */
    public static void init(Context context, int versionCode, String channel, String pkg) {
        AdConfigInit.mContext = context;
        AdConfigInit.mVersionCode = versionCode;
        AdConfigInit.mChannel = channel;
        AdConfigInit.mPkg = pkg;
        WebH5Init.init(channel, pkg);
    }
    public static void init(Context context, String channel, String pkg, String versionName, int versionCode, String brand) {
        AdConfigInit.mContext = context;
        AdConfigInit.mChannel = channel;
        AdConfigInit.mPkg = pkg;
        AdConfigInit.mVersionName = versionName;
        AdConfigInit.mVersionCode = versionCode;
        AdConfigInit.mBrand = brand;
        WebH5Init.init(channel, pkg, versionName, versionCode, brand);
    }

}
