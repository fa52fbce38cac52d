/*
 * Rate-limits permission requests and ad requests by storing the last trigger time in StoreMgr and
 * comparing it with the current time in milliseconds. Each check reads a timestamp; once enough
 * time has passed, it saves the current time and then either returns true or asks the CSJ ad
 * manager for permissions, so later calls within the interval are refused. checkPermission,
 * shouldRequestPermissionIfNecessary and both csjRequestPermissionIfNecessary methods share the
 * CSJ key. ifNecessaryGDTRequestPermission and ifNecessaryRequestAdv share the GDT key. A call to
 * any one of them therefore restarts the interval for the others on the same key.
 */
package com.evlavo.utils;

import android.content.Context;
import android.util.Log;

import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.store.StoreConfig;
import com.evlavo.store.StoreMgr;

public class PermissionTimer {
    private static final String TAG = "PermissionTimer";

    /**
     * Interval in milliseconds, compared with the time elapsed since the stored timestamp.
     */
    public final static long permission_timestamp = 622080000L;

    /**
     * Separate interval in milliseconds, used only by ifNecessaryRequestAdv.
     */
    public final static long request_adv_timestamp = 103680000L;

    public static void checkPermission(Context context) {
        // Reads the stored consent flag, which is false if it was never set, and passes it on.
        boolean show_policy_agreed = StoreMgr.get().getBooleanValue(StoreConfig.SHOW_POLICY_AGREED);
        Log.d(TAG, "show_policy_agreed :" + show_policy_agreed);
        checkPermission(context, show_policy_agreed);
    }

    public static void checkPermission(Context context, boolean show_policy_agreed) {
        // Without consent, no timestamp is read or saved.
        if (show_policy_agreed) {
            long last_csj_permission_timestamp = StoreMgr.get().getLongValue(StoreConfig.CSJ_PERMISSION_TIME_STAMP);
            // 2 * 24 * 3600 * 1000 is 172800000, which fits in an int. With no stored time, the
            // default 0 makes the difference the whole current time, so the first call passes.
            if (System.currentTimeMillis() - last_csj_permission_timestamp >= 2 * 24 * 3600 * 1000) {
                //如果大于当前时间2天，请求一次权限
                StoreMgr.get().setLongValue(StoreConfig.CSJ_PERMISSION_TIME_STAMP, System.currentTimeMillis());
                // The time is saved before the request, so the interval starts whatever the
                // request then does.
                CsjSdkInitHelper.get().getAdManager().requestPermissionIfNecessary(context);
            }
        }
    }

    /**
     * Returns true only when the interval has passed, and records the time itself; the caller must
     * then make the request.
     */
    public static boolean shouldRequestPermissionIfNecessary() {
        long last_csj_permission_timestamp = StoreMgr.get().getLongValue(StoreConfig.CSJ_PERMISSION_TIME_STAMP);
        if (System.currentTimeMillis() - last_csj_permission_timestamp >= permission_timestamp) {
            //超过间隔时间，请求一次权限
            StoreMgr.get().setLongValue(StoreConfig.CSJ_PERMISSION_TIME_STAMP, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * advMsgModel is not read, so this behaves the same as the one-argument overload.
     */
    public static void csjRequestPermissionIfNecessary(Context context, AdvMsgModel advMsgModel) {
        long last_csj_permission_timestamp = StoreMgr.get().getLongValue(StoreConfig.CSJ_PERMISSION_TIME_STAMP);
        if (System.currentTimeMillis() - last_csj_permission_timestamp >= permission_timestamp) {
            //超过间隔时间，请求一次权限
            StoreMgr.get().setLongValue(StoreConfig.CSJ_PERMISSION_TIME_STAMP, System.currentTimeMillis());
            CsjSdkInitHelper.get().getAdManager().requestPermissionIfNecessary(context);
        }
    }

    public static void csjRequestPermissionIfNecessary(Context context) {
        long last_csj_permission_timestamp = StoreMgr.get().getLongValue(StoreConfig.CSJ_PERMISSION_TIME_STAMP);
        if (System.currentTimeMillis() - last_csj_permission_timestamp >= permission_timestamp) {
            //超过间隔时间，请求一次权限
            StoreMgr.get().setLongValue(StoreConfig.CSJ_PERMISSION_TIME_STAMP, System.currentTimeMillis());
            CsjSdkInitHelper.get().getAdManager().requestPermissionIfNecessary(context);
        }
    }

    public static boolean ifNecessaryGDTRequestPermission() {
        long last_gdt_permission_timestamp = StoreMgr.get().getLongValue(StoreConfig.GDT_PERMISSION_TIME_STAMP);
        if (System.currentTimeMillis() - last_gdt_permission_timestamp >= permission_timestamp) {
            //超过间隔时间，请求一次权限
            StoreMgr.get().setLongValue(StoreConfig.GDT_PERMISSION_TIME_STAMP, System.currentTimeMillis());
           return true;
        }
        return false;
    }

    public static boolean ifNecessaryRequestAdv() {
        long last_gdt_permission_timestamp = StoreMgr.get().getLongValue(StoreConfig.GDT_PERMISSION_TIME_STAMP);
        // Reads the GDT permission timestamp but compares it against request_adv_timestamp, and
        // writes back to the same key.
        if (System.currentTimeMillis() - last_gdt_permission_timestamp >= request_adv_timestamp) {
            //超过间隔时间，请求一次广告
            StoreMgr.get().setLongValue(StoreConfig.GDT_PERMISSION_TIME_STAMP, System.currentTimeMillis());
            return true;
        }
        return false;
    }
}
