/*
 * Multidex application base that runs the subclass's start-up hooks in a fixed order. It watches
 * foreground and background changes to decide whether an ad should show when the user returns.
 * Activity starts and stops are counted; when the count reaches zero, the leave time is kept. The
 * next start compares the time away with minTimeTemp, then lets the filter list and the VIP check
 * veto. Ads are drawn into a tagged full-screen FrameLayout on the activity's content view;
 * getActiveContainerView finds or creates it and hide removes it again.
 */
package com.evlavo.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.multidex.MultiDexApplication;

import com.evlavo.R;
import com.evlavo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以从后台跳转广告的Application基类
 */
public abstract class AdMultiDexApp extends MultiDexApplication {
    private static final String TAG = "AdMultiDexApp";

    private int appCount;//统计当前app中打开的activity数，用户监测app是否到前台、后台
    private boolean isRunInBackground = false;
    //条件 1、是否在白名单内，如果不在，则直接不显示广告 2，可以配置多长时间的没有打开app，则进入app是应该显示打开广告，默认5秒 3、判断时间戳和5秒的逻辑 4、判断vip的逻辑
    protected boolean shouldShowAd = false;

    /**
     * Threshold in milliseconds; subclasses change it through setActiveAdShowMinTimeInterval.
     */
    protected long minTimeTemp = 5 * 1000;
    private long startTimeCount = 0;//统计从前台退向后台的时间
    private long endTimeCount = 0;//统计从后台退到前台的时间
    protected List<String> mClsName = new ArrayList<>();//统计过滤的activity，用来控制本来打开的activity，用户退到后台时，打开不显示active 广告
    protected static String WINDOW_ACTIVE_AD = "window_active_ad";



    @Override
    public void onCreate() {
        super.onCreate();

        // Hooks run in this order: ad SDK, store, other SDKs, filter list, lifecycle callbacks,
        // database and plugins, then the Umeng pre-init. A hook can rely only on what earlier
        // hooks set up, and the filter list is ready before the first return check.
        initAdSDk();
        initStore();
        initSdkInApp();
        initFilterActivity();
        registerLifeCycleListener();
        initDatabaseAndOtherPlugin();
        preInitUmengSdk();

    }





    public abstract void initAdSDk();

    public abstract void initFilterActivity();

    protected abstract void initDatabaseAndOtherPlugin();

    protected abstract void initSdkInApp();



    protected abstract void initStore();
    protected abstract void preInitUmengSdk();


    private void registerLifeCycleListener() {

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                //统计当前app中打开的activity数，用户监测app是否到前台、后台
                appCount++;
                ToastUtil.showLog("xxxxx,onActivityStarted", appCount + "---" + activity);
                // The flag is set only after the count reached zero, so switching between the
                // app's own activities never triggers the return check; the first start after a
                // full exit does.
                if (isRunInBackground) {
                    onBack2App(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                ToastUtil.showLog("xxxxx,onActivityStopped", appCount + "---" + activity);
                // Zero means the last visible activity has stopped; the leave time is recorded
                // against that activity.
                if (appCount == 0) {
                    onLeaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityPaused(Activity activity) {


            }

            @Override
            public void onActivityResumed(Activity activity) {

            }
        });
    }

    /**
     * 设置
     * 默认 5*1000 毫秒
     * 比如：十分钟
     * 则这里应该设置 10*60*1000
     *
     * @param minTimeTemp
     */
    protected void setActiveAdShowMinTimeInterval(long minTimeTemp) {
        // The check is strictly greater: with 600000 (ten minutes), a 600000 ms absence shows no
        // ad, while 600001 ms does.
        this.minTimeTemp = minTimeTemp;
    }

    protected void onBack2App(Activity activity) {
        isRunInBackground = false;
        //计算从退到后台，到从后台回到前台的时间
        endTimeCount = System.currentTimeMillis();

        ToastUtil.showLog("xxxxx,back to forground", "endTimeCount =" + endTimeCount + " ; activity" + activity);
        long dis = endTimeCount - startTimeCount;
        ToastUtil.showLog("xxxxx,back to forground", "endTimeCount-startTimeCount =" + dis);
        // Example with the default 5000: leaving at 20000 and coming back at 26000 gives 6000, so
        // the flag is set. A shorter absence leaves the flag as it was, because this check only
        // ever sets it true.
        if (dis > minTimeTemp) {
            ToastUtil.showLog("xxxxx,back to forground,timetemp is  enough to show ad", "" + activity);
            shouldShowAd = true;
        }

        // The filter and VIP checks run last, so either one clears the flag whatever the elapsed
        // time.
        if (filterAcitivity(activity)) {
            shouldShowAd = false;
        }

        if (checkIsVip()) {
            shouldShowAd = false;
        }

    }


    protected void onLeaveApp(Activity activity) {
        startTimeCount = System.currentTimeMillis();
        ToastUtil.showLog("xxxxx,got to background", "startTimeCount =" + startTimeCount + " ; activity" + activity);
        isRunInBackground = true;
        if (activity.isFinishing() || activity.isDestroyed()) {
            ToastUtil.showLog("xxxxx,activity is destoryed or isFinishing ", "" + activity);
        }

    }




    protected boolean filterAcitivity(Activity activity) {
        boolean ret = false;
        if (mClsName != null && mClsName.size() != 0 && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            for (String cls : mClsName) {
                String activityName = activity.getComponentName().getShortClassName();
                ToastUtil.showLog("xxxxx,got to forground,", "filterAcitivity() , shortClassName =" + activityName);
                // This is a substring match against the short class name, which starts with a dot
                // for classes inside the app package, so a listed full class name matches.
                ret = cls.contains(activityName);
                if (ret) {
                    break;
                }
            }
        }

        return ret;
    }




    public abstract boolean checkIsVip();

    protected FrameLayout getActiveContainerView(Activity activity) {
        // 需要一直处于最上层 所以这里一直为添加 并加TAG过滤 或者销毁
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Without a content view, the window's decor view is used.
        if (contentView == null) {
            ViewGroup rootView = (FrameLayout) activity.getWindow().getDecorView();
            contentView = rootView;
        }
        FrameLayout container = null;
        if (contentView != null) {
            for (int i = 0; i < contentView.getChildCount(); ++i) {
                View v = contentView.getChildAt(i);
                // This is a reference comparison on the tag; it matches because the tag set below
                // is this same string object.
                if (v.getTag() == WINDOW_ACTIVE_AD) {
                    container = (FrameLayout) v;
                    break;
                }
            }
        }

        // A new overlay is inflated, tagged, sized to fill and brought to the front; an existing
        // one is only emptied, so the next ad starts clean.
        if (container == null) {
            container = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.activity_active_ad_container, null);

            container.setTag(WINDOW_ACTIVE_AD);
            // Making the container clickable keeps touches from reaching the views below.
            contentView.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.bringToFront();
            container.setClickable(true);
        } else {
            container.removeAllViews();
        }
        return container;
    }

    /**
     * Empties and hides the given container when it is visible, then detaches tagged overlay
     * children from the content view (or decor view). A later getActiveContainerView call then
     * inflates a fresh overlay.
     */
    protected void hide(Activity activity, FrameLayout container) {
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }

        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            contentView = rootView;
        }

        if (contentView != null) {
            for (int i = 0; i < contentView.getChildCount(); ++i) {
                View v = contentView.getChildAt(i);
                if (v.getTag() == WINDOW_ACTIVE_AD) {
                    contentView.removeView(v);
                }
            }
        }
    }
}
