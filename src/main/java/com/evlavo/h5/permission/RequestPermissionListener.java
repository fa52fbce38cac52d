package com.evlavo.h5.permission;

public interface RequestPermissionListener {
    /**
     * Called once every requested permission is granted.
     */
    void onSuccess();
}
