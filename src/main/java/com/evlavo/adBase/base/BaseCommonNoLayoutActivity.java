package com.evlavo.adBase.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the ad screens that set no layout. It only sets mContext; each subclass calls initView,
 * initData and initListener itself once it has found its ad.
 */
public abstract class BaseCommonNoLayoutActivity extends AppCompatActivity {
    protected FragmentActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
