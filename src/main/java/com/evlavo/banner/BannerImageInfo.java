/*
 * Adapts a banner model for the XBanner carousel, handing over the model itself as the image
 * source and its id, as text, as the title.
 */
package com.evlavo.banner;

import com.evlavo.advertiser.model.SqmBannerModel;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class BannerImageInfo extends SimpleBannerInfo {
    private SqmBannerModel mBanner;

    public BannerImageInfo(SqmBannerModel banner) {
        mBanner = banner;
    }

    @Override
    public Object getXBannerUrl() {
        return mBanner;
    }

    @Override
    public String getXBannerTitle() {
        return String.valueOf(mBanner.getId());
    }
}
