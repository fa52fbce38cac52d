/*
 * Holds the query fields that AdvertiseApi.getAdList sends as its JSON body: package name,
 * channel, ad slot, version number and ad type. The request converter serialises it with Gson, so
 * any field left null is omitted from the body.
 */
package com.evlavo.advertiser.http.model;

import com.google.gson.Gson;

//app端查询请求入参实体类
public class AdvParams {
    private String packageName;
    private String channel;
    private String adSite;
    /**
     * Boxed Integer, so an unset version or ad type is left out of the JSON rather than sent as 0.
     */
    private Integer versionSn;
    private Integer adTypeId;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAdSite() {
        return adSite;
    }

    public void setAdSite(String adSite) {
        this.adSite = adSite;
    }

    public Integer getVersionSn() {
        return versionSn;
    }

    public void setVersionSn(Integer versionSn) {
        this.versionSn = versionSn;
    }

    public Integer getAdTypeId() {
        return adTypeId;
    }

    public void setAdTypeId(Integer adTypeId) {
        this.adTypeId = adTypeId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
