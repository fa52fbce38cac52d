/*
 * Describes one ad slot (firm, type, app id, code id, site, size and index id) as a LitePal model,
 * so instances can be saved and queried through LitePalSupport. Values are set through the
 * constructor or the setters, and toString gives the object's Gson JSON form.
 */
package com.evlavo.advertiser.model;

import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;

/**
 * 接口传递过来的数据model
 */
public class AdvMsgModel extends LitePalSupport {
    private long id;
    private String packageName;
    private Integer adFirmId;
    private String adFirmName;
    private Integer adTypeId;
    private String adTypeName;
    private String adAppId;
    private String adCodeId;
    private String adSite;
    /**
     * width and height are not constructor arguments, so they stay 0 until setWidth or setHeight
     * is called.
     */
    private int width;
    private int height;
    private String name;
    /**
     * Stored as int while the accessors use Integer, so passing null to setAdSiteNo or to the
     * constructor throws NullPointerException on unboxing.
     */
    private int adSiteNo;
    private long adIndexId;

    public AdvMsgModel() {
    }

    /**
     * The last argument, indexId, is stored as adIndexId.
     */
    public AdvMsgModel(long id, String packageName, Integer adFirmId, String adFirmName, Integer adTypeId, String adTypeName, String adAppId, String adCodeId, String adSite, String name, Integer adSiteNo, long indexId) {
        this.id = id;
        this.packageName = packageName;
        this.adFirmId = adFirmId;
        this.adFirmName = adFirmName;
        this.adTypeId = adTypeId;
        this.adTypeName = adTypeName;
        this.adAppId = adAppId;
        this.adCodeId = adCodeId;
        this.adSite = adSite;
        this.name = name;
        this.adSiteNo = adSiteNo;
        this.adIndexId = indexId;
    }

    public long getAdIndexId() {
        return adIndexId;
    }

    public String getName() {
        return name;
    }

    /**
     * setName and setAdSiteNo return this for chaining; the other setters return void.
     */
    public AdvMsgModel setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getAdSiteNo() {
        return adSiteNo;
    }

    public AdvMsgModel setAdSiteNo(Integer adSiteNo) {
        this.adSiteNo = adSiteNo;
        return this;
    }

    public void setAdIndexId(long adIndexId) {
        this.adIndexId = adIndexId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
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

    @Override
    public String toString() {
        // Builds a new Gson on each call; with Gson's default settings, null fields are left out
        // of the JSON.
        return new Gson().toJson(this);
    }
}
