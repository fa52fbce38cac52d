/*
 * Checks runtime permissions with ContextCompat, and opens the app's settings page so the user can
 * grant them. lacksPermissions and isGDTLacksPermissions stop at the first denied permission and
 * return true. getGDTlacksPermissions instead collects every denied permission from the same fixed
 * list of four.
 */
package com.evlavo.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheck {
    /**
     * 返回true代表是有木有开各种权限
     * false代表是全部开启了权限
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        // An empty array skips the loop and returns false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                ToastUtil.showLog("TAG", "-------" + "没有开启权限");
                return true;
            }
        }
        ToastUtil.showLog("TAG", "-------" + "权限已开启");
        return false;
    }

    /**
     * 判断是否缺少权限
     * 返回true代表没有开启，false代表开启了
     */
    public static boolean lacksPermission(Context context, String permission) {
        // True only for PERMISSION_DENIED; a granted permission returns false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public static List<String> getGDTlacksPermissions(Context activity) {
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Denied permissions are added in array order, so an empty list means all four are
        // granted.
        List<String> noPermsssionList = new ArrayList<>();
        for (String permission : permissions) {
            if (lacksPermission(activity, permission)) {
                ToastUtil.showLog("TAG", "-------" + "没有开启权限");
                noPermsssionList.add(permission);
            }
        }
        ToastUtil.showLog("TAG", "-------" + "权限已开启");
        return noPermsssionList;
    }

    /**
     * 返回true代表是有木有开各种权限
     * false代表是全部开启了权限
     */
    public static boolean isGDTLacksPermissions(Context context) {
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Checks the same four permissions as getGDTlacksPermissions, but returns at the first
        // denied one.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                ToastUtil.showLog("TAG", "-------" + "没有开启权限");
                return true;
            }
        }
        ToastUtil.showLog("TAG", "-------" + "权限已开启");
        return false;
    }

    /**
     * 启动应用的设置
     */
    public static void gotoAppDetailIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets startActivity work when the context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
