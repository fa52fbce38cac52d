/*
 * Binds each item to a page holding one frame. A type-2 item with an ad renders the ad into the
 * frame and hides the thumbnail and play icon. Every other item gets a new VideoView for its raw
 * video resource, with the thumbnail shown. The list passed in is kept as is, so the caller's
 * changes to it show after the adapter is notified.
 */
package com.evlavo.advertiser.tt.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavo.R;
import com.evlavo.advertiser.tt.proxy.TTNativeAdProxy;

import java.util.List;

/**
 * Full-screen pages of a draw feed: a video (type 1) with its thumbnail, or a draw ad (type 2).
 */
public class DrawListAdapter extends RecyclerView.Adapter<DrawListAdapter.ViewHolder> {

    private final List<Item> mData;
    private final Context mContext;

    public DrawListAdapter(List<Item> data, Context context) {
        mData = data;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_draw_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = mData.get(position);
        // A recycled holder may still hold an earlier page's ad or video, so the frame is emptied
        // before either branch adds its view.
        holder.videoLayout.removeAllViews();
        // A type-2 item with a null ad falls through to the video branch and uses its videoRes and
        // imgRes.
        if (item.type == 2 && item.ad != null) {
            holder.imgThumb.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.GONE);
            item.ad.showIn(holder.videoLayout);
            return;
        }
        holder.imgThumb.setVisibility(View.VISIBLE);
        holder.imgPlay.setVisibility(View.VISIBLE);
        holder.imgThumb.setImageResource(item.imgRes);
        // Each bind sets the thumbnail to fully opaque and the play icon to fully transparent,
        // whatever values the holder had before.
        holder.imgThumb.setAlpha(1f);
        holder.imgPlay.setAlpha(0f);
        VideoView videoView = new VideoView(mContext);
        videoView.setVideoURI(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + item.videoRes));
        holder.videoLayout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout videoLayout;
        final ImageView imgThumb;
        final ImageView imgPlay;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            videoLayout = itemView.findViewById(R.id.video_layout);
            imgThumb = itemView.findViewById(R.id.img_thumb);
            imgPlay = itemView.findViewById(R.id.img_play);
        }
    }

    /**
     * type 1 is a video page and type 2 an ad page; videoRes and imgRes are resource ids read only
     * on the video path.
     */
    public static class Item {
        public int type;
        public TTNativeAdProxy ad;
        public int videoRes;
        public int imgRes;

        public Item(int type, TTNativeAdProxy ad, int videoRes, int imgRes) {
            this.type = type;
            this.ad = ad;
            this.videoRes = videoRes;
            this.imgRes = imgRes;
        }
    }
}
