/*
 * Launches itself with a Bundle built by TabLazyLoadH5Fragment.initBundle and keeps those extras
 * in getBundleExtras. initView rebuilds a TabLazyLoadH5Fragment from the same five keys into
 * fl_h5_container. It relies on getBundleExtras having run first; with no extras, nothing is
 * added. The fragment is added only while the container is empty, so a fragment restored after
 * recreation is kept, not duplicated.
 */
package com.evlavo.h5.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.R;
import com.evlavo.base.AdBaseActivity;

/**
 * Hosts one H5 page (TabLazyLoadH5Fragment) with the arguments it was started with.
 */
public class H5WebActivity extends AdBaseActivity {

    private Bundle mArguments;

    /**
     * Hands the URL to the system browser.
     */
    public static void openUrlByBrowser(FragmentActivity activity, String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The page without its toolbar, with the pay domain as Referer and the JS call after loading.
     */
    public static void onStartFullScreen(FragmentActivity activity, String website, String url, String jsMethod, String userId) {
        // The last argument is true, the same flag onStart passes as actionbar.
        start(activity, TabLazyLoadH5Fragment.initBundle(website, url, jsMethod, userId, true));
    }

    /**
     * actionbar: the fragment's "actionbar" argument, true hides the toolbar.
     */
    public static void onStart(FragmentActivity activity, String url, boolean actionbar) {
        // website, jsMethod and userId are null, so the fragment receives null under those keys.
        start(activity, TabLazyLoadH5Fragment.initBundle(null, url, null, null, actionbar));
    }

    private static void start(FragmentActivity activity, Bundle arguments) {
        // putExtras copies the bundle's entries, so the same keys come back in getBundleExtras.
        activity.startActivity(new Intent(activity, H5WebActivity.class).putExtras(arguments));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mArguments = extras;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_web;
    }

    @Override
    protected void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_h5_container) == null && mArguments != null) {
            TabLazyLoadH5Fragment fragment = TabLazyLoadH5Fragment.newInstance(
                    mArguments.getString(TabLazyLoadH5Fragment.WEB_PARAMS_WEBSITE),
                    mArguments.getString(TabLazyLoadH5Fragment.WEB_PARAMS_URL),
                    mArguments.getString(TabLazyLoadH5Fragment.WEB_PARAMS_JSMETHOD),
                    mArguments.getString(TabLazyLoadH5Fragment.WEB_PARAMS_USERID),
                    mArguments.getBoolean(TabLazyLoadH5Fragment.WEB_PARAMS_ACTIONBAR));
            // commitNow adds the fragment synchronously, so it is present once initView returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_h5_container, fragment).commitNow();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
