/*
 * Turns a banner click into an action chosen by the model's link type, and holds helpers that open
 * a WeChat mini program or draw a full-size image into a layout. One shared instance comes from
 * get(). clickBanner routes to the browser, an in-app web page, a caller-supplied inner-page
 * callback or toSmallProgram.
 */
package com.evlavo.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.evlavo.advertiser.model.SqmBannerModel;
import com.evlavo.h5.ui.H5WebActivity;
import com.evlavo.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BannerUtils {
    public final static int TYPE_NO_JUMP = 0;
    public final static int TYPE_DOWNLOAD_APK = 40;
    public static final int TYPE_APP_STORE_DOWNLOAD = 1;
    public static final int TYPE_JUMP_INNER_PAGE = 10;
    public static final int TYPE_JUMP_INNER_WEB = 20;
    public static final int TYPE_JUMP_OUTTER_WEB = 21;
    public static final int TYPE_JUMP_SMALL_PROGRAM = 30;

    private BannerUtils() {
    }

    /**
     * The nested class is loaded, and the instance built, only on the first get() call; the JVM
     * runs that static initializer once, so every caller gets the same object.
     */
    private static class Holder {
        private static BannerUtils instance = new BannerUtils();
    }

    public static BannerUtils get() {
        return Holder.instance;
    }

    public void clickBanner(FragmentActivity activity, SqmBannerModel model, String title, String h5tabUrl, BannerInnerPageCallBack menuActivity) {
        int type = model.getLinkType();
        String payDns = model.getPayDns();
        // A non-empty pay DNS value selects the full-screen H5 page with the tab URL and title;
        // without it the link opens in the plain H5 page.
        boolean showH5Tab = !TextUtils.isEmpty(payDns);
        model.getIsTransferParams().intValue();
        ToastUtil.showLog("---h5web---", "banner, type = " + type);
        // Type 0 only shows a toast; link types with no case, such as 1 and 40, leave the switch
        // with no action and no message.
        switch (type) {
            case TYPE_NO_JUMP:
                ToastUtil.s(activity.getApplicationContext(), "type为0，无操作，只展示");
                break;
            case TYPE_JUMP_OUTTER_WEB:
                H5WebActivity.openUrlByBrowser(activity, model.getLink());
                break;
            case TYPE_JUMP_INNER_WEB:
                if (showH5Tab) {
                    H5WebActivity.onStartFullScreen(activity, model.getPayDns(), model.getLink(), h5tabUrl, title);
                } else {
                    H5WebActivity.onStart(activity, model.getLink(), false);
                }
                break;
            case TYPE_JUMP_INNER_PAGE:
                // Inner-page jumps need the caller's callback; with a null callback the click does
                // nothing.
                if (menuActivity != null) {
                    menuActivity.goInnerPage(model.getLink());
                }
                break;
            case TYPE_JUMP_SMALL_PROGRAM:
                toSmallProgram(activity, model.getWxAppId(), model.getWxUserName(), model.getWxPath());
                break;
        }
    }

    /**
     * 跳转到小程序
     */
    public static void toSmallProgram(Context context, String appId, String userName, String path) {
        // The WeChat API object is keyed by the given app id; if WeChat is not installed, a long
        // toast is shown and no request is sent.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "请安装手机微信", Toast.LENGTH_LONG).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;          // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        wxApi.sendReq(req);
    }

    /**
     * Index 0 puts the image first among the layout's children, so it is drawn beneath the views
     * already there; Glide then fills it from the URL.
     */
    public void showBanner(Context context, RelativeLayout layout, String h5tabUrl) {
        // 在布局中增加一个ImageView
        ImageView imageView = new ImageView(context);
        // 添加到0的位置上
        layout.addView(imageView, 0);
        // The params are non-null here because addView has already given the child default layout
        // params; they are then widened to fill the layout.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(layoutParams);
        Glide.with(context).load(h5tabUrl).into(imageView);
    }
}
