package com.evlavo.advertiser.gdt.callback;

/**
 * Events shared by every GDT ad kind. Subinterfaces add kind-specific ones.
 */
public interface GDTAdBaseCallback {

    /**
     * 广告被点击时调用<br>
     * 开发者可以将此作为点击的触发，在点击后展示需要配合一同呈现的内容
     */
    void onAdClicked();

    /**
     * 广告关闭时回调，开发者可以将此作为广告消失的触发，在广告消失后关闭相关浮层
     */
    void onAdClose();

    /**
     * 开屏广告点击跳过时回调
     */
    void onAdSkip();

    /**
     * 加载或渲染失败时调用
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
