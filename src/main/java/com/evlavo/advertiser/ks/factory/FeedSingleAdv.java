/*
 * Loads one feed ad for a position and puts its view into the container from the config. load or
 * loadCallback picks the callback. loadSingleFeedAd then copies the container, activity and
 * context from the config into fields and asks the SDK for one ad, sized to the container's
 * current width. The SDK listener runs later and uses those fields to report failures and clicks
 * to AdRequestUtils under the config's index id, and to fill or clear the container. For this
 * reason the fields must be set before the request is sent.
 */
package com.evlavo.advertiser.ks.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.ks.callbacks.KsAdBaseCallback;
import com.evlavo.advertiser.ks.callbacks.KsSingleFeedCallback;
import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.ToastUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class FeedSingleAdv extends AbstarctKsAdFacroty {

    private static final String TAG = "FeedSingleAdv";
    /**
     * The listener adds the feed view to this container and empties it when the ad is disliked.
     */
    private ViewGroup mAdContainer;
    /**
     * Stays null when no KsSingleFeedCallback was supplied; error events are then only logged.
     */
    private KsSingleFeedCallback mCallback;
    /**
     * Saved before the request because the asynchronous listener needs them to build the view and
     * to send reports.
     */
    private Context mContext;
    private FragmentActivity mActivity;

    public FeedSingleAdv(KsAdConfig config) {
        super(config);
    }

    @Override
    public void load(long posID) {
        // A config whose type is not 4 is ignored silently, with no log and no callback.
        if (mConfig == null || mConfig.getType() != KsTypeConfigs.type_feed_ad_int){
            return;
        }

        // Only a KsSingleFeedCallback is kept; any other callback type leaves mCallback unchanged.
        if (mConfig.getCallback() != null && mConfig.getCallback() instanceof KsSingleFeedCallback){
            mCallback = (KsSingleFeedCallback) mConfig.getCallback();
        }
        loadSingleFeedAd(posID);
    }

    @Override
    public void loadCallback(KsAdBaseCallback callback) {
        if (mConfig == null || mConfig.getType() != KsTypeConfigs.type_feed_ad_int){
            return;
        }

        if (callback != null && callback instanceof KsSingleFeedCallback){
            mCallback = (KsSingleFeedCallback) callback;
        }

        // The position id comes from the config here, whereas load takes it as an argument.
        loadSingleFeedAd(mConfig.getPosId());
    }

    private void loadSingleFeedAd(long posID){
        mAdContainer = mConfig.getAdContainer();
        // A missing container or activity ends the load silently: no log, no callback and no
        // request.
        if (mAdContainer == null){
            return;
        }
        mActivity = mConfig.getActivity();
        if(mActivity == null){
            return;
        }

        // getWidth() is 0 until the container has been laid out, and that value goes into the
        // scene unchanged.
        int width = mAdContainer.getWidth();

        // Unlike the two checks above, a missing context is logged before returning.
        if (mConfig.getContext() == null){
            showTips("FeedSingleAdv: context is null");
            return;
        }
        mContext = mConfig.getContext();

        // Requests exactly one ad; the listener reads only the first element of the result.
        KsScene scene = new KsScene.Builder(posID)
                .width(width)
                .adNum(1)
                .build();

        KsAdSDK.getLoadManager()
                .loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.showLog(
                                "code :" + i +"; msg:" + s
                        );

                        if (mCallback != null) {
                            mCallback.onError(i, s);
                        }

                        AdRequestUtils.get()
                                .reportAdData(mActivity,
                                        mContext.getApplicationContext(),
                                        ServerConifg.STATUS_PLAY_FAILED,
                                        mConfig.getIndexId());
                    }

                    @Override
                    public void onFeedAdLoad(List<KsFeedAd> list) {

                        // A null or empty result goes to the callback as error code 0, but unlike
                        // onError it sends no failure report.
                        if(null == list || list.isEmpty()){
                            ToastUtil.showLog("广告数据为空");

                            if (mCallback != null){
                                mCallback.onError(0, "广告数据为空");
                            }
                            return;
                        }

                        KsFeedAd ksFeedAd = list.get(0);
                        if (ksFeedAd == null){

                            if (mCallback != null){
                                mCallback.onError(0, "广告数据为空");
                            }
                            return;
                        }

                        if (mAdContainer == null){
                            if (mCallback != null){
                                mCallback.onError(0,"广告容器空");
                            }
                            return;
                        }

                        // Clicks are reported to the server as STATUS_PLAY_CLICK, while exposure
                        // and dislike are only logged, apart from the container clearing below.
                        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                showTips("广告点击回调");
                                AdRequestUtils.get()
                                        .reportAdData(mActivity,
                                                mContext.getApplicationContext(),
                                                ServerConifg.STATUS_PLAY_CLICK,
                                                mConfig.getIndexId());
                            }

                            @Override
                            public void onAdShow() {
                                showTips("广告曝光回调");
                            }

                            @Override
                            public void onDislikeClicked() {
                                // Disliking empties the whole container, which removes the feed
                                // view and anything else it held.
                                showTips("广告不喜欢回调");
                                if (mAdContainer != null){
                                    mAdContainer.removeAllViews();
                                }
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {

                            }
                        });

                        // The view is built with the context saved from the config.
                        View feedView = ksFeedAd.getFeedView(mContext);

                        // Adding a view that already has a parent to another ViewGroup throws, so
                        // that case becomes error code 0 instead. Otherwise the container is
                        // cleared first so that it holds only this ad.
                        if (feedView != null && feedView.getParent() == null) {

                            mAdContainer.removeAllViews();
                            mAdContainer.addView(feedView);

                        }else {
                            if (mCallback != null){
                                mCallback.onError(0, "广告数据异常");
                            }
                        }
                    }
                });
    }
}
