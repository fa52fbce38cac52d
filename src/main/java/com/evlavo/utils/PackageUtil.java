/*
 * Keeps the app's package name, version name, version code and channel in a singleton that init
 * sets once. It also provides static screen-metric helpers and a device id stored in the default
 * SharedPreferences. getInstance throws until init has run, so init belongs early in startup.
 * getCustomDeviceID, getCustomUUID and getDeviceId all share the "me_device_id" key, so once an id
 * is saved they all return the same one.
 */
package com.evlavo.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Objects;
import java.util.UUID;

/**
 * 应用包工具
 */
public class PackageUtil {
    private static PackageUtil instance;
    private final String packageName;
    private final String versionName;
    private final int versionCode;
    private final String channel;

    /**
     * Throws NullPointerException with the message below if init has not run.
     */
    public static PackageUtil getInstance() {
        Objects.requireNonNull(instance, "请先初始化！");
        return instance;
    }

    public static void init(String packageName, String versionName, int versionCode, String channel) {
        // Only the first call creates the instance; later calls are ignored, even when they pass
        // different values.
        if (instance == null) {
            instance = new PackageUtil(packageName, versionName, versionCode, channel);
        }
    }

    private PackageUtil(String packageName, String versionName, int versionCode, String channel) {
        // A null package name, version name or channel throws here. versionCode is a primitive and
        // needs no check.
        Objects.requireNonNull(packageName, "请指定包名！");
        Objects.requireNonNull(versionName, "请指定版本名！");
        Objects.requireNonNull(channel, "请指定应用渠道!");
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.channel = channel;
    }

    /**
     * 获取屏幕分辨率 - 高度
     *
     * @param context 上下文
     */
    public static int Height(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕分辨率 - 宽度
     *
     * @param context 上下文
     */
    public static int Width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕分辨率 - 屏幕密度
     *
     * @param context 上下文
     */
    public static float Density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 获取屏幕分辨率 - 屏幕密度（每英寸点数DPI）
     *
     * @param context 上下文
     */
    public static int DensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * 获取自定义设备Id（首次生成随机UUID并保存）
     */
    public String getCustomDeviceID(Context context) {
        // An empty or missing stored value triggers a new random UUID.
        String deviceID = PreferenceManager.getDefaultSharedPreferences(context).getString("me_device_id", null);
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = UUID.randomUUID().toString();
            // apply writes to disk asynchronously, but the in-memory preferences hold the value at
            // once, so the next read sees it.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("me_device_id", deviceID).apply();
        }
        return deviceID;
    }

    public UUID getCustomUUID(Context context) {
        String deviceID = PreferenceManager.getDefaultSharedPreferences(context).getString("me_device_id", null);
        UUID uuid;
        if (TextUtils.isEmpty(deviceID)) {
            uuid = UUID.randomUUID();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("me_device_id", uuid.toString()).apply();
        } else {
            // A stored string that is not a valid UUID makes fromString throw
            // IllegalArgumentException.
            uuid = UUID.fromString(deviceID);
        }
        return uuid;
    }

    public int getCustomUUIDToId(Context context) {
        // Clearing the sign bit gives a value from 0 to Integer.MAX_VALUE. For example, a hash of
        // -5 (0xFFFFFFFB) becomes 0x7FFFFFFB, which is 2147483643.
        return getCustomUUID(context).hashCode() & 0x7FFFFFFF;
    }

    public String getDeviceId(Context context) {
        return getCustomDeviceID(context);
    }
}
