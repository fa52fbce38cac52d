/*
 * Holds one field, the app's package name, set through its only setter.
 */
package com.evlavo.advertiser.http.model;

//tab页查询请求入参实体类
public class H5TabParams {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
