/*
 * Shows an exit-time interstitial ad inside a dialog that back press and outside taps cannot
 * close. The constructor fetches the first stored ad record of the new-interstitial type for the
 * quit slot. onCreate sizes the window to 70% of the screen width, with a height from the record's
 * aspect ratio, and onStart passes the record's ids to CsjAdLoader. Ad close, ad error and a tap
 * on rl_content1 all go through fullDismiss, which dismisses and notifies OnDialogClose at most
 * once. dismiss clears the ad container, defers the real dismissal by one post and destroys mTTAd
 * when set.
 */
package com.evlavo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evlavo.R;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.tt.CsjAdLoader;
import com.evlavo.advertiser.tt.CsjSdkInitHelper;
import com.evlavo.advertiser.tt.callbacks.CsjInterstitialCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.utils.PackageUtil;
import com.evlavo.utils.ToastUtil;

public class QuitAdvertDialog extends Dialog {
    private final static String TAG = "AppActiveAdvertDialog";

    protected RelativeLayout rl_content;
    protected RelativeLayout rl_content1;
    protected FrameLayout fl_content;
    AdvMsgModel bean;

    AppCompatActivity mContext;
    /**
     * Fraction of the screen width the window takes in onCreate.
     */
    float percentageWidth = 0.7f;


    private OnDialogClose onDialogClose;
    /**
     * Set at construction; show logs the time from here to display.
     */
    private long startTime = System.currentTimeMillis();
    private long endTime;

    TTNativeExpressAd mTTAd;
    /**
     * Set by onAdClicked and never cleared, so after a click onAdDismiss no longer shows its
     * toast.
     */
    private boolean mIsAdClicked = false;

    private boolean mHasShowDownloadActive;

    public interface OnDialogClose {
        void onClose();
    }

    public QuitAdvertDialog(AppCompatActivity context) {
        super(context);
        mContext = context;
        // May be null. onCreate and onStart then close the dialog before any ad work; the listener
        // hears of it once.
        bean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_NEW_INTERSITITAL, "quit");
        ToastUtil.showLog("csj interstitial defaultAdvBean :" + bean);
    }

    public QuitAdvertDialog(AppCompatActivity context, OnDialogClose onDialogClose) {
        super(context);
        mContext = context;
        bean = DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_NEW_INTERSITITAL,"quit");
        // A null listener leaves the field null, so fullDismiss notifies no one.
        if (onDialogClose != null) {
            this.onDialogClose = onDialogClose;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_quit_ad);
        rl_content = findViewById(R.id.rl_content);
        fl_content = findViewById(R.id.fl_content);
        rl_content1 = findViewById(R.id.rl_content1);
        // With both set to false the dialog ends only through fullDismiss or a direct dismiss
        // call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        float width = PackageUtil.getInstance().Width(mContext);
        float dpi = PackageUtil.getInstance().Density(mContext);
        // Example: a width of 1080 px at density 3 is 360 dp; 70% of it is 252 dp, so w = 756 px. A
        // record of 600x300 then gives h = 756 * 300 / 600 = 378 px.
        width = width / dpi;
        // The record's size is needed below, so a missing record ends the dialog before the window
        // is touched.
        if(bean == null){
            fullDismiss();
            return;
        }

        int w = (int) (width * percentageWidth * dpi);
        // The record's width must be nonzero for a finite height; the float division keeps the
        // aspect ratio without integer truncation.
        int h = (int) ((float) w * bean.getHeight() / bean.getWidth());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = w;
        params.height = h;
        // Dim amount 0 leaves the activity behind undimmed, and the transparent background lets
        // the layout's own shape show.
        getWindow().setDimAmount(0);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
        if(bean != null){
            rl_content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullDismiss();
                }
            });
        }else{
            rl_content1.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fl_content.getLayoutParams();
            lp.topMargin = 0;
            fl_content.setLayoutParams(lp);
        }
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                long endTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(bean == null){
            fullDismiss();
            return;
        }
        // Runs on each start, so a dialog shown again loads a fresh ad.
        loadInterstitialAd();
    }


    /**
     * This is the only path that notifies onDialogClose, once; dismiss() alone does not.
     */
    private void fullDismiss() {
        // dismiss runs first, so the listener sees the dialog already closing.
        dismiss();
        if(onDialogClose != null){
            onDialogClose.onClose();
            // Clearing the field turns later calls from onStart, a tap or the ad callbacks into
            // silent repeats.
            onDialogClose = null;
        }
    }

    @Override
    public void show() {
        super.show();
        endTime = System.currentTimeMillis();
        Log.d("activeadvsert", "init to show , time cost1 :" + (endTime - startTime));
    }

    @Override
    public void dismiss() {
        Log.e(TAG, "initAdvert , dismiss() ");
        // rl_content is null until onCreate has run; only then is there a view to clear and post
        // through.
        if (rl_content != null) {
            rl_content.removeAllViews();
            // Posting delays the real dismissal until the view's queue runs, after the ad views
            // are removed.
            rl_content.post(() -> {
                super.dismiss();
            });
        } else {
            super.dismiss();
        }

        // Destroyed at once, without waiting for the posted dismissal.
        if (mTTAd != null) {
            mTTAd.destroy();
        }

    }


    @Override
    public void hide() {
        // Hiding is likewise deferred through rl_content's queue, which needs onCreate to have set
        // rl_content.
        rl_content.post(() -> {
            super.hide();
        });
    }

    public void loadInterstitialAd() {
        // The SDK is initialized on demand with the record's app id and package name; bean must be
        // non-null, which onStart checks.
        if (!CsjSdkInitHelper.isInited()) {
            ToastUtil.showLog("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            CsjSdkInitHelper.init(mContext.getApplicationContext(), bean.getAdAppId(), bean.getPackageName());
        }

        // The activity is passed in both context positions, together with the record's code id and
        // index id.
        CsjAdConfig adConfig = AdConfigInitMgr.get().getTTNewIntersitialConfig(mContext, mContext, bean.getAdCodeId(), bean.getAdIndexId());
        CsjAdLoader.get().loadAdv(adConfig, new CsjInterstitialCallback() {
            @Override
            public void onAdDismiss() {
                ToastUtil.showLog("csj --->onAdDismiss()");
                // Once the ad has been clicked, its dismissal shows no toast.
                if (mIsAdClicked) {
                    return;
                }
                ToastUtil.s(mContext, "你关闭了插屏广告");
            }

            @Override
            public void onAdClicked(int clickType) {
                mIsAdClicked = true;
                ToastUtil.showLog("csj --->onAdClicked()");
            }

            @Override
            public void onAdSkip() {
                ToastUtil.showLog("csj --->onAdSkip()");
            }

            @Override
            public void onAdClose() {
                // Closing the ad closes the dialog and notifies the listener.
                fullDismiss();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showLog("csj --->onError(),code :" + code + " ; msg :" + message);
                // A load or display error also ends the dialog, so the caller's close callback
                // runs even when no ad was shown.
                fullDismiss();
            }
        });
    }
}
