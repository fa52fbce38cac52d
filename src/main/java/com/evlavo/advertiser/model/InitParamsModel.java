/*
 * Carries setup values (activity, context, container, full-mode flag, resource id and ad model)
 * that are set once through the nested Builder. The model has getters only, so its values are
 * fixed after build(). Builder setters return the builder for chaining; unset fields stay null,
 * false or 0, and build() checks nothing.
 */
package com.evlavo.advertiser.model;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * 创建init 参数 类
 */
public class InitParamsModel {
    private FragmentActivity mActivity;
    private FrameLayout mContainer;
    private Context mContext;
    private boolean isFullMode = false;
    private int mResId;
    private AdvMsgModel mModel;

    /**
     * Copies each builder field at construction, so later builder changes do not affect this
     * instance.
     */
    public InitParamsModel(Builder builder) {
        this.mActivity = builder.mActivity;
        this.mContext = builder.mContext;
        this.mContainer = builder.mContainer;
        this.isFullMode = builder.isFullMode;
        this.mResId = builder.mResId;
        this.mModel = builder.mModel;
    }

    public AdvMsgModel getModel() {
        return mModel;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mContext;
    }

    public FrameLayout getContainer() {
        return mContainer;
    }

    public boolean isFullMode() {
        return isFullMode;
    }

    public int getResId() {
        return mResId;
    }

    public static class Builder {
        private FragmentActivity mActivity;
        private FrameLayout mContainer;
        private Context mContext;
        private boolean isFullMode = false;
        private int mResId;
        private AdvMsgModel mModel;

        public Builder setActivity(FragmentActivity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setContainer(FrameLayout container) {
            mContainer = container;
            return this;
        }

        public Builder setFullMode(boolean isFullMode) {
            this.isFullMode = isFullMode;
            return this;
        }

        public Builder setResId(int resId) {
            mResId = resId;
            return this;
        }

        public Builder setModel(AdvMsgModel model) {
            mModel = model;
            return this;
        }

        /**
         * A builder can be reused; each build() makes a new instance from its current values.
         */
        public InitParamsModel build() {
            return new InitParamsModel(this);
        }
    }

}
