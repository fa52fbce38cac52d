/*
 * Screen that shows one web page with a title bar. It is opened through onStart, which packs a
 * title and a URL into the intent extras. initView reads those extras and finds the views, then
 * initData sets the title and configures and loads the WebView. Links open inside the same
 * WebView, and the system back button steps back through its history before closing the screen.
 */
package com.evlavo.adBase.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavo.R;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.utils.ToastUtil;

public class WebActivity extends AdBaseActivity {

    private static final String TAG = "WebActivity";

    private TextView tvTitle;
    private ImageView ivBack;
    private WebView itWebview;

    /**
     * Default title, kept only when the intent carries no extras; a missing title extra inside
     * existing extras sets it to null.
     */
    private String title = "隐私政策";
    private String webUrl;

    /**
     * Entry point used to open this screen; the extra keys must match the ones read in initView.
     */
    public static void onStart(Activity activity,String title,String webUrl){

        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("webUrl",webUrl);

        Intent intent = new Intent(activity,WebActivity.class);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_activity_privacy;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent != null){
            // This reads the extras written by onStart; an extras bundle without a key yields null
            // for that field.
            title = (String) intent.getExtras().get("title");
            webUrl = (String) intent.getExtras().get("webUrl");

            ToastUtil.showLog("title :"+title+" , webUrl :"+webUrl);
        }


        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        itWebview = findViewById(R.id.it_webview);

    }

    @Override
    protected void initData() {
        // Both steps use views found in initView, so they rely on initView having run first.
        initTitle();
        initWebview();
    }

    private void initTitle(){
        tvTitle.setText(title);
    }

    private void initWebview(){
        // The mixed-content setting exists only from API 21, which is why it is guarded; it lets
        // an https page load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            itWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        itWebview.loadUrl(webUrl);
        WebSettings webSettings = itWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // With caching off, every load fetches the page from the network again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        // This lets page script open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // DOM storage is enabled for pages whose script uses localStorage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);

        itWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ToastUtil.showLog("onPageStarted :---"+url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ToastUtil.showLog("onPageFinished :---"+ url);
            }
        });
        // Each override only calls super, so progress, titles and JS dialogs keep the default
        // WebChromeClient behavior.
        itWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is not copied to tvTitle; the title from the intent stays.
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        // Download requests are only logged; no file is fetched.
        itWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ToastUtil.showLog("download ,url :"+url);
                ToastUtil.showLog("download ,mimetype :"+mimetype);
                ToastUtil.showLog("download ,contentDisposition :"+contentDisposition);
            }
        });
    }

    @Override
    protected void initListener() {
        // The back icon closes the screen at once, even when the WebView has history.
        ivBack.setOnClickListener(view->finish());
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes to the previous page first, and only closes the screen when there is
        // no web history left.
        if (itWebview != null && itWebview.canGoBack()){
            itWebview.goBack();
        }else {
            super.onBackPressed();
        }
    }
}
