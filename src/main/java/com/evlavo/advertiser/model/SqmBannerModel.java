package com.evlavo.advertiser.model;

import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;

/**
 * A self banner (ad type 12): its image, where a click leads (linkType, as BannerUtils routes it)
 * and the ad id its clicks are reported under.
 */
public class SqmBannerModel extends LitePalSupport {
    private long id;
    private long adId;
    private int adSiteNo;
    private String img;
    private int linkType;
    private String link;
    private String payDns;
    private Integer isTransferParams = 0;
    private String wxAppId;
    private String wxUserName;
    private String wxPath;

    public long getId() {
        return id;
    }

    public long getAdId() {
        return adId;
    }

    public String getImg() {
        return img;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLink() {
        return link;
    }

    public String getPayDns() {
        return payDns;
    }

    public Integer getIsTransferParams() {
        return isTransferParams;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public String getWxPath() {
        return wxPath;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
