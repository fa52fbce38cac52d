package com.evlavo.h5.base;

import android.view.View;

import com.evlavo.base.LazyFragment;

/**
 * Base of the H5 fragments: LazyFragment's lazy load on the first resume after the view exists,
 * without ButterKnife binding.
 */
public abstract class H5BaseLazyFragment extends LazyFragment {

    @Override
    protected void onBindButterKnife(View root) {
    }

    @Override
    protected void onUnBindButterKnife() {
    }
}
