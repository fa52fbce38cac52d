/*
 * Loads a full-screen video ad and shows it as soon as it arrives, in the orientation the config
 * asks for. load or loadCallback clears any earlier ad and picks the callback.
 * loadFullScreenVideoAd then takes the activity and the portrait flag from the config, requests
 * the ad with an orientation code, and on success stores the first ad and plays it through
 * showFullScreenVideoAd. The interaction listener attached there passes playback events to the
 * callback. It also reports clicks, play errors, completions and skips to AdRequestUtils under the
 * config's index id.
 */
package com.evlavo.advertiser.ks.factory;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.ks.callbacks.KsAdBaseCallback;
import com.evlavo.advertiser.ks.callbacks.KsFullScreenVideoCallback;
import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.utils.AdRequestUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class FullScreenVideoAdv extends AbstarctKsAdFacroty {

    private static final String TAG = "FullScreenVideoAdv";

    /**
     * Null unless a KsFullScreenVideoCallback was supplied; each call on it is guarded by a null
     * check.
     */
    private KsFullScreenVideoCallback mCallback;
    /**
     * Assigned only when the config has an activity; otherwise the earlier value stays, which is
     * null on a new object.
     */
    private FragmentActivity mActivity;

    /**
     * Copied from config.isPortrait() on each load. It chooses both the requested orientation and
     * the show path.
     */
    private boolean mIsShowPortrait = false;

    private KsFullScreenVideoAd mFullScreenVideoAd;  // 全屏视频广告对象
    private int screenOrientation = 1; // 视频横竖


    public FullScreenVideoAdv(KsAdConfig config) {
        super(config);
    }

    @Override
    public void load(long posID) {

        // Cleared first, even when the type check below fails, so that showFullScreenVideoAd
        // cannot play an ad left over from an earlier load.
        mFullScreenVideoAd = null;

        // A type other than 2 returns without a request, and the stored ad stays cleared.
        if (mConfig == null || mConfig.getType() != KsTypeConfigs.type_full_screen_video_int){
            return;
        }

        // Only a KsFullScreenVideoCallback replaces mCallback; other callback types leave it as it
        // was.
        if (mConfig.getCallback() != null && mConfig.getCallback() instanceof KsFullScreenVideoCallback){
            mCallback = (KsFullScreenVideoCallback) mConfig.getCallback();
        }
        loadFullScreenVideoAd(posID);
    }

    @Override
    public void loadCallback(KsAdBaseCallback callback) {
        mFullScreenVideoAd = null;

        if (mConfig == null || mConfig.getType() != KsTypeConfigs.type_full_screen_video_int){
            return;
        }

        if (callback != null && callback instanceof KsFullScreenVideoCallback){
            mCallback = (KsFullScreenVideoCallback) callback;
        }

        // The position id comes from the config here, whereas load takes it as an argument.
        loadFullScreenVideoAd(mConfig.getPosId());
    }

    private void loadFullScreenVideoAd(long posID){

        if (mConfig.getActivity() != null){
            this.mActivity = mConfig.getActivity();
        }

        this.mIsShowPortrait = mConfig.isPortrait();
        // Must run after mIsShowPortrait is updated, or the scene would get the previous load's
        // orientation code.
        initScreenOrientation();

        KsScene scene = new KsScene.Builder(posID)
                .screenOrientation(screenOrientation)
                .build();

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                // Passes the code and message to the callback before the guarded failure report.
                showTips("全屏视频广告请求失败" + code + msg);
                if (mCallback != null){
                    mCallback.onError(code, msg);
                }
                // Without an activity there is no owner for the report, so none is sent.
                if (mActivity != null) {
                    AdRequestUtils.get()
                            .reportAdData(mActivity,
                                    mActivity.getApplicationContext(),
                                    ServerConifg.STATUS_PLAY_FAILED,
                                    mConfig.getIndexId());
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logs the fill count; the ad itself arrives in onFullScreenVideoAdLoad.
                showTips("全屏视频广告请求填充个数 "+ adNumber);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // A null or empty list ends here, with no callback and no log.
                if(list != null && list.size() > 0){
                    mFullScreenVideoAd = list.get(0);
                    showTips("全屏视频广告请求成功");
                    // Shows the ad immediately. The portrait path passes no play config, and the
                    // landscape path passes one built with showLandscape(true).
                    if (mIsShowPortrait){
                        realShowPortrait();
                    }else {
                        realShowLandscape();
                    }
                }
            }
        });
    }

    /**
     * 根据设置的横竖屏切换横竖屏广告（1 竖屏，2 横屏）
     */
    private void initScreenOrientation() {
        screenOrientation = mIsShowPortrait
                ? 1
                : 2;
    }

    /**
     * Public, so the stored ad can be shown again later; if no usable ad is stored, only a tip is
     * logged.
     */
    public void realShowPortrait(){
        showFullScreenVideoAd(null);
    }

    public void realShowLandscape(){
        // Builds a play config with showLandscape(true) and shows the stored ad with it.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(true)
                .build();

        showFullScreenVideoAd(playConfig);
    }

    private void showFullScreenVideoAd(KsVideoPlayConfig config){

        // Shows only when an ad is stored and isAdEnable() is true; otherwise it just logs. The
        // listener is attached before showFullScreenVideoAd is called.
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {

            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    // Passes the click to the callback, then reports it using the activity and its
                    // application context.
                    showTips("全屏视频广告点击");
                    if (mCallback != null){
                        mCallback.onAdClick();
                    }
                    AdRequestUtils.get()
                            .reportAdData(mActivity,
                                    mActivity.getApplicationContext(),
                                    ServerConifg.STATUS_PLAY_CLICK,
                                    mConfig.getIndexId());
                }

                @Override
                public void onPageDismiss() {
                    // Closing the page is only logged.
                    showTips("全屏视频广告关闭");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Play errors are reported as failed plays and are not passed to the callback.
                    showTips("全屏视频广告播放出错");

                    AdRequestUtils.get()
                            .reportAdData(mActivity,
                                    mActivity.getApplicationContext(),
                                    ServerConifg.STATUS_PLAY_FAILED,
                                    mConfig.getIndexId());
                }

                @Override
                public void onVideoPlayEnd() {
                    // Completion goes to the callback and is reported as STATUS_PLAY_FINISH; a
                    // skip is handled the same way with STATUS_PLAY_SKIP.
                    showTips("全屏视频广告播放完成");
                    if (mCallback != null){
                        mCallback.onAdPlayEnd();
                    }

                    AdRequestUtils.get()
                            .reportAdData(mActivity,
                                    mActivity.getApplicationContext(),
                                    ServerConifg.STATUS_PLAY_FINISH,
                                    mConfig.getIndexId());
                }

                @Override
                public void onVideoPlayStart() {
                    showTips("全屏视频广告播放开始");
                    if (mCallback != null){
                        mCallback.onAdPlayStart();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    showTips("全屏视频广告播放跳过");
                    if (mCallback != null){
                        mCallback.onSkippedVideo();
                    }

                    AdRequestUtils.get()
                            .reportAdData(mActivity,
                                    mActivity.getApplicationContext(),
                                    ServerConifg.STATUS_PLAY_SKIP,
                                    mConfig.getIndexId());
                }
            });

            // Without an activity the listener is attached, but the ad is not shown.
            if (mActivity != null) {
                mFullScreenVideoAd.showFullScreenVideoAd(mActivity, config);
            }
        } else {
            showTips("暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
        }
    }

    /**
     * Drops the stored ad reference, so a later realShowPortrait or realShowLandscape call finds
     * nothing to play.
     */
    public void onDestory(){
        if (mFullScreenVideoAd != null){
            mFullScreenVideoAd = null;
        }
    }
}
