/*
 * Sets up the ad SDK, the MMKV store and the ad database when the process starts, then counts
 * started activities to tell when the app goes to the background and comes back. On a return after
 * more than minTimeTemp away, it looks up a return ad with DbHelper and loads it on the current
 * activity. If the ad type needs one, it first lays a full-screen container over the activity
 * content, and it removes that container when the loader calls onOver. Filtered activities such as
 * the splash screen, and VIP users, get no ad. dcsdkInit starts the uni mini-program SDK once, and
 * only after onCreate has set the singleton.
 */
package com.evlavo.project.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import com.evlavo.AdConfigInit;
import com.evlavo.advertiser.AdLoadCallback;
import com.evlavo.advertiser.AdLoadHelper;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.model.InitParamsModel;
import com.evlavo.project.R;
import com.evlavo.project.adui.SplashActivity;
import com.evlavo.utils.AdContianerUtil;
import com.evlavo.utils.PackageUtil;
import com.evlavo.utils.ToastUtil;
import com.tencent.mmkv.MMKV;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tino.learn.tino_unilibrary.app.BaseUniApplication;

public class UNIUniApplication extends BaseUniApplication {
    /**
     * Set in initAdSDk, so getInstance throws a NullPointerException with this message until
     * onCreate has reached that call.
     */
    private static UNIUniApplication appContext;
    /**
     * Tag that marks the injected ad container. Both getActiveContainerView and hide compare tags
     * with ==, so they match only this same String object.
     */
    private static String WINDOW_ACTIVE_AD = "window_active_ad";
    /**
     * Number of activities started and not yet stopped; it drops to 0 when the app goes to the
     * background.
     */
    private int appCount;
    /**
     * Canonical class names of activities on which the return ad is suppressed; filled by
     * initFilterActivity.
     */
    private List<String> mClsName = new ArrayList<>();
    /**
     * Set by onLeaveApp and cleared by onBack2App, so only the first activity start after leaving
     * counts as a return.
     */
    private boolean isRunInBackground = false;
    protected boolean shouldShowAd = false;
    //回到app间隔5s重新加载插屏，5秒类只显示一次插屏广告
    protected long minTimeTemp = 5 * 1000;
    /**
     * startTimeCount is stamped on leaving and endTimeCount on returning; onBack2App compares
     * their difference with minTimeTemp.
     */
    private long startTimeCount = 0, endTimeCount = 0;

    /**
     * Becomes true only inside the SDK's completion callback, not when initialize is called.
     */
    private boolean bInit = false;

    public static UNIUniApplication getInstance() {
        return Objects.requireNonNull(appContext, "请先初始化！");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because it assigns appContext, which getInstance and dcsdkInit rely on.
        initAdSDk();
        initStore();
        initSdkInApp();
        initFilterActivity();
        registerLifeCycleListener();
        initDatabaseAndOtherPlugin();
        //友盟初始化
        preInitUmengSdk();
    }

    /**
     * Returns false if onCreate has not yet set the singleton. Returns true if the SDK is already
     * initialized or initialization has just been requested; true does not mean the SDK has
     * finished.
     */
    public boolean dcsdkInit() {
        //初始化uni 小程序
        boolean isNeedInit = appContext != null;
        if (!isNeedInit) {
            return false;
        }
        if (bInit) {
            return true;
        }
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(false)
                .setEnableBackground(false)
                .build();
        DCUniMPSDK.getInstance().initialize(this, config, result -> {
            Log.d("UniActivity", "run here1 initialize is " + result);
            bInit = true;
        });
        return true;
    }

    /**
     * @param base 分包初始化回调
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Installs secondary dex files before the base context is attached, so their classes can
        // be loaded from then on.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    private void initStore() {
        //mmkv初始化
        String root = MMKV.initialize(this);
        Log.d("mmkv", "root: " + root);
    }


    public void initAdSDk() {
        UNIUniApplication.appContext = this;
        //初始化packageutil
        PackageUtil.init("com.evans.idiom", "4.7.1", 471, "huawei");
        //初始化广告sdk
        AdConfigInit.init(this, "huawei",
                 "com.evans.idiom", "4.7.1", 471, Build.BRAND);
    }

    private void initDatabaseAndOtherPlugin() {
        // Opens the ad database under this name at schema version 1, passing null as the last
        // argument.
        DbHelper.initAdvDatabase(this, "common_db_xt", 1, null);
    }

    private void registerLifeCycleListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A starts (1), B starts (2), A stops (1), B stops (0), so onLeaveApp
                // runs. The next start makes it 1 and, because isRunInBackground is set, triggers
                // onBack2App.
                appCount++;
                if (isRunInBackground) {
                    onBack2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                ToastUtil.showLog("xxxxx,onActivityStopped", "" + appCount + "---" + activity);
                if (UNIUniApplication.this.appCount == 0) {
                    //说明退到后台
                    onLeaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void initFilterActivity() {
        mClsName.add(SplashActivity.class.getCanonicalName());
    }

    private void onBack2App(Activity activity) {
        isRunInBackground = false;
        endTimeCount = System.currentTimeMillis();
        // Example: the app left at t=0 and came back at 6000 ms; 6000 > 5000, so an ad is wanted.
        // A gap of exactly 5000 ms shows nothing.
        if (endTimeCount - startTimeCount > minTimeTemp) {
            ToastUtil.showLog("xxxxx,back to forground,timetemp is  enough to show ad", "" + activity);
            shouldShowAd = true;
        }
        boolean appSplashShown = filterAcitivity(activity);
        if (appSplashShown) {
            //过滤的页面（如启动页）上不显示
            shouldShowAd = false;
        }
        if (checkIsVip()) {
            //是vip，不显示任何广告
            shouldShowAd = false;
        }
        if (shouldShowAd) {
            shouldShowActiveAdvert(activity);
            shouldShowAd = false;
        }
    }

    /**
     * Returns true when the activity's short class name is a substring of a listed name. For
     * example, ".adui.SplashActivity" matches "com.evlavo.project.adui.SplashActivity". Returns
     * false for an empty list or a null, finishing or destroyed activity.
     */
    protected boolean filterAcitivity(Activity activity) {
        boolean shouldCancel = false;
        if (mClsName != null && mClsName.size() != 0) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                for (String clsName : mClsName) {
                    shouldCancel = clsName.contains(activity.getComponentName().getShortClassName());
                    if (shouldCancel) {
                        break;
                    }
                }
            }
        }
        return shouldCancel;

    }

    protected void onLeaveApp(Activity activity) {
        startTimeCount = System.currentTimeMillis();
        isRunInBackground = true;
        if (!activity.isFinishing() && activity.isDestroyed()) {
        }
    }

    /**
     * Reuses an existing tagged container, clearing its children, so an activity holds only one
     * overlay. Otherwise it inflates a new one, tags it, adds it at full size, brings it to the
     * front and makes it clickable so touches do not reach the content below.
     */
    protected FrameLayout getActiveContainerView(Activity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            root = (FrameLayout) activity.getWindow().getDecorView();
        }
        FrameLayout activeAdContainer = null;
        if (root != null) {
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                if (child.getTag() == WINDOW_ACTIVE_AD) {
                    activeAdContainer = (FrameLayout) child;
                    break;
                }
            }
        }
        if (activeAdContainer == null) {
            activeAdContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.activity_active_ad_container, null);
            activeAdContainer.setTag(WINDOW_ACTIVE_AD);
            root.addView(activeAdContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            activeAdContainer.bringToFront();
            activeAdContainer.setClickable(true);
        } else {
            activeAdContainer.removeAllViews();
        }
        return activeAdContainer;
    }

    private void shouldShowActiveAdvert(Activity activity) {
        AdvMsgModel advBean = DbHelper.searchActiveAdvertBySite();
        ToastUtil.showLog("---adv---", "active model = " + advBean);
        // Only AppCompatActivity is accepted, because the loader needs the activity cast to
        // FragmentActivity.
        if (activity instanceof AppCompatActivity) {
            if (advBean == null || activity.isFinishing() || activity.isDestroyed()) {
                ToastUtil.showLog("active AdvBean is null or activity is finished");
            } else {
                FrameLayout activeContainer = null;
                // For ad types that need no container, activeContainer stays null and the loader
                // gets a null container.
                boolean isContainerAd = AdContianerUtil.isNeedContainer(advBean.getAdTypeId());
                if (isContainerAd) {
                    activeContainer = getActiveContainerView(activity);
                }
                final FrameLayout finalActiveContainer = activeContainer;
                AdLoadHelper.get().loadAdv(new InitParamsModel.Builder()
                        .setActivity((FragmentActivity) activity)
                        .setContext(activity)
                        .setContainer(activeContainer)
                        .setModel(advBean)
                        .build(), new AdLoadCallback() {
                    @Override
                    public void onOver() {
                        // Only a container this method created is hidden and detached; ads loaded
                        // without one are left to the loader.
                        if (finalActiveContainer != null) {
                            finalActiveContainer.setVisibility(View.GONE);
                            UNIUniApplication.this.hide(activity, finalActiveContainer);
                        }
                    }
                });
            }
        } else {
            ToastUtil.showLog("active AdvBean is null or activity is finished or activity isn't AppCompatActivity ");
        }
    }

    /**
     * Clears and hides the container if it is still visible, then detaches every child of the
     * content root that carries the ad tag.
     */
    private void hide(Activity activity, FrameLayout container) {
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            root = (ViewGroup) activity.getWindow().getDecorView();
        }
        if (root != null) {
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                if (child.getTag() == WINDOW_ACTIVE_AD) {
                    root.removeView(child);
                }
            }
        }

    }

    /**
     * Returns false here, so VIP never suppresses the ad unless a subclass overrides this method.
     */
    public boolean checkIsVip() {
        return false;
    }


    private int getAppLaucherResId() {
        return R.mipmap.ic_launcher;
    }

    private void initSdkInApp() {
    }
}
