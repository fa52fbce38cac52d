/*
 * Loads a splash-screen ad through KsAdSDK, places its view into a container, passes events to a
 * KsSplashCallback and reports them through AdRequestUtils. Either load(posId) or
 * loadCallback(callback) checks the config's type and picks the callback, then startLoad copies
 * container, context and activity from mConfig into fields and sends the SDK request. When the ad
 * arrives, addView builds an interaction listener and attaches the ad view. Show end and skip
 * report a status and then call skip(), while errors and clicks report a failed or click status.
 * The fields persist between calls, so a later load keeps any value that a new config leaves null.
 */
package com.evlavo.advertiser.ks.factory;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.ks.callbacks.KsAdBaseCallback;
import com.evlavo.advertiser.ks.callbacks.KsSplashCallback;
import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.ToastUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashScreenAdv extends AbstarctKsAdFacroty {
    /**
     * May stay null if the config gives no activity; it is passed as is to ToastUtil and
     * reportAdData.
     */
    private FragmentActivity mActivity;
    private ViewGroup adContainer;
    private Context mContext;
    /**
     * Stays null unless the config or loadCallback supplies a KsSplashCallback; every use checks
     * it for null first, so without one, events are only logged and reported.
     */
    private KsSplashCallback callback;

    public SplashScreenAdv(KsAdConfig mConfig) {
        super(mConfig);
    }

    /**
     * Does nothing when mConfig is null or its type is not the splash type; the posId argument is
     * used rather than the config's own id.
     */
    @Override
    public void load(long posId) {

        // type 1: splash screen
        if (mConfig != null && mConfig.getType() == KsTypeConfigs.type_splash_screen_int) {
            loadSplashAd(posId);
        }

    }

    private void loadSplashAd(long posId) {
        // A callback of any other KsAdBaseCallback type is ignored, leaving any earlier callback
        // in place.
        if (mConfig.getCallback() != null && mConfig.getCallback() instanceof KsSplashCallback) {
            callback = (KsSplashCallback) mConfig.getCallback();
        }
        startLoad(posId);
    }


    /**
     * Unlike load, takes the position id from mConfig and the callback from the argument. When
     * mConfig is null the argument is not stored, so the 1001 error reaches only a callback kept
     * from an earlier call.
     */
    @Override
    public void loadCallback(KsAdBaseCallback callback) {
        if (this.mConfig != null) {
            if (this.mConfig.getType() == KsTypeConfigs.type_splash_screen_int) {
                long posId = this.mConfig.getPosId();
                if (callback != null && callback instanceof KsSplashCallback) {
                    this.callback = (KsSplashCallback) callback;
                }
                startLoad(posId);
            }
        } else {
            if (this.callback != null) {
                this.callback.onError(1001, "config 参数异常");
            }
        }
    }

    private void startLoad(long posId) {
        // The scene carries posId and turns on the SDK's mini-window flag.
        KsScene scene = new KsScene.Builder(posId)
                .needShowMiniWindow(true)
                .build();


        // Each field is overwritten only when the config gives a non-null value, so values from an
        // earlier load survive a config that leaves them unset.
        if (this.mConfig.getAdContainer() != null) {
            this.adContainer = this.mConfig.getAdContainer();
        }

        if (this.mConfig.getContext() != null) {
            this.mContext = this.mConfig.getContext();
        }
        if (this.mConfig.getActivity() != null) {
            this.mActivity = this.mConfig.getActivity();
        }

        // Without a context the SDK request is never made; the callback gets error code 0 and then
        // skip(), so the caller can move past the splash.
        if (mContext == null) {
            if (callback != null) {
                callback.onError(0, "上下文context 为空");
                callback.skip();
            }
            return;
        }

        // The listener runs later on SDK callbacks; the mContext check above means the
        // getApplicationContext() calls inside it have a context to use.
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Shows the error, forwards code and message, then reports STATUS_PLAY_FAILED
                // against the config's index id.
                ToastUtil.error(SplashScreenAdv.this.mActivity, code, "Error :" + msg);
                if (callback != null) {
                    callback.onError(code, msg);
                }

                AdRequestUtils.
                        get().
                        reportAdData(
                                SplashScreenAdv.this.mActivity,
                                SplashScreenAdv.this.mContext.getApplicationContext(),
                                ServerConifg.STATUS_PLAY_FAILED,
                                SplashScreenAdv.this.mConfig.getIndexId()
                        );
            }

            @Override
            public void onRequestResult(int adNumber) {
                ToastUtil.showLog("开屏广告广告填充" + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenView) {
                // showAdvView() is called here when the ad loads and again in onAdShowStart, so
                // the callback sees it twice for each shown ad.
                if (callback != null) {
                    callback.showAdvView();
                }
                ToastUtil.showLog("开始数据返回成功");
                addView(mContext, splashScreenView);
            }
        });
    }

    /**
     * Creates the ad view with the given context but attaches it only when that context is an
     * Activity that is not finishing; otherwise the view is built and never shown. adContainer is
     * expected to be set from the config by then.
     */
    private void addView(Context context, KsSplashScreenAd splashScreenAd) {
        KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                ToastUtil.showLog("开屏广告点击");
                // Reports STATUS_PLAY_CLICK after forwarding the click; skip() is not called, so
                // the ad stays on screen.
                if (callback != null) {
                    callback.onAdClick();
                }

                AdRequestUtils.
                        get().
                        reportAdData(
                                SplashScreenAdv.this.mActivity,
                                SplashScreenAdv.this.mContext.getApplicationContext(),
                                ServerConifg.STATUS_PLAY_CLICK,
                                SplashScreenAdv.this.mConfig.getIndexId()
                        );
            }

            @Override
            public void onAdShowError(int code, String extra) {
                ToastUtil.showLog("开屏广告显示错误 " + code + " extra " + extra);
                if (callback != null) {

                    // Show errors are forwarded with the extra text prefixed by "onAdShowError:"
                    // and reported as STATUS_PLAY_FAILED.
                    callback.onError(code, "onAdShowError:" + extra);
                }

                AdRequestUtils.
                        get().
                        reportAdData(
                                SplashScreenAdv.this.mActivity,
                                SplashScreenAdv.this.mContext.getApplicationContext(),
                                ServerConifg.STATUS_PLAY_FAILED,
                                SplashScreenAdv.this.mConfig.getIndexId()
                        );
            }

            @Override
            public void onAdShowEnd() {
                ToastUtil.showLog("开屏广告显示结束");
                // Reporting sits in try so that skip() in finally still runs if it throws, letting
                // the caller leave the splash once the ad ends.
                try {
                    AdRequestUtils.
                            get().
                            reportAdData(
                                    SplashScreenAdv.this.mActivity,
                                    SplashScreenAdv.this.mContext.getApplicationContext(),
                                    ServerConifg.STATUS_PLAY_FINISH,
                                    SplashScreenAdv.this.mConfig.getIndexId()
                            );
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (callback != null) callback.skip();
                }

            }

            @Override
            public void onAdShowStart() {
                ToastUtil.showLog("开屏广告显示开始");
                if (callback != null) {
                    callback.showAdvView();
                }
            }

            @Override
            public void onSkippedAd() {
                ToastUtil.showLog("用户跳过开屏广告");
                // Same pattern as onAdShowEnd, but reports STATUS_PLAY_SKIP.
                try {
                    AdRequestUtils.
                            get().
                            reportAdData(
                                    SplashScreenAdv.this.mActivity,
                                    SplashScreenAdv.this.mContext.getApplicationContext(),
                                    ServerConifg.STATUS_PLAY_SKIP,
                                    SplashScreenAdv.this.mConfig.getIndexId()
                            );
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (callback != null) callback.skip();
                }


            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        };

        View view = splashScreenAd.getView(context, interactionListener);
        if (context != null && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                // Clearing first leaves the ad as the container's only child, and MATCH_PARENT
                // makes it fill the container.
                adContainer.removeAllViews();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adContainer.addView(view);
            }
        }

    }
}
