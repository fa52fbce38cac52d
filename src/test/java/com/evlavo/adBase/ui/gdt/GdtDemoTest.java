/*
 * Robolectric tests for the GDT demo screens and GDTAdLoader, on a library set up by
 * TestEnv.initLibrary. They check that the menu opens each of the four demos and that each demo
 * shows its ad once the permissions are granted. They check that the reward demo asks for four
 * permissions and goes on only when they are granted. They also check that GDTAdLoader ignores
 * three invalid configs and, for a valid reward config, reports completion and reward before
 * close.
 */
package com.evlavo.adBase.ui.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evlavo.R;
import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.gdt.GDTAdLoader;
import com.evlavo.advertiser.gdt.GDTSdkInitHelper;
import com.evlavo.advertiser.gdt.callback.GDTRewardCallback;
import com.evlavo.advertiser.gdt.config.GdtAdConfig;
import com.evlavo.testing.TestEnv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import adstandin.StandInAd;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdtDemoTest {
    /**
     * demosShowTheirAds grants these up front, while askForPermissions expects the reward demo to
     * request exactly four.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;

    @Before
    public void setUp() {
        // Kept so permissions can be granted through the application's shadow.
        app = TestEnv.initLibrary();
    }

    @Test
    public void menuOpensEachDemo() {
        GDTMainActivity menu = Robolectric.buildActivity(GDTMainActivity.class).setup().get();
        // Index-matched arrays: buttons[i] must open demos[i].
        int[] buttons = {R.id.btn_gdt_reward, R.id.btn_gdt_splash, R.id.btn_gdt_banner, R.id.btn_gdt_interstitial};
        Class<?>[] demos = {GDTRewardActivity.class, GDTSplashActivity.class, GDTBannerActivity.class, GDTInterstitialActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each click's start is checked on its
            // own.
            assertEquals(demos[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void demosShowTheirAds() {
        // Granted before any demo is built, so none of them stops to ask for permissions.
        shadowOf(app).grantPermissions(PERMISSIONS);

        GDTBannerActivity banner = Robolectric.buildActivity(GDTBannerActivity.class).setup().get();
        TestEnv.idle();
        ViewGroup bannerContainer = banner.findViewById(R.id.bannerContainer);
        // The banner ad's text carries its position id.
        assertNotNull(TestEnv.findByText(bannerContainer, "Ad YOUR_GDT_BANNER_POS_ID"));
        // Clicking the close view hides the whole container, not just the ad.
        TestEnv.findByText(bannerContainer, StandInAd.CLOSE).performClick();
        assertEquals(View.GONE, bannerContainer.getVisibility());
        // Refresh makes the container visible again and shows the ad anew.
        banner.findViewById(R.id.btn_refresh_banner).performClick();
        TestEnv.idle();
        assertEquals(View.VISIBLE, bannerContainer.getVisibility());
        assertNotNull(TestEnv.findByText(bannerContainer, "Ad YOUR_GDT_BANNER_POS_ID"));

        GDTSplashActivity splash = Robolectric.buildActivity(GDTSplashActivity.class).setup().get();
        TestEnv.idle();
        assertNotNull(TestEnv.findByText(splash.findViewById(R.id.ad_container), "Ad 2001447730515391"));
        // After StandInAd.VIDEO_MILLIS the splash ad ends: its container goes GONE and
        // place_holder_container becomes visible.
        TestEnv.idleFor(StandInAd.VIDEO_MILLIS);
        assertEquals(View.GONE, splash.findViewById(R.id.ad_container).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.place_holder_container).getVisibility());

        GDTInterstitialActivity interstitial = Robolectric.buildActivity(GDTInterstitialActivity.class).setup().get();
        interstitial.findViewById(R.id.btn_load_interstitial).performClick();
        TestEnv.idle();
        // The interstitial ad appears in a dialog, found through the latest dialog's decor view.
        assertNotNull(TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad YOUR_GDT_INTERSTITIAL_POS_ID"));

        GDTRewardActivity reward = Robolectric.buildActivity(GDTRewardActivity.class).setup().get();
        reward.findViewById(R.id.btn_load_reward).performClick();
        TestEnv.idle();
        assertNotNull(TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad YOUR_GDT_REWARD_POS_ID"));
    }

    /**
     * Builds the reward demo without granted permissions and clicks load, then answers the
     * recorded request with all results granted or all denied.
     */
    private GDTRewardActivity askForPermissions(boolean grant) {
        GDTRewardActivity reward = Robolectric.buildActivity(GDTRewardActivity.class).setup().get();
        reward.findViewById(R.id.btn_load_reward).performClick();
        TestEnv.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(reward).getLastRequestedPermission();
        assertEquals(4, request.requestedPermissions.length);
        int[] results = new int[request.requestedPermissions.length];
        // For grant false this yields four PERMISSION_DENIED entries.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // The shadow application is granted too, so later permission checks agree with the
            // reported results.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // Robolectric only records the request, so the test delivers the result to the activity
        // itself.
        reward.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TestEnv.idle();
        return reward;
    }

    @Test
    public void deniedPermissionsStopTheDemo() {
        askForPermissions(false);
        // No dialog at all means the reward ad never loaded after denial.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void grantedPermissionsLetTheDemoGoOn() {
        askForPermissions(true);
        assertNotNull(TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad YOUR_GDT_REWARD_POS_ID"));
    }

    @Test
    public void loaderPaysTheRewardBeforeCloseAndSkipsBadConfigs() {
        // The SDK is initialized directly with an app id before any loader request.
        GDTSdkInitHelper.initSdk(app, "1101001");
        GDTRewardActivity host = Robolectric.buildActivity(GDTRewardActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        GDTRewardCallback callback = new GDTRewardCallback() {
            @Override public void onVideoComplete() { events.add("onVideoComplete"); }
            @Override public void onReward(Map map) { events.add("onReward"); }
            @Override public void onAdClicked() { events.add("onAdClicked"); }
            @Override public void onAdClose() { events.add("onAdClose"); }
            @Override public void onAdSkip() { events.add("onAdSkip"); }
            @Override public void onError(int code, String msg) { events.add("onError"); }
        };
        // Together with the next two calls, these requests must all be ignored: no dialog, no
        // child in the container and no callback.
        GDTAdLoader.get().loadAdv(new GdtAdConfig.Builder().setType(2).setContext(host).setActivity(host).setPosId("").builder(), callback);
        GDTAdLoader.get().loadAdv(new GdtAdConfig.Builder().setType(3).setContext(host).setActivity(host).setPosId("9001").builder(), callback);
        // a full-screen request is no banner
        FrameLayout container = new FrameLayout(host);
        GDTAdLoader.get().loadAdv(AdConfigInitMgr.get().getGDTFullScreenConfig(host, host, container, 30, "9003", 103), callback);
        TestEnv.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, container.getChildCount());
        assertTrue(events.isEmpty());

        // Same type and host as the first request, only with a non-empty position id, so the empty
        // id is what stopped the first request.
        GDTAdLoader.get().loadAdv(new GdtAdConfig.Builder().setType(2).setContext(host).setActivity(host).setPosId("9002").builder(), callback);
        TestEnv.idle();
        // The first idle loads and shows the reward ad; the second lets its video run to the end.
        TestEnv.idleFor(StandInAd.VIDEO_MILLIS);
        TestEnv.clickInDialog(StandInAd.CLOSE);
        // Exact order: completion, then reward, then close, with no click, skip or error, and
        // nothing from the three ignored requests.
        assertEquals(List.of("onVideoComplete", "onReward", "onAdClose"), events);
    }
}
