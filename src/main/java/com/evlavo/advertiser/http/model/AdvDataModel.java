/*
 * Carries one ad configuration entry: its id and package, the ad company and ad type, the
 * third-party app and code IDs, the ad slot with its sort order, and either a banner or a list of
 * SqmBannerModel entries. Each field has a getter and setter, and most setters return void;
 * setName and setAdSiteNo return this so calls on them can be chained. toString serialises the
 * whole object with Gson, nested banner data included, which makes it usable for logging.
 */
package com.evlavo.advertiser.http.model;

import com.google.gson.Gson;
import com.evlavo.advertiser.model.AdvBannerModel;
import com.evlavo.advertiser.model.SqmBannerModel;

import java.util.List;

public class AdvDataModel {

    /**
     * Primitive long, so an entry whose JSON has no id reads as 0 rather than null.
     */
    private long id;
    private String packageName;
    private String name;
    private Integer adFirmId;//广告公司ID
    private String adFirmName;//广告公司名
    private Integer adTypeId;//广告类型ID
    private String adTypeName;//广告类型名
    private String adAppId;
    private String adCodeId;
    private String adSite;//广告位
    /**
     * When JSON omits adSiteNo, Gson builds the object through the implicit no-arg constructor, so
     * the value stays 1; an explicit null in the JSON overwrites it with null.
     */
    private Integer adSiteNo = 1;//广告位排序，默认为1
    private AdvBannerModel banner;
    private List<SqmBannerModel> selfBanner;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getAdFirmId() {
        return adFirmId;
    }

    public void setAdFirmId(Integer adFirmId) {
        this.adFirmId = adFirmId;
    }

    public String getAdFirmName() {
        return adFirmName;
    }

    public void setAdFirmName(String adFirmName) {
        this.adFirmName = adFirmName;
    }

    public Integer getAdTypeId() {
        return adTypeId;
    }

    public void setAdTypeId(Integer adTypeId) {
        this.adTypeId = adTypeId;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public String getAdSite() {
        return adSite;
    }

    public void setAdSite(String adSite) {
        this.adSite = adSite;
    }

    public AdvBannerModel getBanner() {
        return banner;
    }

    public void setBanner(AdvBannerModel banner) {
        this.banner = banner;
    }

    public List<SqmBannerModel> getSelfBanner() {
        return selfBanner;
    }

    public void setSelfBanner(List<SqmBannerModel> selfBanner) {
        this.selfBanner = selfBanner;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this for chaining, unlike the void setters above, e.g. new
     * AdvDataModel().setName(n).setAdSiteNo(2).
     */
    public AdvDataModel setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getAdSiteNo() {
        return adSiteNo;
    }

    public AdvDataModel setAdSiteNo(Integer adSiteNo) {
        this.adSiteNo = adSiteNo;
        return this;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call; nested banner and selfBanner objects are serialised as
        // well, and fields holding null are left out by Gson's default settings.
        return new Gson().toJson(this);
    }
}
