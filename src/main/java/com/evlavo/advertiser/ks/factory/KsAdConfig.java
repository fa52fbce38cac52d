/*
 * Holds the settings for one ad request, such as type, callback, activity, position id and index
 * id. A KsAdConfig can be created only through its Builder, which supplies defaults, but every
 * field can still be changed through setters after build. The ad factories read the type to accept
 * or reject a load, and read the callback, activity, posId, indexId and the use-callback flag
 * while loading and reporting.
 */
package com.evlavo.advertiser.ks.factory;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.ks.callbacks.KsAdBaseCallback;

public class KsAdConfig {

    private int mType;
    private KsAdBaseCallback mCallback;
    private FragmentActivity mActivity;
    private ViewGroup mAdContainer;
    private int mVideoCount;
    private boolean mIsPortrait;
    /**
     * Read by the reward video factory to decide whether extra reward-callback data is attached to
     * the request.
     */
    private boolean mIsUseCallback;
    /**
     * Position id passed to the SDK by loadCallback.
     */
    private long mPosId;
    /**
     * Index id sent with every status report.
     */
    private long mIndexId;

    public Context getContext() {
        return mContext;
    }

    private Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public KsAdBaseCallback getCallback() {
        return mCallback;
    }

    public void setCallback(KsAdBaseCallback callback) {
        mCallback = callback;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public void setActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        mAdContainer = adContainer;
    }

    public int getVideoCount() {
        return mVideoCount;
    }

    public void setVideoCount(int videoCount) {
        mVideoCount = videoCount;
    }

    public boolean isPortrait() {
        return mIsPortrait;
    }

    public void setPortrait(boolean portrait) {
        mIsPortrait = portrait;
    }

    public boolean isUseCallback() {
        return mIsUseCallback;
    }

    public void setUseCallback(boolean useCallback) {
        mIsUseCallback = useCallback;
    }

    public long getPosId() {
        return mPosId;
    }

    public void setPosId(long posId) {
        mPosId = posId;
    }

    public long getIndexId() {
        return mIndexId;
    }

    public void setIndexId(long indexId) {
        mIndexId = indexId;
    }


    /**
     * Private, so the Builder is the only way to create a config. It copies each builder field
     * once, and later changes to the builder do not affect this config.
     */
    private KsAdConfig(Builder builder) {
        mType = builder.mType;
        mCallback = builder.mCallback;
        mActivity = builder.mActivity;
        mContext = builder.mContext;
        mAdContainer = builder.mAdContainer;
        mVideoCount = builder.mVideoCount;
        mIsPortrait = builder.mIsPortrait;
        mIsUseCallback = builder.mIsUseCallback;
        mPosId = builder.mPosId;
        mIndexId = builder.mIndexId;
    }

    public static class Builder {
        //广告ID
        private long mIndexId;

        /**
         * The factories compare this with their own type constant, so a config left at 1 makes
         * both load methods return without loading.
         */
        private int mType = 1;
        private Context mContext;
        private KsAdBaseCallback mCallback;
        private FragmentActivity mActivity;
        private ViewGroup mAdContainer;
        private int mVideoCount = 1;
        private boolean mIsPortrait = true;
        private boolean mIsUseCallback = false;
        /**
         * -1 marks an unset id; loadCallback passes it to the SDK unchanged.
         */
        private long mPosId = -1;

        public Builder setIndexId(long indexId) {
            mIndexId = indexId;
            return this;
        }


        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setType(int type) {
            this.mType = type;
            return this;
        }

        public Builder setCallback(KsAdBaseCallback callback) {
            this.mCallback = callback;
            return this;
        }

        public Builder setActivity(FragmentActivity activity) {
            this.mActivity = activity;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            this.mAdContainer = adContainer;
            return this;
        }

        public Builder setVideoCount(int videoCount) {
            this.mVideoCount = videoCount;
            return this;
        }

        public Builder setPortrait(boolean isPortrait) {
            this.mIsPortrait = isPortrait;
            return this;
        }

        public Builder setUseCallback(boolean useCallback) {
            this.mIsUseCallback = useCallback;
            return this;
        }

        public Builder setPosId(long mPosId) {
            this.mPosId = mPosId;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public KsAdConfig build() {
            return new KsAdConfig(this);
        }
    }

}
