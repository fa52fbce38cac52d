/*
 * Single-method callback that receives a link string through goInnerPage.
 */
package com.evlavo.banner;

public interface BannerInnerPageCallBack {
    void goInnerPage(String link);
}
