/*
 * Shows a vertically paged, full-screen feed that mixes local looping videos with draw ads. Items
 * of type 1 are video pages and items of type 2 are ad pages. The list starts with one video page,
 * and the ad load callbacks append more video pages and insert rendered ads between them. A
 * ViewPagerLayoutManager reports page selection and release; these start or stop the VideoView in
 * the affected attached child and show the overlay layouts only on video pages. The shared
 * CsjAdLoader singleton performs the load and is released in onDestroy.
 */
package com.evlavo.adBase.ui.tt;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.evlavo.R;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.tt.CsjAdLoader;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.adapter.DrawListAdapter;
import com.evlavo.advertiser.tt.callbacks.CsjDrawCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.proxy.TTNativeAdProxy;
import com.evlavo.advertiser.tt.util.UIUtils;
import com.evlavo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CsjDrawAdActivity extends AdBaseActivity {

    /**
     * First stored draw advert record, read once in initView; loadDrawAd does nothing while it is
     * null.
     */
    AdvMsgModel bean;
    private RecyclerView mRecyclerView;
    private DrawListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter has to be
     * notified after changes.
     */
    private List<DrawListAdapter.Item> datas = new ArrayList<>();

    private LinearLayout mBottomLayout;
    private RelativeLayout mTopLayout;
    private ViewPagerLayoutManager mLayoutManager;

    /**
     * Thumbnails and videos are indexed in parallel: entry j of imgs belongs to entry j of videos,
     * so both arrays must keep the same length.
     */
    private int[] imgs = {
            R.mipmap.video11,
            R.mipmap.video11,
            R.mipmap.video11,
            R.mipmap.video11,
            R.mipmap.video11,
            R.mipmap.video11,
    };

    private int[] videos = {
            R.raw.video11,
            R.raw.video11,
            R.raw.video11,
            R.raw.video11,
            R.raw.video11,
            R.raw.video11,
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cdj_draw_ad;
    }

    @Override
    protected void initView() {
        // requestWindowFeature throws once content has been set; the catch swallows that, which on
        // that path also skips the fullscreen flag.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Throwable ignored) {

        }
        bean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_DRAW);
        mRecyclerView = findViewById(R.id.rcv_draw);
        mBottomLayout = findViewById(R.id.bottom);
        mTopLayout = findViewById(R.id.top);
        mAdapter = new DrawListAdapter(datas, mContext);
        // Kept in a field because initListener registers page callbacks on it and onDestroy clears
        // them.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Seeds one video page so the pager has something to show before any ad arrives;
        // onRenderSuccess never inserts at index 0, so this item stays first.
        datas.add(new DrawListAdapter.Item(1, null, videos[0], imgs[0]));
        loadDrawAd();
    }

    private void loadDrawAd() {
        ToastUtil.showLog("csj feedlist defaultAdvBean :" + bean);
        if (bean == null) {
            return;
        }
        if (!CsjSdkInitHelper.isInited()) {
            ToastUtil.showLog("loadDrawAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(mContext.getApplicationContext(), bean.getAdAppId(), bean.getPackageName());
        }
        CsjAdConfig adConfig = new CsjAdConfig.Builder()
                .setType(CsjTypeConfigs.CsjAdType.type_draw_ad_int)
                .setContext(mContext)
                .setActivity(this)
                .setPosId(bean.getAdCodeId())
                .setIndexId(bean.getAdIndexId())
                .builder();
        CsjAdLoader.get().loadAdv(adConfig, new CsjDrawCallback() {

            @Override
            public void onFeedAdLoad(List<TTNativeAdProxy> ads) {
                ToastUtil.showLog("onFeedAdLoad() ");
            // Each feed load appends five video pages with a random resource index; for example
            // random 0.42 gives 42 % 6 = 0, so video and thumbnail 0.
            for (int i = 0 ; i < 5 ; i++){
                int j = (int)(Math.random() * 100) % videos.length;
                datas.add(new DrawListAdapter.Item(1, null, videos[j], imgs[j]));
            }
        }

        @Override
            public void onRenderSuccess(TTNativeAdProxy ad) {
            ToastUtil.showLog("onRenderSuccess() ");
            // Ad pages go to index 1 to 5 so the first page stays a video: random 0.03 gives 3 % 6
            // = 3, while a result of 0 is bumped to 1. Inserting shifts every later item down by
            // one.
            int i = (int)(Math.random() * 100) % videos.length;
            if(i ==0 ){
                i++;
            }
            datas.add(i, new DrawListAdapter.Item(2, ad, -1, -1));
            // A full notify is used because the insert moves every later position.
            mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onAdClicked(int status){
                ToastUtil.showLog("onAdClicked() ,type :" + status);
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("onAdSkip() ");
            }

            @Override
            public void onAdClose() {
                ToastUtil.showLog("onAdClose() ");
            }
        });
    }

    @Override
    protected void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                CsjDrawAdActivity.this.onLayoutComplete();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                ToastUtil.showLog("释放位置:" + position + " 下一页:" + isNext);
                // The leaving page is attached child 0 when paging forward and child 1 when paging
                // back, since in a vertical pager the old page sits above or below the new one.
                int index = 0;
                if (!isNext) {
                    index = 1;
                }
                // Only video pages hold a VideoView to stop; the type check uses the adapter
                // position while releaseVideo uses the attached child index.
                if (datas.get(position).type == 1) {
                    CsjDrawAdActivity.this.releaseVideo(index);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                ToastUtil.showLog("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                if (datas.get(position).type == 1) {
                    // playVideo works on attached child 0, not on the adapter position.
                    CsjDrawAdActivity.this.playVideo(0);
                    CsjDrawAdActivity.this.changeBottomTopLayoutVisibility(true);
                } else if (datas.get(position).type == 2) {
                    // Overlays are shown on video pages and hidden on ad pages.
                    CsjDrawAdActivity.this.changeBottomTopLayoutVisibility(false);
                }
            }
        });
    }


    /**
     * Applies the same start logic as onPageSelected to the first item once the initial layout has
     * finished.
     */
    private void onLayoutComplete() {
        if (datas.get(0).type == 1) {
            CsjDrawAdActivity.this.playVideo(0);
            CsjDrawAdActivity.this.changeBottomTopLayoutVisibility(true);
        } else if (datas.get(0).type == 2) {
            CsjDrawAdActivity.this.changeBottomTopLayoutVisibility(false);
        }
    }

    private void changeBottomTopLayoutVisibility(boolean isShow) {
        mBottomLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTopLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * position is an index among the RecyclerView's attached children; the method returns quietly
     * when the activity is finishing, the child is missing, or the video slot holds no VideoView.
     */
    private void playVideo(int position) {
        if (isFinishing()) {
            return;
        }
        View itemView = mRecyclerView.getChildAt(position);
        if (itemView == null) {
            return;
        }

        FrameLayout viewGroup = itemView.findViewById(R.id.video_layout);
        View view = viewGroup.getChildAt(0);
        if (view == null || !(view instanceof VideoView)) {
            return;
        }

        final VideoView videoView = (VideoView) view;
        final ImageView imgPlay = itemView.findViewById(R.id.img_play);
        final ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        // The one-element array lets the anonymous listener store the MediaPlayer, since captured
        // locals must be effectively final.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        videoView.start();

        // VideoView.setOnInfoListener exists only from API 17, so older devices play without
        // looping, thumbnail fade or resizing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    mediaPlayer[0] = mp;
                    ToastUtil.showLog("onInfo");
                    // On every info event the player is set to loop and the thumbnail fades out
                    // over 200 ms.
                    mp.setLooping(true);
                    imgThumb.animate().alpha(0).setDuration(200).start();
                    if (mp != null && videoView != null) {
                        int videoWidth = mp.getVideoWidth();
                        int videoHeight = mp.getVideoHeight();
                        ToastUtil.showLog("video size : w = " + videoWidth + " ; h = " + videoHeight);
                        FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                        if (videoWidth > 0 && videoHeight > 0 && videoParams != null) {

                            int[] realSize = UIUtils.getScreenSize(getApplicationContext());

                            // Scales the video to fill the screen height and centres it with a
                            // negative left margin. Example: screen 1080x1920 and video 1280x720
                            // give width 1920*1280/720 = 3413 and margin -((3413-1080)/2) = -1166;
                            // a 720x1280 video gives width 1080 and margin 0.
                            videoParams.width = realSize[1] * videoWidth / videoHeight;
                            videoParams.height = realSize[1];
                            videoParams.leftMargin = -((videoParams.width - realSize[0]) / 2);
                            videoView.setLayoutParams(videoParams);
                        }
                    }
                    // Returning false reports the info event as not handled.
                    return false;
                }
            });
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ToastUtil.showLog("onPrepared");
            }
        });

        // Tapping the play icon toggles pause and resume; the icon is shown while paused and
        // hidden while playing.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    ToastUtil.showLog("isPlaying:" + videoView.isPlaying());
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    ToastUtil.showLog("isPlaying:" + videoView.isPlaying());
                    imgPlay.animate().alpha(0f).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });

    }


    /**
     * Stops playback in the attached child at index, brings the thumbnail back and hides the play
     * icon; it returns early on the same missing-view cases as playVideo.
     */
    private void releaseVideo(int index) {
        if (isFinishing()) {
            return;
        }
        View itemView = mRecyclerView.getChildAt(index);
        if (itemView == null)
            return;
        FrameLayout viewGroup = itemView.findViewById(R.id.video_layout);
        if (viewGroup == null) {
            return;
        }
        if (!(viewGroup.getChildAt(0) instanceof VideoView)) {
            return;
        }
        VideoView videoView = (VideoView) viewGroup.getChildAt(0);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        ImageView imgPlay = itemView.findViewById(R.id.img_play);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1f).start();
        imgPlay.animate().alpha(0f).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the page listener stops late page callbacks from touching views after
        // teardown.
        if (mLayoutManager != null) {
            mLayoutManager.setOnViewPagerListener(null);
        }
        // Releases the loaded ad through the shared loader singleton.
        CsjAdLoader.get().releaseAd();
    }


}
