/*
 * Request body for one ad record report, filled field by field through its setters: the app's
 * package, version name and number, channel, the device brand, the user id, the point and the ad
 * id.
 */
package com.evlavo.advertiser.http.model;

//广告记录请求入参实体类
public class AdvRecordParams {
    private String packageName;
    private String version;
    /**
     * versionSn is a boxed Integer and stays null until set, while adId is a primitive long that
     * reads 0 until set.
     */
    private Integer versionSn;
    private String brand;
    private String channel;
    private String uid;
    private String point;
    private long adId;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionSn(Integer versionSn) {
        this.versionSn = versionSn;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }
}
