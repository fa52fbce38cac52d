/*
 * Replacement for XBanner (com.stx.xhb.xbanner), which no registry we reach serves: a banner that
 * shows its items one page at a time and pages through them by itself.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    /**
     * A single ImageView is reused for every item, so unlike the library's pager-based banner, the
     * user cannot swipe between pages; only the timer moves them.
     */
    private final ImageView page;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::showNext;
    private final List<SimpleBannerInfo> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private XBannerAdapter adapter;
    private int autoPlayTime = 5000;
    private int position;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setOnClickListener(v -> {
            if (onItemClickListener != null && !items.isEmpty()) {
                onItemClickListener.onItemClick(this, items.get(position), page, position);
            }
        });
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<? extends SimpleBannerInfo> data) {
        items.clear();
        items.addAll(data);
        position = 0;
        showPage();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        showPage();
    }

    public void setAutoPalyTime(int millis) {
        autoPlayTime = millis;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(next);
        if (items.size() > 1) {
            handler.postDelayed(next, autoPlayTime);
        }
    }

    private void showNext() {
        position = (position + 1) % items.size();
        showPage();
        handler.postDelayed(next, autoPlayTime);
    }

    private void showPage() {
        if (adapter != null && !items.isEmpty()) {
            adapter.loadBanner(this, items.get(position), page, position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
