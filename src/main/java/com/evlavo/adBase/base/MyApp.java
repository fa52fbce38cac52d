/*
 * Application subclass that fills in the AbsAdRootApp hooks: it opens the ad database as ad_db at
 * version 1, supplies the launcher icon, reports non-VIP, and leaves the other hooks empty.
 */
package com.evlavo.adBase.base;

import com.evlavo.R;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.base.AbsAdRootApp;

public class MyApp extends AbsAdRootApp {
    private static final String TAG = "MyApp";

    private static MyApp appContext;

    public static MyApp getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void initFilterActivity() {

    }

    @Override
    public void initAdSDk() {
        // appContext is set here rather than in onCreate, so getContext returns null until
        // initAdSDk has run.
        appContext = this;

    }


    @Override
    protected void initSdkInApp() {
    }

    @Override
    protected void initDatabaseAndOtherPlugin() {
        DbHelper.initAdvDatabase(this, "ad_db", 1, null);
    }

    @Override
    protected int getAppLaucherResId() {
        return R.mipmap.ad_ic_launcher;
    }

    @Override
    public void preInitUmengSdk() {

    }


    @Override
    public boolean checkIsVip() {
        return false;
    }
}
