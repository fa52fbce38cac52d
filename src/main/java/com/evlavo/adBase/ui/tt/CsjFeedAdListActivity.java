/*
 * Shows a vertical list of feed ads that grows as more are loaded. Loads start once from
 * initListener, then from the load-more text or the list's own load-more listener. Each reads the
 * first stored feed advert record, initialises the SDK if needed and asks the shared CsjAdLoader
 * to load into the list with mCsjFeedListCallback. That callback appends a block of 15 null slots
 * to the list shared with the adapter and drops each returned ad into a random free slot of that
 * block. onDestroy releases the ad through the loader.
 */
package com.evlavo.adBase.ui.tt;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavo.R;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.tt.config.CsjTypeConfigs;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.tt.CsjAdLoader;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.adapter.LoadMoreRecyclerView;
import com.evlavo.advertiser.tt.callbacks.CsjFeedListCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.proxy.TTNativeAdProxy;
import com.evlavo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CsjFeedAdListActivity extends AdBaseActivity {

    private static final int AD_POSITION = 3;
    private static final int LIST_ITEM_COUNT = 15;

    
    private FeedListAdapter mLoadMoreAdapter;
    private LoadMoreRecyclerView mLoadMoreRecyclerView;
    /**
     * List shared with FeedListAdapter: null entries are empty slots and non-null ones are loaded
     * ads; this class only adds to it or fills slots.
     */
    private List<TTNativeAdProxy> mData;
    private TextView mTvLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cdj_feed_list_ad;
    }

    @Override
    protected void initView() {
        mLoadMoreRecyclerView = findViewById(R.id.feed_ad_list);
        mLoadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTvLoadMore = findViewById(R.id.tv_feed_list_ad);


        mData = new ArrayList();
        mLoadMoreAdapter = new FeedListAdapter(mData , mContext);
        mLoadMoreRecyclerView.setAdapter(mLoadMoreAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mTvLoadMore.setOnClickListener(v -> LoadFeedListAd());
        mLoadMoreRecyclerView.setLoadMoreListener(() -> LoadFeedListAd());
        // The first load starts here, right after both load-more triggers are registered.
        LoadFeedListAd();
    }


    private void LoadFeedListAd() {
        AdvMsgModel defaultAdvBean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_FEED);
        ToastUtil.showLog("csj feedlist defaultAdvBean :" + defaultAdvBean);
        if (defaultAdvBean == null) {
            return;
        }
        if (!CsjSdkInitHelper.isInited()) {
            ToastUtil.showLog("loadFeedAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(mContext.getApplicationContext(), defaultAdvBean.getAdAppId(), defaultAdvBean.getPackageName());
        }
        CsjAdConfig adConfig = new CsjAdConfig.Builder()
                .setType(CsjTypeConfigs.CsjAdType.type_feed_list_ad_int)
                .setContext(mContext)
                .setActivity(this)
                .setPosId(defaultAdvBean.getAdCodeId())
                .builder();
        // Unlike the other ad screens, this overload also receives the list view alongside the
        // config.
        CsjAdLoader.get().loadAdv(adConfig, mLoadMoreRecyclerView,mCsjFeedListCallback);
    }

    /**
     * Created in a field initialiser, so it exists before initListener starts the first load;
     * every load reuses this one instance.
     */
    private CsjFeedListCallback mCsjFeedListCallback = new CsjFeedListCallback() {

        @Override
        public void onFeedAdLoad(List<TTNativeAdProxy> ads) {
            ToastUtil.showLog("onFeedAdLoad() ");
            // append 15 empty slots, then place each ad at a random free slot among them
            for (int i = 0; i < 15; i++) {
                mData.add(null);
            }
            // After the append the new block spans currentSize - 15 to currentSize - 1, and draws
            // are taken only from it, so ads placed by earlier loads never move.
            int currentSize = mData.size();
            for (TTNativeAdProxy ad : ads) {
                // Example: second batch, size 30, random 0.4 gives 6 + 15 = 21. A slot that an
                // earlier ad of the batch took is drawn again; a load asks for 3 ads.
                int position;
                do {
                    position = (int) (Math.random() * 15) + currentSize - 15;
                } while (mData.get(position) != null);
                mData.set(position, ad);
                // The whole list is refreshed after each placed ad.
                mLoadMoreAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(int code, String msg) {

        }

        @Override
        public void onAdClicked(int status) {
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
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mData != null) {
            for (TTNativeAdProxy ad : mData) {
            }
        }
        CsjAdLoader.get().releaseAd();
    }
}
