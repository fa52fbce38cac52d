/*
 * Subclasses supply the layout of a normal row and bind it by position. Ad rows need no layout:
 * each one is a FrameLayout built in code that the ad proxy draws itself into. The list is shared
 * with the caller, so putting nulls or ads into it and notifying the adapter changes what is
 * shown.
 */
package com.evlavo.advertiser.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavo.advertiser.tt.proxy.TTNativeAdProxy;

import java.util.List;

/**
 * A feed list: an empty slot (null) is a normal item of getItemLayout(), any other slot an ad.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_AD = 1;

    protected List<TTNativeAdProxy> mData;
    protected Context mContext;

    public LoadMoreAdapter(List<TTNativeAdProxy> data, Context context) {
        mData = data;
        mContext = context;
    }

    public abstract int getItemLayout();

    public abstract void initNormalHolderData(NormalViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        // The view type is read from the current entry, so a slot that changes between null and an
        // ad must be notified to get a holder of the right kind.
        return mData.get(position) == null ? TYPE_NORMAL : TYPE_AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new NormalViewHolder(LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false));
        }
        // The frame is as wide as the list and wraps its height, so an ad that has not rendered
        // yet takes no space.
        FrameLayout container = new FrameLayout(mContext);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AdViewHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            initNormalHolderData((NormalViewHolder) holder, position);
        } else {
            // The holder's item view is the frame built above; the ad proxy at this position is
            // asked to show in it on every bind.
            mData.get(position).showIn((ViewGroup) holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
