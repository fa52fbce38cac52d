/*
 * Fragment screen that shows two banners and three buttons that open per-network ad activities.
 * onCreateView inflates the layout, stores the activity and context, then runs initBanner,
 * initListeners and initBannerAdv in that order. initBanner fills an XBanner from banner rows
 * returned by DbHelper, or with one local image when there are none, and reports clicks and first
 * displays through AdRequestUtils and BannerUtils. initBannerAdv looks up one banner ad record
 * and, if one is found, hands it and the container to AdLoadHelper. The fragment passes itself to
 * BannerUtils.clickBanner as the callback that receives goInnerPage.
 */
package com.evlavo.adBase.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.evlavo.R;
import com.evlavo.adBase.ui.gdt.GDTMainActivity;
import com.evlavo.adBase.ui.ks.KsMainActivity;
import com.evlavo.adBase.ui.tt.CsjMainActivity;
import com.evlavo.advertiser.AdLoadHelper;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.model.InitParamsModel;
import com.evlavo.advertiser.model.SqmBannerModel;
import com.evlavo.banner.BannerImageInfo;
import com.evlavo.banner.BannerInnerPageCallBack;
import com.evlavo.banner.BannerUtils;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.ToastUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;

import java.util.ArrayList;
import java.util.List;

public class AdFragment extends Fragment implements BannerInnerPageCallBack {
    /**
     * Inflated root view; initListeners finds its buttons through it, so it must be assigned
     * before initViews runs.
     */
    private View mRootView;
    /**
     * Captured in onCreateView; the click, display and ad-load code reads these fields rather than
     * calling getActivity() again.
     */
    protected FragmentActivity mActivity;
    protected Context mContext;


    private XBanner mXBanner;//本地自身实现的banner【图片上轮播，图片间可以跳转】
    private FrameLayout adContainer;//banner广告容器


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_adv, container, false);//这个R.layout.fragment_adv 换成自己的layout
        mActivity = getActivity();
        mContext = getContext();
        // Runs after mActivity and mContext are set, since the banner handlers and the ad
        // parameters read them.
        initViews(mRootView);
        return mRootView;
    }

    private void initViews(View v) {
        initBanner(v);//有两个banner，一个是自己实现的，一个是adv提供【有可展示的广告就展示，无就不展示】
        initListeners();
        initBannerAdv(v);
    }

    private void initBanner(View view){
        //轮播图测试
        mXBanner = view.findViewById(R.id.iv_banner);
        // If the layout has no iv_banner view, the whole self-hosted banner setup is skipped.
        if (null != mXBanner) {
            final List<SqmBannerModel> bannerArrayList = DbHelper.searchSelfBanner();
            // A null or empty query result goes to the else branch, which shows a single local
            // mipmap image so the carousel always has data.
            if (null != bannerArrayList && bannerArrayList.size() > 0) {
                Log.d("xxxxx","list.size "+ bannerArrayList.size());
                List<BannerImageInfo> bannerImageInfos = new ArrayList<>();
                for (SqmBannerModel banner : bannerArrayList) {
                    bannerImageInfos.add(new BannerImageInfo(banner));
                }
                mXBanner.setBannerData(bannerImageInfos);
            } else {
                List<LocalImageInfo> localImageInfos = new ArrayList<>();
                localImageInfos.add(new LocalImageInfo(R.mipmap.add_icon));
                mXBanner.setBannerData(localImageInfos);
            }

            mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // Only database-backed items react to clicks; the local image item falls
                    // through and does nothing.
                    if (model instanceof BannerImageInfo) {
                        // The cast assumes getXBannerUrl returns the SqmBannerModel that was
                        // passed to the BannerImageInfo constructor.
                        SqmBannerModel banners = (SqmBannerModel) ((BannerImageInfo) model).getXBannerUrl();
                        // Passes this fragment as the BannerInnerPageCallBack, so BannerUtils can
                        // call goInnerPage on it.
                        BannerUtils.get().clickBanner(mActivity, banners,getUserId(),"getUserInfoFromAndroid", AdFragment.this);
                        //广告点击上报
                        AdRequestUtils.get().reportAdData(AdFragment.this,mContext.getApplicationContext(),ServerConifg.STATUS_PLAY_CLICK,banners.getAdId());
                    }
                }
            });

            //记录已上报展示的banner，避免重复上报
            final List<SqmBannerModel> listDataRecord = new ArrayList<>();
            mXBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageView imageView = (ImageView) view;
                    if (model instanceof BannerImageInfo) {
                        SqmBannerModel sqmBanner = (SqmBannerModel) ((BannerImageInfo) model).getXBannerUrl();

                        Glide.with(view.getContext())
                                .load(sqmBanner.getImg()).into(imageView);
                        // contains() relies on SqmBannerModel equality. The list is created anew
                        // on every initBanner call, so a recreated view reports each banner again.
                        if (!listDataRecord.contains(sqmBanner)) {
                            listDataRecord.add(sqmBanner);
                            BannerUtils.get().showBanner(mContext, mXBanner, sqmBanner.getImg());
                        }

                    } else if (model instanceof LocalImageInfo) {
                        // Local items carry a drawable resource id, unboxed here from Object to
                        // int for Glide.
                        int resId = (int) ((LocalImageInfo) model).getXBannerUrl();
                        Glide.with(view.getContext())
                                .load(resId).into(imageView);
                    }
                }
            });

            // Pages advance every 2500 ms. Autoplay is set up only after the data, click listener
            // and adapter are in place.
            mXBanner.setAutoPalyTime(2500);
            mXBanner.startAutoPlay();
        }

    }

    private void initBannerAdv(View view) {
        adContainer = view.findViewById(R.id.banner_container);
        // Looks up one record by the banner ad type, the name "banner" and 1. A null result leaves
        // banner_container empty.
        AdvMsgModel bean = DbHelper.searchSingleAdvertByType(ServerConifg.AD_TYPE_BANNER, "banner", 1);
        ToastUtil.showLog("----banner---- , model : " + bean);
        if (bean != null) {
            //赋值构建参数并展示广告
            InitParamsModel adParams = new InitParamsModel.Builder()
                    .setActivity(mActivity)
                    .setContext(mContext)
                    .setModel(bean)
                    .setContainer(adContainer)
                    .build();
            // No callback is passed, so this fragment receives no load or error events for this
            // banner.
            AdLoadHelper.get().loadAdv(adParams,null);
        }
    }


    private void initListeners() {
        mRootView.findViewById(R.id.tv_csj_ad).setOnClickListener(view -> {
            testCsjAd();
        });

        mRootView.findViewById(R.id.tv_ks_ad).setOnClickListener(view -> {
            testKsAd();
        });

        mRootView.findViewById(R.id.tv_gdt_ad).setOnClickListener(view -> {
            testGdtAd();
        });
    }

    private void testCsjAd() {
        Intent intent = new Intent(mActivity, CsjMainActivity.class);
        startActivity(intent);
    }

    private void testKsAd() {
        Intent intent = new Intent(mActivity, KsMainActivity.class);
        startActivity(intent);
    }

    private void testGdtAd() {
        Intent intent = new Intent(mActivity, GDTMainActivity.class);
        startActivity(intent);
    }

    @Override
    public void goInnerPage(String type) {
        // Only shows a toast naming the requested page type; no navigation happens.
        ToastUtil.s(mContext.getApplicationContext(),"跳转的内部页面type为：" + type);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns a constant id string, which clickBanner receives as the user id.
     */
    private String getUserId(){
        return "952701";
    }
}
