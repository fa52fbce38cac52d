/*
 * Loads and shows a GDT rewarded video for a position id taken from the config. It forwards the
 * SDK's events to a GDTRewardCallback and reports clicks, finished plays and failures to the app's
 * server through AdRequestUtils. loadCallback stores the callback and starts the load, and loadAd
 * builds or reuses the RewardVideoAD and calls loadAD. The SDK's onADLoad marks the load
 * successful, reports a bidding result and then calls showAd at once. showAd checks the cached
 * ad's validity before showing it in the stored Activity, and mIsLoadSuccess is the shared flag
 * that stops it showing before a load has finished.
 */
package com.evlavo.advertiser.gdt.factory;

import android.os.SystemClock;
import android.text.TextUtils;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.gdt.callback.GDTAdBaseCallback;
import com.evlavo.advertiser.gdt.callback.GDTRewardCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.gdt.config.GdtTypeConfigs;
import com.evlavo.advertiser.gdt.util.DemoUtil;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.ToastUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Date;
import java.util.Map;

/**
 * 功能描述：支持广点通激励视频
 */
public class GDTRewardAdv extends AbstarctGDTAdFacroty {


    private boolean mCurrentVolumeOn = true;
    private RewardVideoAD mRewardVideoAD;
    private GDTRewardCallback mCallback;
    private boolean mIsLoadSuccess;

    public GDTRewardAdv(GdtAdConfig config) {
        super(config);
    }

    @Override
    public void loadCallback(GDTAdBaseCallback callback) {

        // Only a rewarded-video config proceeds. A callback of any other type is not stored, but
        // loading still starts.
        if(mConfig!=null && mConfig.getType() == GdtTypeConfigs.GdtAdType.type_reward_video_int){
            this.mPosId = mConfig.getPosId();
            if (callback != null && callback instanceof GDTRewardCallback) {
                this.mCallback = (GDTRewardCallback) callback;
            }
            startLoad();
        }else{
            // mCallback here is whatever an earlier matching call stored, so onAdSkip fires only
            // if one exists.
            if(mCallback!=null){
                mCallback.onAdSkip();
            }
        }
    }

    @Override
    protected void initParams() {
        if(mConfig.getContext() !=null){
            mContext = mConfig.getContext();
        }
        if(mConfig.getActivity()!=null){
            mActivity = mConfig.getActivity();
        }
    }

    @Override
    protected boolean catchError() {
        if(mActivity==null){
            if(mCallback!=null){
                mCallback.onError(0,"activity 为null");
            }
            return true;
        }
        if(mContext==null){
            if(mCallback!=null){
                mCallback.onError(0,"上下文context 为null");
            }
            return true;
        }
        return false;
    }

    @Override
    protected void loadAd() {
        mRewardVideoAD = getRewardVideoAD();
        // Reset before each request so that showAd refuses to show until the new ad's onADLoad
        // sets the flag again.
        mIsLoadSuccess = false;
        mRewardVideoAD.loadAD();

    }

    @Override
    public void onDestroy() {

    }

    @Override
    protected void showAd() {
        // Needs both an ad object and a completed load; otherwise only a notice is logged.
        if (mRewardVideoAD != null && mIsLoadSuccess) {
            VideoAdValidity validity = mRewardVideoAD.checkValidity();
            switch (validity) {
                // NONE_CACHE has no break, so after logging that the material is not cached it
                // falls into VALID and the ad is still shown. OVERDUE and SHOWED return without
                // showing.
                case NONE_CACHE:
                    ToastUtil.showLog(mContext.getApplicationContext(),"广告素材未缓存成功");
                case VALID:
                    ToastUtil.showLog("onClick: " + validity.getMessage());
                    break;
                case OVERDUE:
                    ToastUtil.showLog(mContext.getApplicationContext(),"激励视频广告已过期，请再次请求广告后进行广告展示！");
                    ToastUtil.showLog("onClick: " + validity.getMessage());
                    return;
                case SHOWED:
                    ToastUtil.showLog(mContext.getApplicationContext(),"此条广告已经展示过，请再次请求广告后进行广告展示！");
                    ToastUtil.showLog("onClick: " + validity.getMessage());
                    return;
            }
            mRewardVideoAD.showAD(mActivity);
        } else {
            ToastUtil.showLog(mContext.getApplicationContext(),"成功加载广告后再进行广告展示！");
        }
    }


    private RewardVideoAD getRewardVideoAD() {
        // Reuses the existing ad object unless none exists yet or the position id is empty, so
        // later loads keep the listener and verification options set here.
        if (mRewardVideoAD == null || TextUtils.isEmpty(mPosId)) {
            mRewardVideoAD = new RewardVideoAD(mContext, mPosId, new RewardVideoADListener() {

                @Override
                public void onADLoad() {
                    ToastUtil.showLog(" onADLoad(),广告加载成功,可在此回调后进行广告展示");
                    // The remaining time is the expire timestamp minus elapsedRealtime, added to
                    // the wall clock. For example, a timestamp 1,800,000 ms past elapsedRealtime
                    // gives a date 30 minutes from now.
                    String expireTime = "load ad success ! expireTime = "
                            + new Date(System.currentTimeMillis() + (mRewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime()));
                    ToastUtil.showLog(mContext.getApplicationContext(), expireTime);

                    // Logs extra details by reward ad type: type 0 also logs the video duration,
                    // and type 1 does not.
                    if (mRewardVideoAD.getRewardAdType() == 0) {
                        ToastUtil.showLog("eCPMLevel = " + mRewardVideoAD.getECPMLevel() + ", ECPM: " + mRewardVideoAD.getECPM() +
                                " ,video duration = " + mRewardVideoAD.getVideoDuration());
                    } else if (mRewardVideoAD.getRewardAdType() == 1) {
                        ToastUtil.showLog("eCPMLevel = " + mRewardVideoAD.getECPMLevel() + ", ECPM: " + mRewardVideoAD.getECPM());
                    }
                    // 广告加载成功后回传竞价结果给优量汇
                    reportBiddingResult(mRewardVideoAD);
                    // Set before showAd so its load check passes, which means the ad is shown
                    // right after every successful load.
                    mIsLoadSuccess = true;
                    showAd();
                }

                /**
                 * 视频素材缓存成功，可在此回调后进行广告展示
                 */
                @Override
                public void onVideoCached() {
                    ToastUtil.showLog(" onVideoCached(),视频素材缓存成功，可在此回调后进行广告展示");
                }

                @Override
                public void onADShow() {
                    ToastUtil.showLog(" onADShow(),激励视频广告页面展示，此后RewardVideoAD.hasShown()返回true");
                }

                @Override
                public void onADExpose() {
                    ToastUtil.showLog(" onADExpose(),激励视频广告曝光");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    ToastUtil.showLog(" onADLoad(),激励视频广告激励发放" + map.get("transId"));
                    // The reward map from the SDK is passed on unchanged to the callback.
                    if(mCallback!=null){
                        mCallback.onReward(map);
                    }

                }

                @Override
                public void onADClick() {
                    ToastUtil.showLog(" onADLoad(),激励视频广告被点击");
                    if(mCallback!=null){
                        mCallback.onAdClicked();
                    }
                    // Clicks, finished plays and errors are each also reported to the server with
                    // the config's index id and a matching status.
                    AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_CLICK,mConfig.getIndexId());
                }

                /**
                 * 激励视频广告播放完毕
                 */
                @Override
                public void onVideoComplete() {
                    ToastUtil.showLog(" onADLoad(),广告视频素材播放完毕");
                    if(mCallback!=null){
                        mCallback.onVideoComplete();
                    }
                    AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_FINISH,mConfig.getIndexId());
                }

                @Override
                public void onADClose() {
                    ToastUtil.showLog(" onADClose(),激励视频广告被关闭");
                    if(mCallback!=null){
                        mCallback.onAdClose();
                    }

                }

                @Override
                public void onError(AdError error) {
                    if(mCallback!=null){
                        mCallback.onError(error.getErrorCode(),error.getErrorMsg());
                    }
                    AdRequestUtils.get().reportAdData(mActivity,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_FAILED,mConfig.getIndexId());

                }
            }, true);
            // Verification options are attached once, when the ad object is created, using the
            // fixed strings shown.
            mRewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data")
                    .setUserId("APP's user id for server verify").build());
        }
        return mRewardVideoAD;
    }

    // 在收到视频广告加载成功的回调后，汇报竞价结果
    private void reportBiddingResult(final RewardVideoAD ad) {
        // Sends a loss or a win notification with the fixed values shown, depending on DemoUtil's
        // setting. Any other setting sends nothing.
        if (DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_LOSS) {
            // 媒体上报竞败信息
            ad.sendLossNotification(100, 1, "WinAdnID");
        } else if (DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_WIN) {
            // 媒体上报竞胜信息
            ad.sendWinNotification(200);
        }
    }
}
