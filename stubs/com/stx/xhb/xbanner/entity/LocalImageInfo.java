/*
 * Replacement for XBanner (com.stx.xhb.xbanner), which no registry we reach serves: a banner that
 * shows its items one page at a time and pages through them by itself.
 */
package com.stx.xhb.xbanner.entity;

/** A banner item showing a drawable resource of the app. */
public class LocalImageInfo extends SimpleBannerInfo {
    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public Object getXBannerUrl() {
        return bannerRes;
    }
}
