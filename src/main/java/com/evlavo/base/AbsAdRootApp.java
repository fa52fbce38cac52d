/*
 * Adds MMKV key-value storage, set up at start, to the multidex base application, and shows an ad
 * when the user comes back to the app. The base class's foreground tracking sets shouldShowAd. The
 * onBack2App override here consumes that flag by loading the active advert that DbHelper returns,
 * then clears it. Subclasses supply the launcher resource id.
 */
package com.evlavo.base;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.AdLoadCallback;
import com.evlavo.advertiser.AdLoadHelper;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.model.InitParamsModel;
import com.evlavo.utils.AdContianerUtil;
import com.evlavo.utils.ToastUtil;
import com.tencent.mmkv.MMKV;

/**
 * 可以从后台跳转广告的Application基类
 */
public abstract class AbsAdRootApp extends AdMultiDexApp {
    private static final String TAG = "AbsAdRootApp";


    @Override
    protected void initDatabaseAndOtherPlugin() {

    }


    @Override
    protected void initStore() {
        // MMKV must be initialized before any MMKV instance is used; the returned root directory
        // is only logged.
        String rootDir = MMKV.initialize(this);
        Log.d("mmkv", "root: " + rootDir);
    }



    @Override
    protected void onBack2App(final Activity activity) {
        // The base call must come first, since it is what sets shouldShowAd from the time spent
        // away; clearing the flag afterwards means at most one ad per return.
        super.onBack2App(activity);
        ToastUtil.showLog("xxxxx,back to forground", ",onBack2App() -> shouldShowAd = " + shouldShowAd);
        if (shouldShowAd) {
            shouldShowActiveAdvert(activity);
            shouldShowAd = false;
        }

    }

    protected void shouldShowActiveAdvert(final Activity activity) {
        final AdvMsgModel activeModel = DbHelper.searchActiveAdvertBySite();
        ToastUtil.showLog("---adv---", "active model = " + activeModel);

        // Only AppCompatActivity hosts get an ad, because the builder takes a FragmentActivity; a
        // finishing or destroyed activity is skipped as well.
        if (activity instanceof AppCompatActivity) {
            if (activeModel != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // An overlay container is fetched only for ad types that need one; when the ad is
                // over, onOver hides it and removes it from the content view.
                final FrameLayout activeContainer = AdContianerUtil.isNeedContainer(activeModel.getAdTypeId()) ? getActiveContainerView(activity) : null;
                InitParamsModel model = new InitParamsModel.Builder()
                        .setActivity((FragmentActivity) activity)
                        .setContext(activity)
                        .setContainer(activeContainer)
                        .setModel(activeModel)
                        .build();
                AdLoadHelper.get().loadAdv(model, new AdLoadCallback() {
                    @Override
                    public void onOver() {
                        if (activeContainer != null) {
                            activeContainer.setVisibility(View.GONE);
                            hide(activity,activeContainer);
                        }
                    }
                });
            } else {
                ToastUtil.showLog("active AdvBean is null or activity is finished");
            }
        } else {
            ToastUtil.showLog("active AdvBean is null or activity is finished or activity isn't AppCompatActivity ");
        }


    }



    protected abstract int getAppLaucherResId();

    protected boolean isGDTActiveAdFullScreen() {
        return true;
    }


}
