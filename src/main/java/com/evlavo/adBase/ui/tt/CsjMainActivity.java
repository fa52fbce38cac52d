package com.evlavo.adBase.ui.tt;

import android.content.Intent;
import android.view.View;

import com.evlavo.R;
import com.evlavo.base.AdBaseActivity;

/**
 * Menu for the CSJ demos. Each go* method only starts one demo activity; the public methods taking
 * a View are the layout's android:onClick handlers.
 */
public class CsjMainActivity extends AdBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_csj_main;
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

    public void goBanner(View view) {
        startActivity(new Intent(CsjMainActivity.this, CsjBannerAdActivity.class));
    }

    public void goFeed(View view) {
        startActivity(new Intent(CsjMainActivity.this, CsjFeedAdActivity.class));
    }

    public void goFeedList(View view) {
        startActivity(new Intent(CsjMainActivity.this, CsjFeedAdListActivity.class));
    }

    public void goDraw(View view) {
        startActivity(new Intent(CsjMainActivity.this, CsjDrawAdActivity.class));
    }
}
