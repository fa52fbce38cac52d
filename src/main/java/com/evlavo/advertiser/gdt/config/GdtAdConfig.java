/*
 * Immutable settings for one GDT ad request, created only through the nested Builder and read by
 * GDTAdLoader and GDTAdFactoryProducer. Build copies the builder's current values, so later setter
 * calls do not change a config that has already been built. Nothing is validated here: GDTAdLoader
 * rejects an empty position id, and the factory returns null for a type that is not a supported
 * GdtAdType. Unset fields keep Java defaults (0, false, null), except the refresh value, which
 * starts at 30.
 */
package com.evlavo.advertiser.gdt.config;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

public class GdtAdConfig {

    private int width;
    private int height;
    /**
     * Transient fields are skipped by Gson, so toString logs only the plain values and never
     * serializes views or contexts.
     */
    private transient FragmentActivity mActivity;
    private transient Context mContext;
    private transient ViewGroup mAdContainer;
    private String mPosId;
    /**
     * Holds a GdtTypeConfigs.GdtAdType code, not a ServerConifg.AD_TYPE_* value. An unset 0
     * matches no case in the factory.
     */
    private int mType;
    private boolean mIsFullScreen;
    private int mLogoRes;
    private int mRefreshTimeStamp;

    private long mIndexId;

    /**
     * The constructor is private, so the Builder is the only way to create a config.
     */
    private GdtAdConfig(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.mActivity = builder.mActivity;
        this.mContext = builder.mContext;
        this.mAdContainer = builder.mAdContainer;
        this.mPosId = builder.mPosId;
        this.mType = builder.mType;
        this.mIsFullScreen = builder.mIsFullScreen;
        this.mLogoRes = builder.mLogoRes;
        this.mRefreshTimeStamp = builder.mRefreshTimeStamp;
        this.mIndexId = builder.mIndexId;
    }


    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mContext;
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public String getPosId() {
        return mPosId;
    }

    public int getType() {
        return mType;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public int getLogoRes() {
        return mLogoRes;
    }

    public int getRefreshTimeStamp() {
        return mRefreshTimeStamp;
    }

    public long getIndexId() {
        return mIndexId;
    }

    @Override
    public String toString() {
        // Serializes the plain fields with Gson; the Activity, Context and container view are
        // transient and left out. GDTAdLoader calls this when concatenating log messages. A null
        // config logs as "null" without calling it.
        return new Gson().toJson(this);
    }

    /**
     * Setters return the builder so calls can be chained. Build can be called repeatedly to make
     * separate configs from the same values.
     */
    public static class Builder {
        private int width;
        private int height;
        private FragmentActivity mActivity;
        private Context mContext;
        private ViewGroup mAdContainer;
        private String mPosId;
        private int mType;
        private boolean mIsFullScreen;
        private int mLogoRes;
        /**
         * Defaults to 30 unless setRefreshTimeStamp is called. The width, height and the other int
         * fields stay at 0 unless set.
         */
        private int mRefreshTimeStamp = 30;
        private long mIndexId;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setActivity(FragmentActivity activity) {
            this.mActivity = activity;
            return this;
        }

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setAdContainer(ViewGroup container) {
            this.mAdContainer = container;
            return this;
        }

        public Builder setPosId(String posId) {
            this.mPosId = posId;
            return this;
        }

        public Builder setType(int type) {
            this.mType = type;
            return this;
        }

        public Builder setFullScreen(boolean isFullScreen) {
            this.mIsFullScreen = isFullScreen;
            return this;
        }

        public Builder setLogoRes(int logoRes) {
            this.mLogoRes = logoRes;
            return this;
        }

        public Builder setRefreshTimeStamp(int refreshTimeStamp) {
            this.mRefreshTimeStamp = refreshTimeStamp;
            return this;
        }

        public Builder setIndexId(long indexId) {
            this.mIndexId = indexId;
            return this;
        }

        /**
         * Returns a new instance on each call, taking a snapshot of the fields set so far.
         */
        public GdtAdConfig builder() {
            return new GdtAdConfig(this);
        }
    }
}
