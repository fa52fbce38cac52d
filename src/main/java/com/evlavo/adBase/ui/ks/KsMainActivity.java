/*
 * Menu of test entry points. Each public handler taking a View starts one ad screen with an
 * otherwise empty intent: reward video, interstitial, feed or full-screen.
 */
package com.evlavo.adBase.ui.ks;

import android.content.Intent;
import android.view.View;

import com.evlavo.R;
import com.evlavo.base.AdBaseActivity;

public class KsMainActivity extends AdBaseActivity {

    private static final String TAG = "MainActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ks_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs; all
     * four handlers follow it.
     */
    public void testReward(View view) {
        Intent intent = new Intent(KsMainActivity.this,RewardVideoActivity.class);
        startActivity(intent);
    }

    public void testInterstitialAd(View view) {
        Intent intent = new Intent(KsMainActivity.this,InterstitialAdActivity.class);
        startActivity(intent);
    }


    public void testFeed(View view) {
        Intent intent = new Intent(KsMainActivity.this,FeedAdActivity.class);
        startActivity(intent);
    }

    public void testFullScreenAd(View view) {
        Intent intent = new Intent(KsMainActivity.this,FullScreenAdActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
