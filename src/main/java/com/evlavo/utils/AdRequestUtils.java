/*
 * Builds ad request and report parameters, and turns encrypted server payloads into model lists.
 * decrypt and decryptTabH5Model AES-decrypt a string with a fixed key and parse the resulting JSON
 * through Gson. The initAdvParams family fills request parameters from the static fields of
 * AdConfigInit. initAdvRecordParams builds report parameters, while reportAdData builds the same
 * parameters and also sends them with RequestMgr.pushRecord, logging the result. Device ids come
 * from PackageUtil, so PackageUtil.init must have run before any record method is called.
 */
package com.evlavo.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlavo.AdConfigInit;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.http.model.AdvDataModel;
import com.evlavo.advertiser.http.model.AdvParams;
import com.evlavo.advertiser.http.model.AdvRecordModel;
import com.evlavo.advertiser.http.model.AdvRecordParams;
import com.evlavo.advertiser.http.retrofit.AESEncrypUtil;
import com.evlavo.advertiser.http.retrofit.BaseObserver;
import com.evlavo.advertiser.http.retrofit.RequestMgr;
import com.evlavo.advertiser.model.AdvBannerModel;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.model.TabH5Model;

import java.lang.reflect.Type;
import java.util.List;

public class AdRequestUtils {
    private static final String TAG = "AdRequestUtils";

    private AdRequestUtils() {
    }

    private static class Holder {
        private static AdRequestUtils instance = new AdRequestUtils();
    }

    /**
     * Singleton via a holder class. The two decrypt methods are static and need no instance.
     */
    public static AdRequestUtils get() {
        return Holder.instance;
    }

    public static List<AdvDataModel> decrypt(String data) {
        // Null or empty input returns null before any decryption is attempted.
        if(TextUtils.isEmpty(data))
            return null;

        String decryptStr = AESEncrypUtil.decrypt(data, "YOUR_AES_KEY_16B");
        ToastUtil.showLog("decryptStr = " + decryptStr);
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs in
        // order to build a list of AdvDataModel rather than raw maps.
        Type type = new TypeToken<List<AdvDataModel>>() {
        }.getType();
        Gson gson = new Gson();
        // Gson returns null for a null JSON string, so callers must handle a null list here too,
        // not only for empty input.
        List<AdvDataModel> advDataModels = gson.fromJson(decryptStr, type);
        ToastUtil.showLog("advDataModels = " + advDataModels);

        return advDataModels;
    }

    /**
     * Same steps as decrypt, except the JSON is read as a list of TabH5Model.
     */
    public static List<TabH5Model> decryptTabH5Model(String data) {
        if(TextUtils.isEmpty(data))
            return null;
        String decryptStr = AESEncrypUtil.decrypt(data, "YOUR_AES_KEY_16B");
        ToastUtil.showLog("decryptStr = " + decryptStr);
        Type type = new TypeToken<List<TabH5Model>>(){
        }.getType();
        Gson gson = new Gson();
        List<TabH5Model> tabH5Models = gson.fromJson(decryptStr, type);
        ToastUtil.showLog("tabH5Models = " + tabH5Models);
        return tabH5Models;
    }

    /**
     * Uses the default ad type and no ad site; the two-argument overload lets the caller choose
     * both.
     */
    public AdvParams initAdvParams() {
        AdvParams advParams = new AdvParams();
        advParams.setVersionSn(AdConfigInit.mVersionCode);
        advParams.setChannel(AdConfigInit.mChannel);
        advParams.setPackageName(AdConfigInit.mPkg);
        advParams.setAdTypeId(ServerConifg.AD_TYPE_DEFAULT);
        advParams.setAdSite(null);
        return advParams;
    }

    public AdvParams initAdvParams(int adTypeId, String adSite) {
        AdvParams advParams = new AdvParams();
        advParams.setVersionSn(AdConfigInit.mVersionCode);
        advParams.setChannel(AdConfigInit.mChannel);
        advParams.setPackageName(AdConfigInit.mPkg);
        advParams.setAdTypeId(adTypeId);
        advParams.setAdSite(adSite);
        return advParams;
    }

    /**
     * Identical to initAdvParams() except that the ad type is the banner type.
     */
    public AdvParams initBannerAdvParams() {
        AdvParams advParams = new AdvParams();
        advParams.setVersionSn(AdConfigInit.mVersionCode);
        advParams.setChannel(AdConfigInit.mChannel);
        advParams.setPackageName(AdConfigInit.mPkg);
        advParams.setAdTypeId(ServerConifg.AD_TYPE_BANNER);
        advParams.setAdSite(null);
        return advParams;
    }

    /**
     * Only builds the parameters. reportAdData repeats the same filling and also sends them.
     */
    public AdvRecordParams initAdvRecordParams(Context context, String point, long adId) {
        AdvRecordParams recordParams = new AdvRecordParams();
        recordParams.setPackageName(AdConfigInit.mPkg);
        recordParams.setVersion(AdConfigInit.mVersionName);
        recordParams.setVersionSn(AdConfigInit.mVersionCode);
        recordParams.setBrand(Build.BRAND);
        recordParams.setChannel(AdConfigInit.mChannel);
        // The uid is the locally stored random device id, which is created on first use.
        recordParams.setUid(PackageUtil.getInstance().getDeviceId(context));
        recordParams.setPoint(point);
        recordParams.setAdId(adId);
        return recordParams;
    }

    /**
     * Fills report parameters from AdConfigInit, the device brand and the device id, then posts
     * them. The observer is tied to lifecycleOwner through BaseObserver.
     */
    public void reportAdData(LifecycleOwner lifecycleOwner, Context context, String point, long adId) {
        AdvRecordParams recordParams = new AdvRecordParams();
        recordParams.setPackageName(AdConfigInit.mPkg);
        recordParams.setVersion(AdConfigInit.mVersionName);
        recordParams.setVersionSn(AdConfigInit.mVersionCode);
        recordParams.setBrand(Build.BRAND);
        recordParams.setChannel(AdConfigInit.mChannel);
        recordParams.setUid(PackageUtil.getInstance().getDeviceId(context));
        recordParams.setPoint(point);
        recordParams.setAdId(adId);
        
        RequestMgr.pushRecord(recordParams, new BaseObserver<AdvRecordModel>(lifecycleOwner) {
            @Override
            public void onNext(AdvRecordModel advRecordModel) {
                // A null model and a model whose isSuccess is false both fall through to the error
                // log.
                if (advRecordModel != null && advRecordModel.isSuccess()) {
                    ToastUtil.showLog("adreport, onsucess :" + advRecordModel.getData());

                } else {
                    Log.e("adreport", "data :" + advRecordModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Super runs first, so BaseObserver's own error handling happens before this log
                // line.
                super.onError(e);
                Log.e("adreport", "error :" + e.getMessage());
            }
        });
    }


    /**
     * Like the three-argument version, except that version, channel and package name come from the
     * caller instead of AdConfigInit.
     */
    public AdvRecordParams initAdvRecordParams(Context context, int versionSn, String version, String channel, String packageName, String point, long adId) {
        AdvRecordParams recordParams = new AdvRecordParams();
        recordParams.setPackageName(packageName);
        recordParams.setVersion(version);
        recordParams.setVersionSn(versionSn);
        recordParams.setBrand(Build.BRAND);
        recordParams.setChannel(channel);
        recordParams.setUid(PackageUtil.getInstance().getDeviceId(context));
        recordParams.setPoint(point);
        recordParams.setAdId(adId);
        return recordParams;
    }

    /**
     * Sends a record built from the caller's version, channel and package name; the response is
     * handled exactly as in the other reportAdData.
     */
    public void reportAdData(LifecycleOwner lifecycleOwner, Context context, int versionSn, String version, String channel, String packageName, String point, long adId) {
        AdvRecordParams recordParams = new AdvRecordParams();
        recordParams.setVersionSn(versionSn);
        recordParams.setVersion(version);
        recordParams.setChannel(channel);
        recordParams.setPackageName(packageName);
        recordParams.setBrand(Build.BRAND);
        recordParams.setUid(PackageUtil.getInstance().getDeviceId(context));
        recordParams.setPoint(point);
        recordParams.setAdId(adId);

        RequestMgr.pushRecord(recordParams, new BaseObserver<AdvRecordModel>(lifecycleOwner) {
            @Override
            public void onNext(AdvRecordModel advRecordModel) {
                if (advRecordModel != null && advRecordModel.isSuccess()) {
                    ToastUtil.showLog("adreport, onsucess :" + advRecordModel.getData());

                } else {
                    Log.e("adreport", "data :" + advRecordModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("adreport", "error :" + e.getMessage());
            }
        });

    }



    /**
     * Copies the fields of a server ad model into an AdvMsgModel; getId is passed as both the
     * first and the last constructor argument.
     */
    public AdvMsgModel transToDedaultAdvBean(AdvDataModel model) {
        ToastUtil.showLog("debugger","id :"+model.getId());
        AdvMsgModel advMsgModel = new AdvMsgModel(model.getId(), model.getPackageName(), model.getAdFirmId(),
                model.getAdFirmName(), model.getAdTypeId(), model.getAdTypeName(), model.getAdAppId(), model.getAdCodeId(),
                model.getAdSite(), model.getName(), model.getAdSiteNo(), model.getId());

        // Size is copied only when a banner is present. Otherwise width and height stay as the
        // constructor set them.
        if (model.getBanner() != null) {
            ToastUtil.showLog("banner :" + model.getBanner().toString());
            AdvBannerModel bannerModel = model.getBanner();
            ToastUtil.showLog("banner ,bannerModel:" + bannerModel.toString());
            if (bannerModel != null) {
                advMsgModel.setHeight(bannerModel.getHeight());
                // Width is taken from the banner's getWeight value.
                advMsgModel.setWidth(bannerModel.getWeight());
            }
        }
        return advMsgModel;
    }
}
