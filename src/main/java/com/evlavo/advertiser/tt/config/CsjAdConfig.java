/*
 * Holds the parameters for one ad request; the nested Builder assembles them and the ad loaders
 * read them back through getters. Each Builder setter stores one value and returns the builder so
 * calls can chain. builder() then copies every field into a new config through the private
 * constructor. Unset fields keep Java defaults: zero for sizes, type and index id, and null for
 * references. The config has no setters, so it stays as built.
 */
package com.evlavo.advertiser.tt.config;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

public class CsjAdConfig {

    /**
     * The banner loader passes width and height to the SDK as the accepted express view size; 0
     * means unset and fails its size check.
     */
    private int width;
    private int height;
    private transient FragmentActivity mActivity;
    private transient Context mContext;
    private transient ViewGroup mAdContainer;
    private String mPosId;
    /**
     * The banner loader compares this with the CsjTypeConfigs.CsjAdType codes and ignores a config
     * whose type is not the banner code.
     */
    private int mType;
    /**
     * Passed unchanged to the server reports that the banner loader sends on click and failure.
     */
    private long mIndexId;

    /**
     * Values are copied at construction, so later setter calls on the same Builder do not change
     * an already built config.
     */
    private CsjAdConfig(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.mActivity = builder.mActivity;
        this.mContext = builder.mContext;
        this.mAdContainer = builder.mAdContainer;
        this.mPosId = builder.mPosId;
        this.mType = builder.mType;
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

    public long getIndexId() {
        return mIndexId;
    }

    public static class Builder {
        private int width;
        private int height;
        private FragmentActivity mActivity;
        private Context mContext;
        private ViewGroup mAdContainer;
        private String mPosId;
        private long mIndexId;
        private int mType;

        public Builder setIndexId(long mIndexId) {
            this.mIndexId = mIndexId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }


        public Builder setActivity(FragmentActivity mActivity) {
            this.mActivity = mActivity;
            return this;
        }

        public Builder setContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public Builder setAdContainer(ViewGroup mAdContainer) {
            this.mAdContainer = mAdContainer;
            return this;
        }

        public Builder setPosId(String mPosId) {
            this.mPosId = mPosId;
            return this;
        }

        public Builder setType(int mType) {
            this.mType = mType;
            return this;
        }

        /**
         * Can be called more than once; each call returns a separate config holding the builder's
         * values at that moment.
         */
        public CsjAdConfig builder(){
            return new CsjAdConfig(this);
        }
    }


    @Override
    public String toString() {
        // Gson serializes the plain fields; the Activity, Context and container view are transient
        // and left out.
        return new Gson().toJson(this);
    }


}
