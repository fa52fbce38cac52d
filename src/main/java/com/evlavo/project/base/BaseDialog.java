/*
 * Base dialog that stores its context and a typed click callback. When it is created, it inflates
 * the subclass layout, makes the window background transparent, and then calls initView, initData
 * and initEvent in that order.
 */
package com.evlavo.project.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class BaseDialog<T> extends Dialog {

    public Context mContext;
    protected OnDialogCallback<T> onDialogCallback;


    public BaseDialog(Context context) {
        super(context);
        initDialog(context);

    }

    public BaseDialog(Activity activity, int theme) {
        super(activity, theme);
        initDialog(activity);
    }

    public BaseDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
        initDialog(activity);
    }

    private void initDialog(Context context) {
        this.mContext = context;
    }

    protected abstract int getLayoutId();

    public void setOnDialogCallback(OnDialogCallback<T> onDialogCallback) {
        this.onDialogCallback = onDialogCallback;
    }

    protected abstract void initEvent();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that subclasses can look up its views.
        setContentView(getLayoutId());
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
        initData();
        initEvent();
    }
}
