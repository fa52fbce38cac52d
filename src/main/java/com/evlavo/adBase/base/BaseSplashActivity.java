/*
 * Runs a splash screen through consent, SDK setup, remote ad configuration and one splash ad
 * before handing off to the home page. initData reads the stored consent flags and either lets the
 * subclass show its policy dialog or calls goNextPageWithStatus. With a network, that path fetches
 * the ad list, replaces the stored ad and banner records, and loads the first stored splash record
 * through AdLoadHelper. Every failure or finish branch of that path ends in the subclass's
 * goHomePage. canJump is shared by the lifecycle and ad callbacks so that a deferred navigation
 * waits until the activity is back in front.
 */
package com.evlavo.adBase.base;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evlavo.adBase.mmkv.MmkvMgr;
import com.evlavo.adBase.utils.NetworkUtil;
import com.evlavo.advertiser.AdLoadHelper;
import com.evlavo.advertiser.AdSpalshLoadCallback;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.http.model.AdvDataModel;
import com.evlavo.advertiser.http.model.AdvParams;
import com.evlavo.advertiser.http.model.BaseModel;
import com.evlavo.advertiser.http.retrofit.BaseObserver;
import com.evlavo.advertiser.http.retrofit.RequestMgr;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.model.InitParamsModel;
import com.evlavo.advertiser.model.SqmBannerModel;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.base.TabH5LoadCallback;
import com.evlavo.store.StoreMgr;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.PackageUtil;
import com.evlavo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public abstract class BaseSplashActivity extends AdBaseActivity implements TabH5LoadCallback
{
    private static final String TAG = "BaseSplashActivity";
    protected FrameLayout flPlaceHolderContainer;
    protected FrameLayout flAdContainer;            //ViewGroup：FrameLayout，具体一点就是开屏广告的载体
    protected boolean isAdClicked;                  //记录是否点击了广告
    /**
     * Consent state is loaded from storage in initData and overwritten by goNextPageWithStatus. It
     * gates SDK init in onLoadFinished and all ad loading in shouldShowSplashAdvert.
     */
    protected boolean isShowPricyDialogAgreed = false;
    protected boolean isPricyDialogShowed = false;
    /**
     * When true, readGoHomePage only hides the ad view and leaves navigation to its caller.
     */
    protected boolean isSkipAd = false;
    protected long skipTimestamp = 0;               //记录跳到广告的时间
    /**
     * False while paused and true once resumed. Ad-finish callbacks navigate only when it is true;
     * otherwise they set it so the next onResume navigates.
     */
    protected boolean canJump = false;              //SplashActivity 是否能够自动跳转

    /**
     * Called at the start of goNextPageWithStatus, whether or not the user agreed.
     */
    public abstract void initDCSdk();

    protected abstract void goHomePage();

    protected abstract void initMobPolicy();

    /**
     * Invoked from initData when stored consent is not true. Nothing else in this class moves the
     * flow on after it, so the subclass must take the next step, for example by calling
     * goNextPageWithStatus.
     */
    protected abstract void showPolicyDialog();

    protected abstract void umengInit();

    //每个开屏广告页面该方法实现不同
    protected void loadGDTsplashAd(AdvMsgModel defaultAdvBean)
    {
    }

    /**
     * Empty by default, like the other two firm hooks; shouldShowSplashAdvert picks one of them by
     * the record's firm id.
     */
    protected void loadKSsplashAd(AdvMsgModel defaultAdvBean)
    {
    }

    protected void loadCSJsplashAd(AdvMsgModel defaultAdvBean)
    {
    }

    /**
     * Only shows the container. hideAdvView below is empty by default, so hiding is left to
     * subclasses that override it.
     */
    protected void showAdvView()
    {
        if (flAdContainer != null)
        {
            flAdContainer.setVisibility(View.VISIBLE);
        }
    }

    protected void hideAdvView()
    {
    }

    /**
     * 设置tab加载完成后的回调
     *
     * @param mTabH5LoadCallback 回调
     */
    protected void setTabH5LoadCallback(TabH5LoadCallback mTabH5LoadCallback)
    {
        this.mTabH5LoadCallback = mTabH5LoadCallback;
    }

    @Override
    protected void initData()
    {
        // Two stored flags are read, but only the agreement flag decides between the consent
        // dialog and continuing straight on.
        isPricyDialogShowed = MmkvMgr.get().getBooleanValue("show_policy");
        isShowPricyDialogAgreed = MmkvMgr.get().getBooleanValue("show_policy_agree");
        if (!isShowPricyDialogAgreed)
        {
            showPolicyDialog();
        } else
        {
            goNextPageWithStatus(true);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ToastUtil.showLog("onPause()");
        // Clearing the flag here means an ad that finishes while the activity is in the background
        // only arms canJump instead of leaving the screen.
        canJump = false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        ToastUtil.showLog("onResume(), canJump = " + canJump);
        //   如果用户从广点通广告页返回，则直接跳转
        if (canJump)
        {
            GDTGoHomePage();
        }
        canJump = true;
    }

    /**
     * Same rule as onGDTOver: navigate now if the activity is resumed, otherwise arm the flag for
     * the next onResume.
     */
    protected void GDTGoHomePage()
    {
        if (canJump)
        {
            goHomePage();
        } else
        {
            //设置 canJump 为 true，从而保证从广告页面返回时能够跳转
            canJump = true;
        }

    }

    /*
     *  showPriByUser：true =》父窗口点击：同意和继续
     *                false=》父窗口点击：浏览包内随机
     *  隐私权限页点击了否定，即：启动的是浏览包内随机
     */
    public void goNextPageWithStatus(boolean showPriByUser)
    {
        // SDK init runs regardless of consent, and the activity registers itself as the tab-load
        // callback so that onLoadFinished re-enters the ad path.
        initDCSdk();
        setTabH5LoadCallback(this);  //设置回调
        // Recording the choice here lets later checks gate on it. Declining still goes on to ad
        // loading but skips umengInit and initMobPolicy.
        isShowPricyDialogAgreed = showPriByUser;
        if (showPriByUser)
        {
            umengInit();
            initMobPolicy();
        }

        shouldLoadAdvWithUserGranted();
    }

    @Override
    public void onLoadFinished(String url)
    {
        // Repeats the consent-dependent init and the network check each time a tab page reports
        // that it has finished loading.
        if (isShowPricyDialogAgreed)
        {
            umengInit();
            initMobPolicy();
        }
        shouldLoadAdvWithUserGranted();
    }

    protected void shouldLoadAdvWithUserGranted()
    {
        // Offline, the ad config fetch is skipped and the app goes straight home.
        if (NetworkUtil.isNetworkOk(mContext.getApplicationContext()))
        {
            updateAdvert();
        } else
        {
            goHomePage();
        }
    }

    protected void updateAdvert()
    {
        Log.d("advxxxx", "updateAdvert,version : " + MmkvMgr.get().getStrValue("version_name"));
        updateAdData();
    }

    /**
     * 获取广告配置
     */
    protected void updateAdData()
    {
        AdvParams Params = AdRequestUtils.get().initAdvParams();
        ToastUtil.showLog("advxxxx", "getAdFromServer");
        // The result arrives asynchronously on a BaseObserver built with this activity. Every
        // branch below ends in either loadSplashAdvert or goHomePage.
        RequestMgr.getAdList(Params, new BaseObserver<BaseModel<String>>(this)
        {
            @Override
            public void onNext(BaseModel<String> data)
            {
                ToastUtil.showLog("advxxxx", "advxxxx data:" + data);
                if (data != null && data.isSuccess()) //成功
                {
                    //更新数据库
                    List<AdvDataModel> advDataModels = AdRequestUtils.decrypt(data.getData());
                    //先删除再插入
                    LitePal.deleteAll(AdvMsgModel.class);
                    LitePal.deleteAll(SqmBannerModel.class);
                    if (advDataModels != null && advDataModels.size() > 0)
                    {
                        List<SqmBannerModel> sqmBannerModels = new ArrayList<>();
                        List<AdvMsgModel> defaultAdvs = new ArrayList<>();
                        for (AdvDataModel advDataModel : advDataModels)
                        {
                            ToastUtil.showLog("advxxxx", "advDataModel :" + advDataModel);
                            // Records of any type other than self-banner become ad records;
                            // self-banner records contribute their nested banner list instead.
                            if (advDataModel.getAdTypeId() != ServerConifg.AD_TYPE_SELF_BANNER)  //广告配置数据
                            {
                                defaultAdvs.add(AdRequestUtils.get().transToDedaultAdvBean(advDataModel));
                            } else    //banner 配置
                            {
                                List<SqmBannerModel> selfBanners = advDataModel.getSelfBanner();
                                ToastUtil.showLog("advxxxx", "selfBanner :" + selfBanners);
                                if (selfBanners != null && !selfBanners.isEmpty())
                                {
                                    sqmBannerModels.addAll(selfBanners);
                                }
                            }
                        }
                        ToastUtil.showLog("advxxxx", "banners :" + sqmBannerModels);
                        if (!sqmBannerModels.isEmpty())
                        {
                            LitePal.saveAll(sqmBannerModels);
                        }
                        if (!defaultAdvs.isEmpty())
                        {
                            LitePal.saveAll(defaultAdvs);
                        }
                        //更新成功后就要加载广告了；
                        MmkvMgr.get().setStrValue("version_name", PackageUtil.getInstance().getVersionName());

                        //显示广告
                        loadSplashAdvert();
                    } else
                    {
                        goHomePage();
                    }
                } else
                {
                    goHomePage();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                ToastUtil.showLog("advxxxx", "getAdList error: " + e.getMessage());
                goHomePage();
            }
        });
    }

    protected void loadSplashAdvert()
    {
        // Only the first stored record of type 3 is used; with none, or one without a code id,
        // the splash ad is skipped.
        AdvMsgModel defaultAdvBean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_SPLASH);
        ToastUtil.showLog("defaultAdvBean = " + defaultAdvBean);
        if (null == defaultAdvBean || TextUtils.isEmpty(defaultAdvBean.getAdCodeId()))
        {
            goHomePage();
            return;
        }
        InitParamsModel model = new InitParamsModel.Builder()
                .setActivity(mContext)
                .setContext(mContext)
                .setContainer(flAdContainer)
                .setModel(defaultAdvBean)
                .build();

        AdLoadHelper.get().loadAdv(model, new AdSpalshLoadCallback()
        {
            @Override
            public void onShowStatus(boolean show)
            {
                if (show)
                {
                    showAdvView();
                } else
                {
                    BaseSplashActivity.this.hideAdvView();
                }
            }

            @Override
            public void onGDTOver()
            {
                if (canJump)
                {
                    goHomePage();
                } else
                {
                    //设置 canJump 为 true，从而保证从广告页面返回时能够跳转
                    canJump = true;
                }
            }

            @Override
            public void onOver()
            {
                // Unlike onGDTOver, this finish navigates regardless of canJump.
                goHomePage();
            }
        });
    }

    // ADS -> 1 穿山甲 2 广点通 3 快手
    protected void shouldShowSplashAdvert()
    {
        ToastUtil.showLog("shouldShowSplashAdvert ------>start");
        // Without consent, no stored record is read and readGoHomePage decides whether to leave.
        if (!isShowPricyDialogAgreed)
        {
            ToastUtil.showLog("未同意隐私政策，不加载广告------>end");
            readGoHomePage();
            return;
        }

        AdvMsgModel defaultAdvBean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_SPLASH);
        ToastUtil.showLog("defaultAdvBean = " + defaultAdvBean);
        if (defaultAdvBean != null)
        {
            int adFirmId = defaultAdvBean.getAdFirmId();
            // The firm id is saved as a long under ad_type, with -1 meaning that no splash record
            // exists.
            StoreMgr.get().setLongValue("ad_type", adFirmId);
            // An id matching none of the three cases loads nothing and does not navigate from
            // here.
            switch (adFirmId)
            {
                case ServerConifg.TYPE_AD_KS:
                    loadKSsplashAd(defaultAdvBean);
                    break;
                case ServerConifg.TYPE_AD_GDT:
                    loadGDTsplashAd(defaultAdvBean);
                    break;
                case ServerConifg.TYPE_AD_CSJ:
                    loadCSJsplashAd(defaultAdvBean);
                    break;
            }
        } else
        {
            StoreMgr.get().setLongValue("ad_type", -1);
            goHomePage();
        }
        ToastUtil.showLog("shouldShowSplashAdvert ------>end");
    }

    protected boolean readGoHomePage()
    {
        //广告过渡页
        hideAdvView();
        // Returns true when the caller keeps control, or false after navigating home.
        if (isSkipAd)
        {
            return true;
        } else
        {
            //开屏广告页
            goHomePage();
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and Home key events are consumed here; all other keys take the default path.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void startAppSettings()
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
