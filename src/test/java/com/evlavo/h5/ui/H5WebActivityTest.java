/*
 * Robolectric tests for H5WebActivity's static starters and page behaviour. Each test first calls
 * a starter on a plain caller activity, and startedPage then builds H5WebActivity from the intent
 * that starter recorded, so the starter must come first. The WebView is reached through its
 * Robolectric shadow. The test invokes the shadow's recorded WebViewClient and DownloadListener
 * directly to simulate page loads, link clicks, load errors and downloads. setUp seeds app
 * configuration whose package name and channel later appear in the JavaScript the page evaluates.
 */
package com.evlavo.h5.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.AdConfigInit;
import com.evlavo.R;
import com.evlavo.testing.TestEnv;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5WebActivityTest {
    private FragmentActivity caller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // The package name and channel given here are the first and third arguments expected later
        // in the getUserInfo call.
        AdConfigInit.init(app, "huawei", "com.evans.idiom", "4.7.1", 471, "brand");
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private H5WebActivity startedPage() {
        // Consumes the next intent the caller started and builds the page from it, so each call
        // pairs with one earlier starter call.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        TestEnv.idle();
        return page;
    }

    private static WebView webView(H5WebActivity page) {
        return page.findViewById(R.id.it_webview);
    }

    @Test
    public void pagesOpenWithOrWithoutToolbarAndLoadTheirUrl() {
        // With false as the third argument, the toolbar is expected to stay visible and the given
        // URL to be loaded.
        H5WebActivity.onStart(caller, "https://www.app-host.example/page.html", false);
        H5WebActivity page = startedPage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_toolbar).getVisibility());
        assertEquals("https://www.app-host.example/page.html", shadowOf(webView(page)).getLastLoadedUrl());

        // The arguments are the website, the page URL, a JavaScript function name and a user id.
        // The toolbar is expected to be hidden.
        H5WebActivity.onStartFullScreen(caller, "https://pay.app-host.example", "https://www.app-host.example/pay.html", "getUserInfo", "u42");
        H5WebActivity full = startedPage();
        assertEquals(View.GONE, full.findViewById(R.id.rl_toolbar).getVisibility());
        assertEquals("https://www.app-host.example/pay.html", shadowOf(webView(full)).getLastLoadedUrl());

        // when a page finishes, the page gets package, user id and channel
        ShadowWebView shadow = shadowOf(webView(full));
        WebViewClient client = shadow.getWebViewClient();
        // Calling the client directly stands for the page finishing. The expected script passes
        // the package, the user id 'u42' and the channel to the function named at start.
        client.onPageFinished(webView(full), "https://www.app-host.example/pay.html");
        assertEquals("javascript:getUserInfo('com.evans.idiom','u42','huawei')", shadow.getLastEvaluatedJavascript());

        // the pay domain gets the website as Referer
        client.shouldOverrideUrlLoading(webView(full), "https://wx.tenpay.com/pay?id=1");
        // The payment link is loaded in the same WebView, and its Referer header carries the
        // website passed as the first argument to onStartFullScreen.
        assertEquals("https://wx.tenpay.com/pay?id=1", shadow.getLastLoadedUrl());
        assertEquals("https://pay.app-host.example", shadow.getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void payLinksGoToTheirAppsOrPrompt() {
        H5WebActivity.onStart(caller, "https://www.app-host.example/page.html", true);
        H5WebActivity page = startedPage();
        WebViewClient client = shadowOf(webView(page)).getWebViewClient();

        // A link with a non-web scheme is handed to another app, and the started intent's data is
        // the exact URI.
        client.shouldOverrideUrlLoading(webView(page), "weixin://wap/pay?prepayid=1");
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), shadowOf(page).getNextStartedActivity().getData());
        // -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME. A failing URL with another app scheme is
        // forwarded the same way, and its intent keeps that scheme.
        client.onReceivedError(webView(page), -10, "unknown scheme", "taobao://item.taobao.com/item.htm?id=1");
        assertEquals("taobao", shadowOf(page).getNextStartedActivity().getData().getScheme());

        // with no app for Alipay, the page offers to install it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(webView(page), "alipays://platformapi/startApp");
        assertNotNull(TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未检测到支付宝客户端，请安装后重试。"));
    }

    @Test
    public void browserLinksAndBackWalkingTheHistory() {
        H5WebActivity.openUrlByBrowser(caller, "https://www.app-host.example/");
        // This starter opens the browser from the caller itself, with no H5WebActivity built.
        Intent browser = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.app-host.example/", browser.getDataString());

        H5WebActivity.onStart(caller, "https://www.app-host.example/a.html", false);
        H5WebActivity page = startedPage();
        // An in-site link goes through the client first. Whether the view can go back is then set
        // on the shadow by hand.
        shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), "https://www.app-host.example/b.html");
        shadowOf(webView(page)).setCanGoBack(true);
        page.findViewById(R.id.iv_back).performClick();
        // When history exists, the back button goes back once instead of closing the page.
        assertEquals(1, shadowOf(webView(page)).getGoBackInvocations());
        shadowOf(webView(page)).setCanGoBack(false);
        page.findViewById(R.id.iv_back).performClick();
        // Without history, the same button finishes the activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadsAskForStorageThenFetchTheFile() throws Exception {
        byte[] content = new byte[100_000];
        Arrays.fill(content, (byte) 7);
        // Port 0 asks the system for a free port, which is read back from getAddress when the
        // download URL is built.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/app.apk", exchange -> {
            // The response declares its exact length, so the client knows when the whole file has
            // arrived.
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        files.start();
        try {
            H5WebActivity.onStart(caller, "https://www.app-host.example/page.html", false);
            H5WebActivity page = startedPage();
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/app.apk";
            shadowOf(webView(page)).getDownloadListener().onDownloadStart(url, "agent", "", "application/vnd.android.package-archive", content.length);
            TestEnv.idle();

            ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
            // Before fetching, the page is expected to ask for write and then read external
            // storage, in that order.
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // The test grants the permissions and calls the result callback by hand, reusing the
            // recorded request code so the page can match it to its request.
            page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            TestEnv.idle();
            // The progress bar is expected to show while the download runs.
            assertEquals(View.VISIBLE, page.findViewById(R.id.progress_bar).getVisibility());

            // The file is expected in the app's external Downloads directory, named after the
            // URL's last path segment.
            File file = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
            // The progress bar hiding marks the end of the download. Waiting for it before reading
            // keeps the test from comparing a partial file.
            TestEnv.await(() -> page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        } finally {
            // stop(0) runs in finally, so the server shuts down at once even when an assertion
            // fails.
            files.stop(0);
        }
    }
}
