/*
 * Menu screen whose four View-taking methods each start one GDT activity: reward, splash, banner
 * or interstitial.
 */
package com.evlavo.adBase.ui.gdt;

import android.content.Intent;
import android.view.View;

import com.evlavo.R;
import com.evlavo.base.AdBaseActivity;

public class GDTMainActivity extends AdBaseActivity {
    private static final String TAG = "MainActivity";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gdt_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The View parameter gives these methods the signature that android:onClick handlers need.
     * Each opens its target with an explicit Intent.
     */
    public void goReward(View view) {
        Intent intent = new Intent(GDTMainActivity.this, GDTRewardActivity.class);
        startActivity(intent);
    }

    public void goSplashScreenAd(View view) {
        Intent intent = new Intent(GDTMainActivity.this, GDTSplashActivity.class);
        startActivity(intent);
    }

    public void goBanner(View view) {
        Intent intent = new Intent(GDTMainActivity.this, GDTBannerActivity.class);
        startActivity(intent);
    }

    public void goInterstitialAd(View view) {
        Intent intent = new Intent(GDTMainActivity.this, GDTInterstitialActivity.class);
        startActivity(intent);
    }

    /**
     * Only delegates to the default back handling, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
