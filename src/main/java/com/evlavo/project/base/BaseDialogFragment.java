/*
 * Fragment-based counterpart of BaseDialog. onCreateView inflates getLayoutId without attaching
 * it, and onViewCreated then runs initView, initData and initEvent in that order. mContext is
 * never assigned here.
 */
package com.evlavo.project.base;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialogFragment<T> extends DialogFragment {
    public Context mContext;
    protected OnDialogCallback<T> onDialogCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets DialogFragment attach the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initData();
        initEvent();
    }

    public void setOnDialogCallback(OnDialogCallback<T> onDialogCallback) {
        this.onDialogCallback = onDialogCallback;
    }

    protected abstract void initEvent();

    protected abstract void initView();

    protected abstract void initData();
}
