package com.evlavo.h5;

/**
 * App values the H5 pages hand on to their scripts.
 */
public class WebH5Init {
    public static String mChannel;
    public static String mPkg;

    public static void init(String channel, String pkg) {
        mChannel = channel;
        mPkg = pkg;
    }

    public static void init(String channel, String pkg, String versionName, int versionCode, String brand) {
        init(channel, pkg);
    }
}
