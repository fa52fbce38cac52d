/*
 * Hosts a web page in a WebView inside a lazily loaded tab fragment, with an optional title bar
 * and back button. The factory methods put the start URL, a referer, a JavaScript function name, a
 * user id and a toolbar flag into the arguments. initView reads those arguments, finds the views
 * and configures the WebView, and only startLazyLoad loads the URL. Page navigation goes through a
 * WebViewClient that hands payment and app schemes to external activities. After each page
 * finishes, user info may be pushed into the page through JavaScript. Downloads go to
 * DownloadHelper once storage permissions are granted. onDestroyView tears the WebView down and
 * nulls it, which the lifecycle methods check for.
 */
package com.evlavo.h5.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlavo.R;
import com.evlavo.download.DownloadHelper;
import com.evlavo.h5.WebH5Init;
import com.evlavo.h5.base.H5BaseLazyFragment;
import com.evlavo.h5.permission.PermissionHelper;
import com.evlavo.h5.permission.RequestPermissionListener;
import com.evlavo.h5.util.WebUrlFilter;
import com.evlavo.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The base class drives the order: getLayoutId supplies the layout, initView and initListener set
 * things up, and startLazyLoad is called later to fetch the page.
 */
public class TabLazyLoadH5Fragment extends H5BaseLazyFragment {

    private static final String TAG = "TabLazyLoadH5Fragment";
    private RelativeLayout rlToolbar;
    private TextView tvTitle;
    private ImageView ivBack;
    private Uri imageUri;
    private final int PHOTO_REQUEST = 38183;

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private WebView itWebview;
    ProgressBar progressBar;
    /**
     * Sent as the Referer header for wx.tenpay.com URLs; only the five-argument factories set it,
     * so the three-argument ones leave it null.
     */
    private String mRefer;
    private String mUrl;
    private String mUserId;
    private String mjsMethodName;
    /**
     * Argument keys shared by the factories, initBundle and initBundleArguments; renaming one
     * breaks the round trip from setArguments to getArguments.
     */
    public static final String WEB_PARAMS_WEBSITE = "website";
    public static final String WEB_PARAMS_URL = "url_web";
    public static final String WEB_PARAMS_JSMETHOD = "jsmethod";
    public static final String WEB_PARAMS_USERID = "userid";
    public static final String WEB_PARAMS_ACTIONBAR = "actionbar";
    /**
     * Despite its name, true hides the toolbar; it stays false when no arguments are set, and then
     * the toolbar shows.
     */
    private boolean mNoActionbar = false;

    /**
     * Builds the fragment with the toolbar flag set to true.
     */
    public static TabLazyLoadH5Fragment newFullInstance(String website, String url, String jsmethod, String userid) {
        return newInstance(website, url, jsmethod, userid, true);
    }


    /**
     * Same arguments as the three-argument form plus the website used as referer, built by the
     * five-argument initBundle.
     */
    public static TabLazyLoadH5Fragment newInstance(String website, String url, String jsmethod, String userid, boolean showActionBar) {
        Bundle args = initBundle(website, url, jsmethod, userid, showActionBar);
        TabLazyLoadH5Fragment fragment = new TabLazyLoadH5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle initBundle(String website, String url, String jsmethod, String userid, boolean showActionBar) {
        Bundle args = new Bundle();
        args.putString(WEB_PARAMS_WEBSITE, website);
        args.putString(WEB_PARAMS_URL, url);
        args.putString(WEB_PARAMS_JSMETHOD, jsmethod);
        args.putString(WEB_PARAMS_USERID, userid);
        args.putBoolean(WEB_PARAMS_ACTIONBAR, showActionBar);
        return args;
    }

    /**
     * Always stores true for the toolbar flag, so a fragment built from this bundle hides its
     * toolbar, and it stores no website, so mRefer stays null.
     */
    public static Bundle initBundle(String url, String jsmethod, String userid) {
        Bundle args = new Bundle();
        args.putString(WEB_PARAMS_URL, url);
        args.putString(WEB_PARAMS_JSMETHOD, jsmethod);
        args.putString(WEB_PARAMS_USERID, userid);
        args.putBoolean(WEB_PARAMS_ACTIONBAR, true);
        return args;
    }

    /**
     * Passes true as showActionBar, which initChildrenView turns into a hidden toolbar.
     */
    public static TabLazyLoadH5Fragment newFullInstance(String url, String jsmethod, String userid) {
        return newInstance(url, jsmethod, userid, true);
    }


    /**
     * Builds the bundle inline with the same keys as initBundle, leaving out the website.
     */
    public static TabLazyLoadH5Fragment newInstance(String url, String jsmethod, String userid, boolean showActionBar) {
        Bundle args = new Bundle();
        args.putString(WEB_PARAMS_URL, url);
        args.putString(WEB_PARAMS_JSMETHOD, jsmethod);
        args.putString(WEB_PARAMS_USERID, userid);
        args.putBoolean(WEB_PARAMS_ACTIONBAR, showActionBar);
        TabLazyLoadH5Fragment fragment = new TabLazyLoadH5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_fragmetn_main;
    }

    /**
     * Order matters: the toolbar visibility in initChildrenView reads mNoActionbar from the
     * arguments, and initWebview needs itWebview found first.
     */
    @Override
    protected void initView(View view) {
        //主要用于接收传递过来的参数
        initBundleArguments();
        //初始化孩子元素，主要findViewById
        initChildrenView(view);
        //初始化Webview
        initWebview();
    }

    private void initBundleArguments() {
        Bundle arguments = getArguments();
        ToastUtil.showLog("initBundleArguments()");
        if (arguments != null) {
            mRefer = arguments.getString(WEB_PARAMS_WEBSITE);
            mUrl = arguments.getString(WEB_PARAMS_URL);
            mjsMethodName = arguments.getString(WEB_PARAMS_JSMETHOD);
            mUserId = arguments.getString(WEB_PARAMS_USERID);
            mNoActionbar = arguments.getBoolean(WEB_PARAMS_ACTIONBAR, false);
        }
    }

    private void initChildrenView(View view) {
        ToastUtil.showLog("initChildrenView()");
        rlToolbar = view.findViewById(R.id.rl_toolbar);
        tvTitle = view.findViewById(R.id.tv_title);
        ivBack = view.findViewById(R.id.iv_back);
        itWebview = view.findViewById(R.id.it_webview);
        progressBar = view.findViewById(R.id.progress_bar);
        // Example: newFullInstance(...) stores true, so mNoActionbar is true and the toolbar is
        // GONE.
        if (mNoActionbar) {
            rlToolbar.setVisibility(View.GONE);
        } else {
            rlToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only configures the view; no URL is loaded here, that waits for startLazyLoad.
     */
    private void initWebview() {
        ToastUtil.showLog("initWebview()");
        WebSettings webSettings = itWebview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //禁止通过双指缩放
        webSettings.setSupportZoom(false);
        //禁止缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        //禁止多窗口功能
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every load bypasses the HTTP cache and goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //不阻塞网络图片
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //去掉滚动条
        itWebview.setHorizontalScrollBarEnabled(false);
        itWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The client routes navigation, drives the progress bar and triggers the JavaScript
        // injection when a page finishes.
        itWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                ToastUtil.showLog("shouldOverrideUrlLoading :---" + url);
                if (url.startsWith("weixin://wap/pay?")) {
                    //启用微信支付
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // If no installed app handles the alipay URL, startActivity throws and a
                    // dialog offers to open the download page in a browser instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    //h5内嵌入微信支付 需要设置 referer
                    if (url.contains("https://wx.tenpay.com")) {
                        String referer = getRefers();
                        ToastUtil.showLog("shouldOverrideUrlLoading，tecent,website :---" + referer);
                        Map<String, String> extraHeaders = new HashMap();
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                }
                // Reached only by URLs matching none of the prefixes above; they are swallowed
                // without loading.
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                ToastUtil.showLog("onPageStarted :---" + url);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                ToastUtil.showLog("onPageFinished :---" + url);
                // Runs after every finished page, including redirects, so the injection can fire
                // more than once per visit.
                injectJavaScirptMethod(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                ToastUtil.showLog("onReceivedSslError :---" + error.toString());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                progressBar.setVisibility(View.GONE);
                handler.cancel();
            }


            @Override
            public void onReceivedError(WebView view, final int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                ToastUtil.showLog("onReceivedError :---code: " + errorCode + ", " + description);
                // 实现taobao://.协议的支持
                if (errorCode == -10) {
                    Uri uri = Uri.parse(failingUrl);
                    if (uri.getScheme().equalsIgnoreCase("taobao")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.putExtra("com.android.browser.application_id", mContext.getPackageName());
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //没有安装手机淘宝
                        }
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });


        itWebview.setWebChromeClient(new WebChromeClient() {

            // The bar tracks progress from 0 to 100 and hides at 100, independent of
            // onPageFinished, which hides it too.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {

                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 以网址形式传过来的标题在此过滤掉
                Pattern pattern = Patterns.WEB_URL;
                Matcher matcher = pattern.matcher(title);
                if (matcher.matches()) {
                    return;
                }
                tvTitle.setText(title);
            }

            //配置权限；
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                AlertDialog.Builder b = new AlertDialog.Builder(mContext);  //初始化Alertdialog.builder
                b.setTitle("位置信息");
                b.setMessage(origin + "允许获取您的地理位置信息吗？");
                b.setCancelable(true);
                b.setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, true));
                b.setNegativeButton("不允许", (dialog, which) -> callback.invoke(origin, false, true));
                AlertDialog ad = b.create();
                ad.show();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }


        });


        //设置下载管理器
        itWebview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            //动态权限
            ToastUtil.showLog("download ,url :" + url + ", mimetype :" + mimetype + ", contentDisposition :" + contentDisposition);
            // The download starts only in onSuccess, after both storage permissions are granted;
            // on refusal nothing happens.
            PermissionHelper.requestPermission(mContext.getSupportFragmentManager(), new RequestPermissionListener() {
                @Override
                public void onSuccess() {
                            try {
                                // Download failures are only logged; progressBar is handed to
                                // DownloadHelper, which gets it for its own use.
                                new DownloadHelper(mContext).setUrl(url).setMimeType(mimetype).setContentDisposition(contentDisposition).setShowNotification(true).startDownloadByApp(progressBar);
                            } catch (Exception e) {
                                ToastUtil.showLog("download,error:" + e.getMessage());
                            }
                        }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        });

    }

    /**
     * Injects only when the URL passes the pay filter and both the global channel and the user id
     * are non-empty; mjsMethodName is not checked.
     */
    private void injectJavaScirptMethod(WebView view, String url) {
        if (WebUrlFilter.get().isShouldPayUrl(url) && !TextUtils.isEmpty(WebH5Init.mChannel) && !TextUtils.isEmpty(mUserId)) {
            //传递用户id，channel渠道号
            injectJsUserInfo(view, mjsMethodName, WebH5Init.mPkg, mUserId, WebH5Init.mChannel);
        }
    }

    /**
     * Builds a call with each value wrapped in single quotes, e.g. jsMethodName "setUser", package
     * "a.b", user "42", channel "c1" gives javascript:setUser('a.b','42','c1'). Below KitKat the
     * package is left out, so the page function receives user id and channel as its first two
     * arguments.
     */
    private void injectJsUserInfo(WebView view, final String jsMethodName, String apppackage, String userId, String channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The result of the script is only logged.
            view.evaluateJavascript("javascript:" + jsMethodName + "('" + apppackage + "','" + userId + "','" + channel + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String valut) {
                    ToastUtil.showLog("onReceiveValue :---" + valut);
                }
            });
        } else {
            view.loadUrl("javascript:" + jsMethodName + "('" + userId + "','" + channel + "')");
        }
    }


    /**
     * Returns the website argument, which may be null.
     */
    private String getRefers() {
        return mRefer;
    }

    @Override
    protected void initListener() {
        // Steps back in WebView history first and closes the hosting activity only when there is
        // no page to go back to.
        ivBack.setOnClickListener(v -> {
            if (itWebview != null && itWebview.canGoBack()) {
                itWebview.goBack();
            } else {
                mContext.finish();
            }
        });
    }

    /**
     * The page loads only here, not in initView; with an empty URL or a WebView already destroyed
     * nothing is loaded.
     */
    @Override
    protected void startLazyLoad() {
        ToastUtil.showLog("TabLazyLoadH5Fragment-->startLazyLoad()");
        ToastUtil.showLog("TabLazyLoadH5Fragment-->startLazyLoad(),mUrl :" + mUrl);
        ToastUtil.showLog("TabLazyLoadH5Fragment-->startLazyLoad(),itWebview :" + itWebview);
        if (itWebview != null && !TextUtils.isEmpty(mUrl)) {
            itWebview.loadUrl(mUrl);
        }
    }


    /**
     * Forwards the fragment lifecycle to the WebView; the null check covers calls after
     * onDestroyView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (itWebview != null) {
            itWebview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (itWebview != null) {
            itWebview.onPause();
        }
    }


    /**
     * Stops loading and detaches both clients before destroy, so no callback touches views being
     * torn down; setting the field to null makes startLazyLoad, onResume and onPause skip the
     * WebView afterwards.
     */
    @Override
    public void onDestroyView() {
        try {
            if (itWebview != null) {
                itWebview.stopLoading();
                itWebview.removeAllViews();
                itWebview.setWebChromeClient(null);
                itWebview.setWebViewClient(null);
                itWebview.destroy();
                itWebview = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
