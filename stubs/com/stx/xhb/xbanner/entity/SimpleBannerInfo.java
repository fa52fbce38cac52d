/*
 * Replacement for XBanner (com.stx.xhb.xbanner), which no registry we reach serves: a banner that
 * shows its items one page at a time and pages through them by itself.
 */
package com.stx.xhb.xbanner.entity;

/** One banner item: what its page shows and its title. */
public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
