/*
 * Routes one ad request to one of three ad SDK wrappers (CSJ/TT, GDT, Ks), picked by the model's
 * firm id, and then to a show method picked by its ad type. There are two entry points: the
 * InitParamsModel one unpacks the model and calls the explicit-argument show methods, and the
 * explicit one calls them directly. Each show method starts its SDK if needed and builds a config
 * through AdConfigInitMgr. It hands that config to the matching loader singleton with an anonymous
 * callback that turns SDK events into AdLoadCallback calls, chiefly onOver, which tells the caller
 * to move on. Per-request AtomicBoolean flags hold skip, click or reward state from one SDK event
 * to the next.
 */
package com.evlavo.advertiser;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.gdt.GDTAdLoader;
import com.evlavo.advertiser.gdt.GDTSdkInitHelper;
import com.evlavo.advertiser.gdt.callback.GDTBannerCallback;
import com.evlavo.advertiser.gdt.callback.GDTInterstitialCallback;
import com.evlavo.advertiser.gdt.callback.GDTRewardCallback;
import com.evlavo.advertiser.gdt.callback.GDTSplashCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.advertiser.ks.KsAdLoader;
import com.evlavo.advertiser.ks.KsSdkInitHelper;
import com.evlavo.advertiser.ks.callbacks.KsFullScreenVideoCallback;
import com.evlavo.advertiser.ks.callbacks.KsInterstitialAdCallback;
import com.evlavo.advertiser.ks.callbacks.KsRewardVideoCallback;
import com.evlavo.advertiser.ks.callbacks.KsSingleFeedCallback;
import com.evlavo.advertiser.ks.callbacks.KsSplashCallback;
import com.evlavo.advertiser.ks.factory.KsAdConfig;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.model.InitParamsModel;
import com.evlavo.advertiser.tt.CsjAdLoader;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjBannerCallback;
import com.evlavo.advertiser.tt.callbacks.CsjFullScreenCallback;
import com.evlavo.advertiser.tt.callbacks.CsjInterstitialCallback;
import com.evlavo.advertiser.tt.callbacks.CsjRewardCallback;
import com.evlavo.advertiser.tt.callbacks.CsjSplashCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.util.CSJToast;
import com.evlavo.utils.PermissionTimer;
import com.evlavo.utils.ToastUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds no fields of its own. Every skip, click and reward flag is a local created per request and
 * captured by that request's callback, so two ads loaded one after another never see each other's
 * state.
 */
public class AdLoadHelper {

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private AdLoadHelper() {
    }
    /**
     * Holder is loaded only on the first call here, and the JVM initialises a class once, so every
     * call returns the same instance, created lazily rather than when AdLoadHelper itself loads.
     */
    public static AdLoadHelper get() {
        return Holder.instance;
    }

    /**
     * Initialization-on-demand holder: its static field is set when this nested class is first
     * touched, which happens only in get().
     */
    private static class Holder{
        private static AdLoadHelper instance=new AdLoadHelper();
    }

    /** The Ks position id of a code id; an empty one gives 0, which KsAdLoader refuses. */
    private static long ksPosId(String adCodeId) {
        // Long.valueOf parses decimal text and is auto-unboxed, e.g. "5000123" gives 5000123L.
        // Text that is not a number, such as "12a", throws NumberFormatException, which escapes
        // the calling show method before any ad is loaded.
        return TextUtils.isEmpty(adCodeId) ? 0 : Long.valueOf(adCodeId);
    }


    /**
     * paramsModel and its model must be non-null, since the firm id is read at once. A firm id
     * that matches none of the three cases falls out of the switch, so the caller gets no callback
     * at all.
     */
    public void loadAdv(InitParamsModel paramsModel,AdLoadCallback callback){
        AdvMsgModel msgModel = paramsModel.getModel();
        switch (msgModel.getAdFirmId()){
            case ServerConifg.TYPE_AD_CSJ:
                loadTTAdv(paramsModel,callback);
                break;
            case ServerConifg.TYPE_AD_GDT:
                loadGDTAdv(paramsModel,callback);
                break;
            case ServerConifg.TYPE_AD_KS:
                loadKsAdv(paramsModel,callback);
                break;
        }
    }

    /**
     * The CSJ route knows six ad types, the most of the three firms. It is the only one with
     * AD_TYPE_NEW_INTERSITITAL. An unknown type ends silently with no callback.
     */
    private void loadTTAdv(InitParamsModel paramsModel,AdLoadCallback callback) {
        int adTypeId = paramsModel.getModel().getAdTypeId();
        switch (adTypeId){
            case ServerConifg.AD_TYPE_SPLASH:
                showTTSplashAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_INTERSITITIAL:
                showTTIntersitialAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_REWOARD:
                showTTRewardAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_BANNER:
                showTTBannerAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_FULLsCREEN:
                showTTFullScreenVideoAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_NEW_INTERSITITAL:
                showTTNewIntersitialAd(paramsModel,callback);
                break;
        }
    }

    /**
     * The GDT route handles four types only. A full-screen or new-interstitial request for this
     * firm falls through the switch and nothing happens.
     */
    private void loadGDTAdv(InitParamsModel paramsModel, AdLoadCallback callback) {
        int adTypeId = paramsModel.getModel().getAdTypeId();
        switch (adTypeId){
            case ServerConifg.AD_TYPE_SPLASH:
                showGDTSplashAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_INTERSITITIAL:
                showGDTIntersitialAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_REWOARD:
                showGDTRewardAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_BANNER:
                showGDTBannerAd(paramsModel,callback);
                break;
        }
    }

    /**
     * The Ks route handles five types and has no new-interstitial case, so that type ends silently
     * here.
     */
    private void loadKsAdv(InitParamsModel paramsModel, AdLoadCallback callback) {
        int adTypeId = paramsModel.getModel().getAdTypeId();
        switch (adTypeId){
            case ServerConifg.AD_TYPE_SPLASH:
                showKsSplashAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_INTERSITITIAL:
                showKsIntersitialAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_REWOARD:
                showKsRewardAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_BANNER:
                showKsBannerAd(paramsModel,callback);
                break;
            case ServerConifg.AD_TYPE_FULLsCREEN:
                showKsFullScreenVideoAd(paramsModel,callback);
                break;
        }
    }

    /**
     * Each of these unpacking methods pulls the fields its format needs out of InitParamsModel and
     * calls the overload of the same name with explicit arguments. Java picks that overload by its
     * parameter types, so both entry points end in the same show code.
     */
    private void showTTSplashAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        FrameLayout container = paramsModel.getContainer();
        showTTSplashAd(activity,model,container,callback);
    }
    private void showKsSplashAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        FrameLayout container = paramsModel.getContainer();
        showKsSplashAd(activity,model,container,callback);
    }
    /**
     * GDT splash is the only format that also takes isFullMode and resId. Those two values come
     * only from InitParamsModel, so this path is the only way to reach GDT splash.
     */
    private void showGDTSplashAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        FrameLayout container = paramsModel.getContainer();
        boolean isFullMode = paramsModel.isFullMode();
        int resId = paramsModel.getResId();
        showGDTSplashAd(activity,model,container,isFullMode,resId,callback);
    }

    /**
     * Interstitial, reward and full-screen formats are passed no container, only the activity and
     * the model.
     */
    private void showTTIntersitialAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        showTTIntersitialAd(activity,model,callback);
    }
    private void showTTNewIntersitialAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        showTTNewIntersitialAd(activity,model,callback);
    }
    private void showKsIntersitialAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        showKsIntersitialAd(activity,model,callback);
    }
    private void showGDTIntersitialAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        showGDTIntersitialAd(activity,model,callback);
    }

    private void showTTRewardAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        showTTRewardAd(activity,model,callback);
    }
    private void showKsRewardAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        showKsRewardAd(activity,model,callback);
    }
    private void showGDTRewardAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        showGDTRewardAd(activity,model,callback);
    }

    /**
     * Banners need the caller's container, which is passed through unchanged to the config
     * builder.
     */
    private void showTTBannerAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        FrameLayout container = paramsModel.getContainer();
        showTTBannerAd(activity,model,container,callback);
    }
    private void showKsBannerAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        FrameLayout container = paramsModel.getContainer();
        showKsBannerAd(activity,model,container,callback);
    }
    private void showGDTBannerAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        FrameLayout container = paramsModel.getContainer();
        showGDTBannerAd(activity,model,container,callback);
    }

    private void showTTFullScreenVideoAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        showTTFullScreenVideoAd(activity,model,callback);
    }

    private void showKsFullScreenVideoAd(InitParamsModel paramsModel, AdLoadCallback callback) {
        FragmentActivity activity = paramsModel.getActivity();
        AdvMsgModel model = paramsModel.getModel();
        showKsFullScreenVideoAd(activity,model,callback);
    }

    /**
     * Same routing as the InitParamsModel entry, but the caller supplies the activity, model and
     * container directly. A non-null model is required, because getAdFirmId is called before any
     * null check.
     */
    public void loadAdv(FragmentActivity activity, AdvMsgModel model, FrameLayout frameLayout,AdLoadCallback callback){
        switch (model.getAdFirmId()){
            case ServerConifg.TYPE_AD_CSJ:
                loadTTAdv(activity,model,frameLayout,callback);
                break;
            case ServerConifg.TYPE_AD_GDT:
                loadGDTAdv(activity,model,frameLayout,callback);
                break;
            case ServerConifg.TYPE_AD_KS:
                loadKsAdv(activity,model,frameLayout,callback);
                break;
        }
    }

    /**
     * Mirrors the InitParamsModel CSJ route case for case, with frameLayout as the container for
     * splash and banner.
     */
    private void loadTTAdv(FragmentActivity activity, AdvMsgModel model, FrameLayout frameLayout, AdLoadCallback callback) {
        switch (model.getAdTypeId()){
            case ServerConifg.AD_TYPE_SPLASH:
                showTTSplashAd(activity,model,frameLayout,callback);
                break;
            case ServerConifg.AD_TYPE_INTERSITITIAL:
                showTTIntersitialAd(activity,model,callback);
                break;
            case ServerConifg.AD_TYPE_REWOARD:
                showTTRewardAd(activity,model,callback);
                break;
            case ServerConifg.AD_TYPE_BANNER:
                showTTBannerAd(activity,model,frameLayout,callback);
                break;
            case ServerConifg.AD_TYPE_FULLsCREEN:
                showTTFullScreenVideoAd(activity,model,callback);
                break;
            case ServerConifg.AD_TYPE_NEW_INTERSITITAL:
                showTTNewIntersitialAd(activity,model,callback);
                break;
        }
    }

    /**
     * This route has no splash case for GDT, because GDT splash needs isFullMode and resId, which
     * these arguments do not carry. A GDT splash request here does nothing.
     */
    private void loadGDTAdv(FragmentActivity activity, AdvMsgModel model, FrameLayout frameLayout, AdLoadCallback callback) {
        switch (model.getAdTypeId()){
            case ServerConifg.AD_TYPE_INTERSITITIAL:
                showGDTIntersitialAd(activity,model,callback);
                break;
            case ServerConifg.AD_TYPE_REWOARD:
                showGDTRewardAd(activity,model,callback);
                break;
            case ServerConifg.AD_TYPE_BANNER:
                showGDTBannerAd(activity,model,frameLayout,callback);
                break;
        }
    }
    /**
     * As with GDT, there is no splash case here, so a Ks splash request through this entry ends
     * with no callback.
     */
    private void loadKsAdv(FragmentActivity activity, AdvMsgModel model, FrameLayout frameLayout, AdLoadCallback callback) {
        switch (model.getAdTypeId()){
            case ServerConifg.AD_TYPE_INTERSITITIAL:
                showKsIntersitialAd(activity,model,callback);
                break;
            case ServerConifg.AD_TYPE_REWOARD:
                showKsRewardAd(activity,model,callback);
                break;
            case ServerConifg.AD_TYPE_BANNER:
                showKsBannerAd(activity,model,frameLayout,callback);
                break;
            case ServerConifg.AD_TYPE_FULLsCREEN:
                showKsFullScreenVideoAd(activity,model,callback);
                break;
        }
    }


    /**
     * The ad is loaded only when callback is an AdSpalshLoadCallback. A plain AdLoadCallback gets
     * nothing after SDK init and the permission check. SDK events map as follows: show gives
     * onShowStatus(true), hide gives false, and timeout, error and the first skip each give false
     * followed by onOver.
     */
    private void showTTSplashAd(FragmentActivity activity, AdvMsgModel model, FrameLayout container, AdLoadCallback callback) {
        ToastUtil.showLog("showTTSplashAd ------>start");

        ToastUtil.showLog("showTTSplashAd,AdvMsgModel = " + model);

        // A null model returns before the SDK is touched, and no callback fires.
        if(model == null){
            return;
        }

        //判断穿山甲SDK是否初始化完成，没有则先进行初始化
        if(!CsjSdkInitHelper.isInited()) {
            //初始化穿山甲SDK
            ToastUtil.showLog("showKsIntersitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(activity.getApplicationContext(), model.getAdAppId(),model.getPackageName());
        }

        //初始化穿山甲SDK
        CsjSdkInitHelper.init(activity.getApplicationContext(), model.getAdAppId(),model.getPackageName());

        PermissionTimer.checkPermission(activity);

        // One flag per splash request. It keeps a repeated skip event from calling onOver twice.
        // Timeout and error do not consult it.
        AtomicBoolean isSkiped = new AtomicBoolean(false);
        if(callback instanceof AdSpalshLoadCallback) {
            AdSpalshLoadCallback splashCallback = (AdSpalshLoadCallback) callback;
            // The config carries the container along with the model's code id and index id. These
            // are passed as strings here, unlike the Ks path, which needs a long.
            CsjAdConfig builder = AdConfigInitMgr.get()
                    .getTTSplashConfig(activity,activity,container ,model.getAdCodeId(),model.getAdIndexId());

            CsjAdLoader.get().loadAdv(builder, new CsjSplashCallback() {
                // A timeout ends the splash: visibility is reported false first, and then onOver
                // lets the caller move on.
                @Override
                public void onTimeout(){
                    ToastUtil.showLog("csj --->onTimeout()");
                    if (splashCallback != null) {
                        splashCallback.onShowStatus(false);
                        splashCallback.onOver();
                    }
                }
                @Override
                public void onAdTimeOver(){
                    ToastUtil.showLog("csj --->onAdTimeOver()");
                }
                @Override
                public void onShow(){
                    if (splashCallback != null) {
                        splashCallback.onShowStatus(true);
                    }
                }
                @Override
                public void onHide(){
                    if (splashCallback != null) {
                        splashCallback.onShowStatus(false);
                    }
                }

                @Override
                public void onAdClicked(int clickType){
                    ToastUtil.showLog("csj --->onAdClicked()");
                }
                @Override
                public  void onAdSkip(){
                    ToastUtil.showLog("csj --->onAdSkip()");
                    if (splashCallback != null) {
                        splashCallback.onShowStatus(false);
                        if (isSkiped.get()) return;
                        //手动跳过，进入下一步
                        splashCallback.onOver();

                    }
                    // getAndSet's returned value is discarded, so this acts as a plain set. It
                    // runs even when splashCallback is null.
                    isSkiped.getAndSet(true);
                }
                @Override
                public void onAdClose(){
                    ToastUtil.showLog("csj --->onAdClose()");
                }

                @Override
                public void onError(int code, String message){
                    ToastUtil.showLog("csj --->onError ,code :" + code + " ,message :" + message);
                    CSJToast.showError(activity.getApplicationContext(),code,message);
                    if (splashCallback != null) {
                        splashCallback.onShowStatus(false);
                        splashCallback.onOver();
                    }
                }
            });
        }

    }

    /**
     * The Ks splash follows the same rules: nothing loads unless callback is an
     * AdSpalshLoadCallback, and a null model returns with no callback. Error and manual skip are
     * both routed through skip(), so every way of ending shares one once-only onOver.
     */
    private void showKsSplashAd(FragmentActivity activity, AdvMsgModel model, FrameLayout container, AdLoadCallback callback) {

        ToastUtil.showLog("showKsSplashAd,AdvMsgModel = " + model);

        if(model == null){
            return;
        }

        //判断快手SDK是否初始化完成,没有则先进行初始化
        if(!KsSdkInitHelper.isInited()) {
            KsSdkInitHelper.initSdk(activity.getApplicationContext(),model.getAdAppId(),model.getPackageName());
        }

        if(callback instanceof AdSpalshLoadCallback) {
            AdSpalshLoadCallback splashCallback = (AdSpalshLoadCallback) callback;

            // The Ks configs take the code id as a long, converted here by ksPosId.
            long adCodeId = ksPosId(model.getAdCodeId());
            // adCodeId is the long from ksPosId, so a non-numeric code id throws before this
            // config is built.
            KsAdConfig builder = AdConfigInitMgr.get()
                    .getKsSplashAdConfig(activity,activity, container,adCodeId, model.getAdIndexId());

            //增加是否手动跳过的判断
            AtomicBoolean isSkiped = new AtomicBoolean(false);

            //获取实例加载广告
            KsAdLoader.get().loadAdv(builder, new KsSplashCallback() {
                // The SDK is showing the splash, so visibility is reported as true.
                @Override
                public void showAdvView() {
                    ToastUtil.showLog("showAdvView()");
                    if (splashCallback != null) {
                        splashCallback.onShowStatus(true);
                    }
                }

                @Override
                public void hideAdvView() {
                    ToastUtil.showLog("hideAdvView()");
                    if (splashCallback != null) {
                        splashCallback.onShowStatus(false);
                    }
                }

                @Override
                public void skip() {
                    ToastUtil.showLog("skip()");
                    if (splashCallback != null) {
                        splashCallback.onShowStatus(false);
                        if (isSkiped.get()) return;
                        //自动跳过，进入下一步
                        splashCallback.onOver();
                    }
                    isSkiped.getAndSet(true);
                }

                @Override
                public void manualSkip() {
                    ToastUtil.showLog("manualSkip()");
                    skip();
                    isSkiped.getAndSet(true);
                }

                @Override
                public void onAdClick() {
                    ToastUtil.showLog("onAdClick()");
                }

                @Override
                public void onError(int code, String message) {
                    ToastUtil.showLog("onError(),code :" + code + " ; msg :" + message);
                    skip();
                }
            });
        }

    }

    /**
     * The GDT splash ends in two distinct ways: onGDTOver when the SDK dismisses the ad, and
     * onOver on a skip or an error. Callers must handle both. Only onShow reports visibility; no
     * event reports false.
     */
    private void showGDTSplashAd(FragmentActivity activity, AdvMsgModel model, FrameLayout container, boolean isFullMode, int resId, AdLoadCallback callback) {
        ToastUtil.showLog("showGDTSplashAd ------>start");

        ToastUtil.showLog("showGDTSplashAd ,AdvMsgModel = " + model);

        if(model == null){
            return;
        }

        //判断优量汇SDK是否初始化完成,没有则先进行初始化
        if(!GDTSdkInitHelper.isInited()) {
            //初始化优量汇SDK
            GDTSdkInitHelper.initSdk(activity.getApplicationContext(),model.getAdAppId());
        }

        AtomicBoolean isAdClicked = new AtomicBoolean(false);
        AtomicBoolean isSkiped = new AtomicBoolean(false);
        if(callback instanceof AdSpalshLoadCallback) {
            AdSpalshLoadCallback splashCallback = (AdSpalshLoadCallback) callback;
            GdtAdConfig builder = AdConfigInitMgr
                    .get()
                    .getGDTSplashConfig(activity, activity, container, isFullMode, resId, model.getAdCodeId(), model.getAdIndexId());

            // Nothing is loaded unless callback is an AdSpalshLoadCallback, matching the other two
            // splash paths.
            GDTAdLoader.get().loadAdv(builder, new GDTSplashCallback() {
                @Override
                public void onAdClose(){

                }

                @Override
                public void onShow(){
                    ToastUtil.showLog("gdt --->loadGDTSplash ,  onShow()");
                    if (splashCallback != null) {
                        splashCallback.onShowStatus(true);
                    }
                }

                @Override
                public void onHide(){
                    ToastUtil.showLog("gdt --->loadGDTSplash ,  onHide()");
                }

                @Override
                public void onAdClicked(){
                    ToastUtil.showLog("gdt --->loadGDTSplash ,  onAdClicked()");
                    isAdClicked.getAndSet(true);
                }

                @Override
                public void onADDismissed() {
                    ToastUtil.showLog("gdt --->loadGDTSplash ,  onADDismissed()");
                    if (splashCallback != null) {
                        splashCallback.onGDTOver();
                    }
                }

                @Override
                public void onAdSkip() {
                    ToastUtil.showLog("gdt --->loadGDTSplash ,  onAdSkip()");
                    isSkiped.getAndSet(true);
                    if (splashCallback != null) {
                        splashCallback.onOver();
                    }
                }

                @Override
                public void onError(int code, String message){

                    if (splashCallback != null) {
                        splashCallback.onOver();
                    }
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    ToastUtil.showLog("gdt --->loadGDTSplash ,  onADTick() : " + millisUntilFinished);
                }

                @Override
                public void onADLoaded(long expireTimestamp){
                    ToastUtil.showLog("gdt --->loadGDTSplash ,  onADLoaded(): "+expireTimestamp);
                }


            });
        }
    }

    /**
     * This uses the same config builder as showTTNewIntersitialAd; the two differ only in their
     * callbacks. Here onOver comes solely from a dismissal with no earlier click. Close, skip and
     * error never call onOver.
     */
    private void showTTIntersitialAd(FragmentActivity activity, AdvMsgModel model, AdLoadCallback callback) {
        ToastUtil.showLog("showTTIntersitialAd ------>start");

        ToastUtil.showLog("showTTIntersitialAd,AdvMsgModel = " + model);

        if(model == null){
            return;
        }

        //判断穿山甲SDK是否初始化完成，没有则先进行初始化
        if(!CsjSdkInitHelper.isInited()) {
            //初始化穿山甲SDK
            ToastUtil.showLog("showKsIntersitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(activity.getApplicationContext(), model.getAdAppId(),model.getPackageName());
        }

        // Set by a click and never cleared. Once the user clicks, a later dismissal no longer ends
        // the flow.
        AtomicBoolean isAdClicked = new AtomicBoolean(false);
        CsjAdConfig ttAdConfig = AdConfigInitMgr.get().getTTNewIntersitialConfig(activity,activity,model.getAdCodeId(),model.getAdIndexId());

        CsjAdLoader.get().loadAdv(ttAdConfig, new CsjInterstitialCallback() {
            @Override
            public void onAdDismiss() {
                ToastUtil.showLog("onAdDismiss()");
                if (isAdClicked.get()) return;
                if (callback != null) {
                    callback.onOver();
                }
            }

            @Override
            public void onAdClicked(int clickType) {
                ToastUtil.showLog("onAdClicked()");
                isAdClicked.set(true);
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("onAdSkip()");

            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("onAdClose()");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.error(activity,code, message);

            }
        });
    }

    /**
     * Same config as showTTIntersitialAd, but onOver comes from three events: a dismissal with no
     * prior click, any close, and any error. A failed load therefore still lets the caller
     * continue.
     */
    private void showTTNewIntersitialAd(FragmentActivity activity, AdvMsgModel model, AdLoadCallback callback) {
        ToastUtil.showLog("showTTIntersitialAd ------>start");

        ToastUtil.showLog("showTTIntersitialAd,AdvMsgModel = " + model);

        if(model == null){
            return;
        }

        //判断穿山甲SDK是否初始化完成，没有则先进行初始化
        if(!CsjSdkInitHelper.isInited()) {
            //初始化穿山甲SDK
            ToastUtil.showLog("showKsIntersitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(activity.getApplicationContext(), model.getAdAppId(),model.getPackageName());
        }

        AtomicBoolean isAdClicked = new AtomicBoolean(false);
        CsjAdConfig ttAdConfig = AdConfigInitMgr.get().getTTNewIntersitialConfig(activity,activity,model.getAdCodeId(),model.getAdIndexId());

        CsjAdLoader.get().loadAdv(ttAdConfig, new CsjInterstitialCallback() {
            @Override
            public void onAdDismiss() {
                ToastUtil.showLog("onAdDismiss()");
                if (isAdClicked.get()) return;
                if (callback != null) {
                    callback.onOver();
                }
            }

            @Override
            public void onAdClicked(int clickType) {
                ToastUtil.showLog("onAdClicked()");
                isAdClicked.set(true);
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("onAdSkip()");

            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("onAdClose()");
                if (callback != null) {
                    callback.onOver();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.error(activity,code, message);

                if (callback != null) {
                    callback.onOver();
                }
            }
        });
    }
    /**
     * The position id comes from ksPosId, so a non-numeric code id throws before loading. Only a
     * manual close with no earlier click calls onOver. Skip, play end and error just log.
     */
    private void showKsIntersitialAd(FragmentActivity activity, AdvMsgModel model, AdLoadCallback callback) {

        ToastUtil.showLog("showKsIntersitialAd,AdvMsgModel = " + model);

        if(model == null){
            return;
        }

        //判断快手SDK是否初始化完成,没有则先进行初始化
        if(!KsSdkInitHelper.isInited()) {
            KsSdkInitHelper.initSdk(activity.getApplicationContext(),model.getAdAppId(),model.getPackageName());
        }
        AtomicBoolean isAdClicked = new AtomicBoolean(false);
        KsAdConfig builder = AdConfigInitMgr.get().getKsInterstitialAdConfig(activity,ksPosId(model.getAdCodeId()), model.getAdIndexId());

        // isAdClicked is checked only in onAdManualClosed. It is set in onAdClick and never reset
        // for this request.
        KsAdLoader.get().loadAdv(builder, new KsInterstitialAdCallback() {
            @Override
            public void onAdManualClosed() {
                ToastUtil.showLog("onAdManualClosed()");
                if (isAdClicked.get()) return;
                if (callback != null) {
                    callback.onOver();
                }
            }

            @Override
            public void onAdShow() {
                ToastUtil.showLog("onAdShow()");
            }

            @Override
            public void onAdPlayStart() {
                ToastUtil.showLog("onAdPlayStart()");
            }

            @Override
            public void onAdPlayEnd() {
                ToastUtil.showLog("onAdPlayEnd()");
            }

            @Override
            public void onSkip() {
                ToastUtil.showLog("onSkip()");

            }

            @Override
            public void onAdClick() {
                isAdClicked.set(true);
                ToastUtil.showLog("onAdClick()");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showLog("onError(),code :" + code + " ; msg :" + message);
            }
        });

    }

    /**
     * GDT interstitial tracks no click state. Every close calls onOver, while render, click and
     * skip events only log.
     */
    private void showGDTIntersitialAd(FragmentActivity activity, AdvMsgModel model, AdLoadCallback callback) {
        ToastUtil.showLog("showGDTIntersitialAd ------>start");

        ToastUtil.showLog("showGDTIntersitialAd,AdvMsgModel = " + model);

        if(model == null){
            return;
        }

        //判断优量汇SDK是否初始化完成,没有则先进行初始化
        if(!GDTSdkInitHelper.isInited()) {
            //初始化优量汇SDK
            GDTSdkInitHelper.initSdk(activity.getApplicationContext(),model.getAdAppId());
        }

        GdtAdConfig gdtAdConfig = AdConfigInitMgr.get().getGDTInterstitialConfig(activity,activity,model.getAdCodeId(),model.getAdIndexId());

        GDTAdLoader.get().loadAdv(gdtAdConfig, new GDTInterstitialCallback() {
            @Override
            public void onADLeftApplication() {
                ToastUtil.showLog("onADLeftApplication");
            }

            @Override
            public void onRenderSuccess() {
                ToastUtil.showLog("onRenderSuccess");
            }

            @Override
            public void onAdClicked() {
                ToastUtil.showLog("onAdClicked");
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("onAdSkip");
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("onAdClose");
                if (callback != null) {
                    callback.onOver();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.error(activity,code, message);
            }
        });
        ToastUtil.showLog("showGDTIntersitialAd ------>end");
    }

    /**
     * Unlike the splash and interstitial paths, there is no null check, so a null model throws at
     * the init check. The caller is advanced only when the ad closes after a verified reward.
     */
    private void showTTRewardAd(FragmentActivity activity, AdvMsgModel model, AdLoadCallback callback) {
        //判断穿山甲SDK是否初始化完成，没有则先进行初始化
        if(!CsjSdkInitHelper.isInited()) {
            //初始化穿山甲SDK
            ToastUtil.showLog("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(activity.getApplicationContext(), model.getAdAppId(), model.getPackageName());
        }

        CsjAdConfig tadConfig = AdConfigInitMgr.get().getTTRewardConfig(activity,activity,model.getAdCodeId(),model.getAdIndexId());

        // Holds the value of the latest onRewardVerify. A later false overwrites an earlier true,
        // because set replaces the value rather than OR-ing into it.
        AtomicBoolean rewardVerifyStatus = new AtomicBoolean(false);
        //加载穿山甲激励广告
        CsjAdLoader.get().loadAdv(tadConfig, new CsjRewardCallback() {
            @Override
            public void onVideoComplete(){
                ToastUtil.showLog("csj --->onVideoComplete()");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg){
                String msg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                        " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                ToastUtil.showLog("csj ---> onRewardVerify() :" + msg);

                // The reward is earned only when rewardVerify is true. errorCode and errorMsg are
                // only logged.
                rewardVerifyStatus.set(rewardVerify);
            }

            @Override
            public void onAdClicked(int clickType){
                ToastUtil.showLog("csj --->onAdClicked()");
            }
            @Override
            public void onAdSkip(){
                ToastUtil.showLog("csj --->onAdSkip()");
            }
            @Override
            public void onAdClose(){
                ToastUtil.showLog("csj --->onAdClose()");
                //该回调表示用户点击了关闭按钮
                //只有获得奖励后关闭才进入下一步
                if (rewardVerifyStatus.get()) {
                    if (callback != null) {
                        callback.onOver();
                    }
                } else {
                    ToastUtil.s(activity,"抱歉，视频未播放完，暂时无法获取到奖励");
                }
            }
            @Override
            public void onError(int code, String message){
                //激励视频异常
                ToastUtil.error(activity,code,"csj --->onError()" + message);
                ToastUtil.s(activity,"抱歉，视频播放异常：" + message);
            }
        });
    }

    /**
     * The Ks reward path also lacks a null check on model. ksPosId converts the code id, and the
     * literal false is passed to the config builder as given. The caller is advanced only on a
     * close after onRewardVerify.
     */
    private void showKsRewardAd(FragmentActivity activity, AdvMsgModel model, AdLoadCallback callback) {
        //判断快手SDK是否初始化完成,没有则先进行初始化
        if(!KsSdkInitHelper.isInited()) {
            KsSdkInitHelper.initSdk(activity.getApplicationContext(),model.getAdAppId(),model.getPackageName());
        }
        // Only ever set to true, since onRewardVerify takes no argument. Once earned, the reward
        // cannot be cleared for this request.
        AtomicBoolean rewardVerifyStatus = new AtomicBoolean(false);
        KsAdConfig builder = AdConfigInitMgr.get().getKsRewardAdConfig(activity,false,  ksPosId(model.getAdCodeId()), model.getAdIndexId());

        //获取实例加载广告
        KsAdLoader.get().loadAdv(builder, new KsRewardVideoCallback() {
            @Override
            public void onClose() {
                ToastUtil.showLog("onClose()");

                if (rewardVerifyStatus.get()) {
                    if (callback != null) {
                        callback.onOver();
                    }
                } else {
                    ToastUtil.s(activity,"抱歉播放未完成，无法获取奖励");
                }
            }

            @Override
            public void onAdPlayStart() {
                ToastUtil.showLog("onAdPlayStart()");
            }

            @Override
            public void onAdPlayEnd() {
                ToastUtil.showLog("onAdPlayEnd()");
            }

            @Override
            public void onRewardVerify() {
                ToastUtil.showLog("onRewardVerify()");
                rewardVerifyStatus.set(true);
            }

            @Override
            public void onAdClick() {
                ToastUtil.showLog("onAdClick()");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showLog("onError(),code :" + code + " ; msg :" + message);
                ToastUtil.s(activity,"抱歉，视频播放异常：" + message);
            }
        });
    }

    /**
     * GDT reward follows the same rule: onOver is called only on a close after onReward has fired.
     * The map passed to onReward is ignored.
     */
    private void showGDTRewardAd(FragmentActivity activity, AdvMsgModel model, AdLoadCallback callback) {
        //判断优量汇SDK是否初始化完成,没有则先进行初始化
        if(!GDTSdkInitHelper.isInited()) {
            //初始化优量汇SDK
            GDTSdkInitHelper.initSdk(activity.getApplicationContext(),model.getAdAppId());
        }
        // Set true by any onReward call and never reset within this request.
        AtomicBoolean isReward = new AtomicBoolean(false);
        GdtAdConfig gdtAdConfig = AdConfigInitMgr.get().getGDTRewardConfig(activity,activity,model.getAdCodeId(),model.getAdIndexId());

        GDTAdLoader.get().loadAdv(gdtAdConfig, new GDTRewardCallback() {
            @Override
            public void onVideoComplete() {
                ToastUtil.showLog("gdt --->onVideoComplete()");
            }

            @Override
            public void onReward(Map map) {
                ToastUtil.showLog("gdt --->onReward()");
                isReward.set(true);
            }

            @Override
            public void onAdClicked() {
                ToastUtil.showLog("gdt --->onAdClicked()");
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("gdt --->onAdSkip()");
            }

            // Trace: onReward and then onAdClose gives onOver. A close without onReward gives a
            // toast only.
            @Override
            public void onAdClose() {
                ToastUtil.showLog("gdt --->onAdClose()");

                if (isReward.get()) {
                    if (callback != null) {
                        callback.onOver();
                    }
                } else {
                    ToastUtil.s(activity,"抱歉播放未完成，无法获取奖励");
                }

            }

            @Override
            public void onError(int code, String message) {
                //激励视频异常
                ToastUtil.error(activity,code,"gdt --->onError()" + message);
                ToastUtil.s(activity,"抱歉，视频播放异常：" + message);
            }
        });
    }

    /**
     * Banner results never reach callback. No event calls onOver, so the caller gets nothing back
     * from this method. The model's height and width are passed to the builder, height first.
     */
    private void showTTBannerAd(FragmentActivity activity, AdvMsgModel model, FrameLayout adContainer, AdLoadCallback callback) {
        //判断穿山甲SDK是否初始化完成，没有则先进行初始化
        if(!CsjSdkInitHelper.isInited()) {
            //初始化穿山甲SDK
            ToastUtil.showLog("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(activity.getApplicationContext(), model.getAdAppId(),model.getPackageName());
        }

        CsjAdConfig builder = AdConfigInitMgr.get().getTTBannerConfig(activity,activity,adContainer,model.getAdCodeId(),model.getAdIndexId(),model.getHeight(),model.getWidth());

        // Dislike, click, close and error only log or toast. The banner stays in whatever state
        // the SDK leaves it.
        CsjAdLoader.get().loadAdv(builder, new CsjBannerCallback() {
            @Override
            public void onDisLike(String msg) {
                ToastUtil.showLog("dialike :"+msg);
            }

            @Override
            public void onAdClicked(int clickType) {
                ToastUtil.showLog("onAdClicked() ");

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("onAdClose() ");

            }

            @Override
            public void onError(int code, String message){
                ToastUtil.error(activity,code, message);
            }
        });

    }

    /**
     * Like the CSJ banner, this never calls callback. ksPosId converts the code id, and
     * feedAdContainer is passed to the Ks banner config.
     */
    private void showKsBannerAd(FragmentActivity activity, AdvMsgModel model, FrameLayout feedAdContainer, AdLoadCallback callback) {
        //判断快手SDK是否初始化完成,没有则先进行初始化
        if(!KsSdkInitHelper.isInited()) {
            KsSdkInitHelper.initSdk(activity.getApplicationContext(),model.getAdAppId(),model.getPackageName());
        }

        KsAdConfig builder = AdConfigInitMgr.get().getKsBannerConfig(activity,activity,feedAdContainer, ksPosId(model.getAdCodeId()), model.getAdIndexId());

        //获取实例加载广告
        KsAdLoader.get().loadAdv(builder, new KsSingleFeedCallback() {
            @Override
            public void onAdDislikeClicked() {
                ToastUtil.showLog("onAdDislikeClicked()");
            }

            @Override
            public void onAdShow() {
                ToastUtil.showLog("onAdShow()");

            }

            @Override
            public void onAdClick() {
                ToastUtil.showLog("onAdClick()");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showLog("onError(),code :" + code + " ; msg :" + message);
            }
        });
    }

    /**
     * The GDT banner passes the fixed value 30 to its config builder along with the container.
     * callback is never invoked. The only visible reaction is hiding the container on close.
     */
    private void showGDTBannerAd(FragmentActivity activity, AdvMsgModel model, FrameLayout adContainer, AdLoadCallback callback) {
        //判断优量汇SDK是否初始化完成,没有则先进行初始化
        if(!GDTSdkInitHelper.isInited()) {
            //初始化优量汇SDK
            GDTSdkInitHelper.initSdk(activity.getApplicationContext(),model.getAdAppId());
        }

        GdtAdConfig builder = AdConfigInitMgr.get().getGDTBannerConfig(activity,activity,adContainer,30,model.getAdCodeId(),model.getAdIndexId());

        GDTAdLoader.get().loadAdv(builder, new GDTBannerCallback() {
            @Override
            public void onADLeftApplication() {

            }

            @Override
            @Deprecated
            public void onADOpenOverlay() {

            }

            @Override
            @Deprecated
            public void onADCloseOverlay() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose() {
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.error(activity.getApplicationContext(),code, message);
            }
        });
    }

    /**
     * Full-screen CSJ video ends the flow on close or on error, with no reward gate. Clicks and
     * skips only log.
     */
    private void showTTFullScreenVideoAd(FragmentActivity activity, AdvMsgModel model, AdLoadCallback callback) {
        //判断穿山甲SDK是否初始化完成，没有则先进行初始化
        if(!CsjSdkInitHelper.isInited()) {
            //初始化穿山甲SDK
            ToastUtil.showLog("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(activity.getApplicationContext(), model.getAdAppId(), model.getPackageName());
        }

        CsjAdConfig builder = AdConfigInitMgr.get().getTTFullSreenVideoConfig(activity,activity,model.getAdCodeId(),model.getAdIndexId());

        CsjAdLoader.get().loadAdv(builder, new CsjFullScreenCallback() {
            @Override
            public void onAdClicked(int clickType) {
                ToastUtil.showLog("onAdClicked() ");
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("onAdClicked() ");

            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("onAdClose() ");
                if (callback != null) {
                    callback.onOver();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.error(activity,code, message);

                if (callback != null) {
                    callback.onOver();
                }
            }
        });
    }

    /**
     * Ks full-screen ends the flow on a skip or at play end. An error only logs and shows a toast,
     * without onOver.
     */
    private void showKsFullScreenVideoAd(FragmentActivity activity, AdvMsgModel model, AdLoadCallback callback) {
        //判断快手SDK是否初始化完成,没有则先进行初始化
        if(!KsSdkInitHelper.isInited()) {
            KsSdkInitHelper.initSdk(activity.getApplicationContext(),model.getAdAppId(),model.getPackageName());
        }

        KsAdConfig builder = AdConfigInitMgr.get().getKsFullScreenConfig(activity, ksPosId(model.getAdCodeId()), model.getAdIndexId());

        //获取实例加载广告
        KsAdLoader.get().loadAdv(builder, new KsFullScreenVideoCallback() {
            @Override
            public void onSkippedVideo() {
                // The full-screen callback has no close event: the ad ends when its video ends or
                // is skipped.
                ToastUtil.showLog("onSkippedVideo()");
                if (callback != null) {
                    callback.onOver();
                }
            }

            @Override
            public void onAdPlayStart() {
                ToastUtil.showLog("onAdPlayStart()");
            }

            @Override
            public void onAdPlayEnd() {
                ToastUtil.showLog("onAdPlayEnd()");
                if (callback != null) {
                    callback.onOver();
                }
            }

            @Override
            public void onAdClick() {
                ToastUtil.showLog("onAdClick()");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showLog("onError(),code :" + code + " ; msg :" + message);
                ToastUtil.s(activity,"抱歉，视频播放异常：" + message);
            }
        });
    }

    /**
     * Builds the GDT reward config and calls onOver as soon as onReward fires, without waiting for
     * the close event. onAdClose only logs, so nothing here waits for the user to dismiss the
     * video.
     */
    private void showGDTFullScreenVideoAd(FragmentActivity activity, AdvMsgModel model, AdLoadCallback callback) {
        //判断优量汇SDK是否初始化完成,没有则先进行初始化
        if(!GDTSdkInitHelper.isInited()) {
            //初始化优量汇SDK
            GDTSdkInitHelper.initSdk(activity.getApplicationContext(),model.getAdAppId());
        }

        GdtAdConfig gdtAdConfig = AdConfigInitMgr.get().getGDTRewardConfig(activity,activity,model.getAdCodeId(),model.getAdIndexId());

        GDTAdLoader.get().loadAdv(gdtAdConfig, new GDTRewardCallback() {

            @Override
            public void onVideoComplete() {
                ToastUtil.showLog("gdt --->onVideoComplete()");
            }

            @Override
            public void onReward(Map map) {
                ToastUtil.showLog("gdt --->onReward()");
                if (callback != null) {
                    callback.onOver();
                }
            }

            @Override
            public void onAdClicked() {
                ToastUtil.showLog("gdt --->onAdClicked()");
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("gdt --->onAdClose()");
            }

            @Override
            public void onError(int code, String message) {
                //激励视频异常
                ToastUtil.error(activity,code,"gdt --->onError()" + message);
                ToastUtil.s(activity,"抱歉，视频播放异常：" + message);
            }
        });
    }

}
