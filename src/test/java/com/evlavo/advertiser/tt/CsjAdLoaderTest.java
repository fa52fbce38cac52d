/*
 * Drives CsjAdLoader.get().loadAdv for each type number. Recorder collects the callbacks in order,
 * and the test checks both the UI and the event lines that the AdServer prints into records. setUp
 * starts the server, sets up the library and CsjSdkInitHelper, and gives a new activity a
 * FrameLayout container; tearDown stops the server. Configs come from the AdConfigInitMgr helpers
 * or from config(type). The records buffer lives as long as one test, so reports from earlier
 * loads in the same test stay in it.
 */
package com.evlavo.advertiser.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.AdConfigInitMgr;
import com.evlavo.advertiser.tt.adapter.LoadMoreRecyclerView;
import com.evlavo.advertiser.tt.callbacks.CsjAdBaseCallback;
import com.evlavo.advertiser.tt.callbacks.CsjBannerCallback;
import com.evlavo.advertiser.tt.callbacks.CsjDrawCallback;
import com.evlavo.advertiser.tt.callbacks.CsjFeedCallback;
import com.evlavo.advertiser.tt.callbacks.CsjFeedListCallback;
import com.evlavo.advertiser.tt.callbacks.CsjFullScreenCallback;
import com.evlavo.advertiser.tt.callbacks.CsjInterstitialCallback;
import com.evlavo.advertiser.tt.callbacks.CsjRewardCallback;
import com.evlavo.advertiser.tt.callbacks.CsjSplashCallback;
import com.evlavo.advertiser.tt.config.CsjAdConfig;
import com.evlavo.advertiser.tt.proxy.TTNativeAdProxy;
import com.evlavo.testing.TestEnv;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import adstandin.StandInAd;
import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsjAdLoaderTest {

    /** Records every callback, whatever type of ad calls it. */
    static class Recorder implements CsjSplashCallback, CsjRewardCallback, CsjInterstitialCallback, CsjBannerCallback,
            CsjFeedCallback, CsjFeedListCallback, CsjDrawCallback, CsjFullScreenCallback {
        /**
         * Events hold one string per callback, in arrival order; ads is filled only by
         * onFeedAdLoad.
         */
        final List<String> events = new ArrayList<>();
        final List<TTNativeAdProxy> ads = new ArrayList<>();

        /**
         * Keeps the error code but drops the message.
         */
        @Override public void onError(int code, String error) { events.add("onError " + code); }
        @Override public void onAdClicked(int type) { events.add("onAdClicked"); }
        @Override public void onAdClose() { events.add("onAdClose"); }
        @Override public void onAdSkip() { events.add("onAdSkip"); }
        @Override public void onShow() { events.add("onShow"); }
        @Override public void onHide() { events.add("onHide"); }
        @Override public void onAdTimeOver() { events.add("onAdTimeOver"); }
        @Override public void onTimeout() { events.add("onTimeout"); }
        @Override public void onAdDismiss() { events.add("onAdDismiss"); }
        @Override public void onDisLike(String error) { events.add("onDisLike"); }
        @Override public void onVideoComplete() { events.add("onVideoComplete"); }
        @Override public void onRenderSuccess(TTNativeAdProxy adProxy) { events.add("onRenderSuccess"); }

        @Override
        public void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg) {
            events.add("onRewardVerify " + verify);
        }

        @Override
        public void onFeedAdLoad(List<TTNativeAdProxy> adList) {
            events.add("onFeedAdLoad " + adList.size());
            ads.addAll(adList);
        }
    }

    private AdServer server;
    private final ByteArrayOutputStream records = new ByteArrayOutputStream();
    private FragmentActivity activity;
    private FrameLayout container;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startAdServer(TestEnv.EXAMPLE_CONFIG, new PrintStream(records, true));
        Application app = TestEnv.initLibrary();
        // The SDK is set up for every test with the same two values.
        CsjSdkInitHelper.init(app, "5001001", "com.evans.idiom");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Derives both ids from the type; config(4) gives posId "8874" and index id 104.
     */
    private CsjAdConfig config(int type) {
        return new CsjAdConfig.Builder().setType(type).setContext(activity).setActivity(activity)
                .setAdContainer(container).setPosId("887" + type).setIndexId(100 + type).builder();
    }

    /**
     * Looks for point and adId next to each other, in that order, anywhere in the buffer.
     * play_skip with 101 needs the text "point":"play_skip","adId":101, so a record from an
     * earlier load in the same test also matches.
     */
    private void awaitRecord(String point, int indexId) throws InterruptedException {
        TestEnv.await(() -> records.toString().contains("\"point\":\"" + point + "\",\"adId\":" + indexId));
    }

    @Test
    public void splashShowsInItsContainerAndEndsBySkipOrByTime() throws Exception {
        CsjAdLoader.get().loadAdv(AdConfigInitMgr.get().getTTSplashConfig(activity, activity, container, "887001", 101), recorder);
        TestEnv.idle();
        assertEquals(1, container.getChildCount());
        // Clicking SKIP yields onShow, onHide and onAdSkip, and the report is play_skip for index
        // 101.
        TestEnv.findByText(container, StandInAd.SKIP).performClick();
        assertEquals(List.of("onShow", "onHide", "onAdSkip"), recorder.events);
        awaitRecord("play_skip", 101);

        recorder.events.clear();
        // config(1) also has index id 101. Letting the video time pass adds onAdTimeOver before
        // onHide and onAdSkip, and the report is play_finish.
        CsjAdLoader.get().loadAdv(config(1), recorder);
        TestEnv.idle();
        TestEnv.idleFor(StandInAd.VIDEO_MILLIS);
        assertEquals(List.of("onShow", "onAdTimeOver", "onHide", "onAdSkip"), recorder.events);
        awaitRecord("play_finish", 101);

        // releaseAd takes the view out of the container.
        CsjAdLoader.get().releaseAd();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardIsVerifiedBeforeTheClose() throws Exception {
        CsjAdLoader.get().loadAdv(AdConfigInitMgr.get().getTTRewardConfig(activity, activity, "887002", 102), recorder);
        TestEnv.idle();
        // The reward shows in a dialog, and after the full video and a close the order is
        // onVideoComplete, then onRewardVerify true, then onAdClose.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestEnv.idleFor(StandInAd.VIDEO_MILLIS);
        TestEnv.clickInDialog(StandInAd.CLOSE);
        assertEquals(List.of("onVideoComplete", "onRewardVerify true", "onAdClose"), recorder.events);
        awaitRecord("play_finish", 102);
    }

    @Test
    public void interstitialsAreDismissedWhenSkipped() throws Exception {
        // Types 4 and 5 both show a dialog. Clicking the ad and then SKIP gives the same four
        // events and both reports under index 100 + type.
        for (int type : new int[]{4, 5}) {
            recorder.events.clear();
            CsjAdLoader.get().loadAdv(config(type), recorder);
            TestEnv.idle();
            TestEnv.clickInDialog("Ad 887" + type);
            TestEnv.clickInDialog(StandInAd.SKIP);
            assertEquals(List.of("onAdClicked", "onAdSkip", "onAdClose", "onAdDismiss"), recorder.events);
            awaitRecord("play_click", 100 + type);
            awaitRecord("play_skip", 100 + type);
        }

        // a callback that is no interstitial or full-screen callback is not kept; the ad still shows
        CsjAdBaseCallback other = new CsjAdBaseCallback() {
            @Override public void onError(int code, String error) { }
            @Override public void onAdClicked(int type) { }
            @Override public void onAdClose() { }
            @Override public void onAdSkip() { }
        };
        // Types 4 and 3 are loaded with that base callback and must still render their text in a
        // dialog.
        for (int type : new int[]{4, 3}) {
            CsjAdLoader.get().loadAdv(config(type), other);
            TestEnv.idle();
            assertNotNull(TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad 887" + type));
        }
    }

    @Test
    public void fullScreenVideoPlaysToItsEnd() throws Exception {
        CsjAdLoader.get().loadAdv(AdConfigInitMgr.get().getTTFullSreenVideoConfig(activity, activity, "887003", 103), recorder);
        TestEnv.idle();
        TestEnv.idleFor(StandInAd.VIDEO_MILLIS);
        TestEnv.clickInDialog(StandInAd.CLOSE);
        // The full-screen close sends only onAdClose, and the report is play_finish for index 103.
        assertEquals(List.of("onAdClose"), recorder.events);
        awaitRecord("play_finish", 103);
    }

    @Test
    public void bannerAndFeedShowInTheContainer() throws Exception {
        // Passes 90 and 600 as the banner size. A click on the banner text is reported as
        // play_click for index 108.
        CsjAdLoader.get().loadAdv(AdConfigInitMgr.get().getTTBannerConfig(activity, activity, container, "887008", 108, 90, 600), recorder);
        TestEnv.idle();
        assertEquals(1, container.getChildCount());
        TestEnv.findByText(container, "Ad 887008").performClick();
        awaitRecord("play_click", 108);
        // the stand-in's dislike removes the banner
        TestEnv.findByText(container, StandInAd.CLOSE).performClick();
        assertEquals(0, container.getChildCount());

        // events was not cleared after the banner, so the single onAdClicked also shows that the
        // banner load sent nothing to the recorder. config(6) renders "Ad 8876".
        CsjAdLoader.get().loadAdv(config(6), recorder);
        TestEnv.idle();
        TestEnv.findByText(container, "Ad 8876").performClick();
        assertEquals(List.of("onAdClicked"), recorder.events);
    }

    @Test
    public void feedListAndDrawHandOverTheirAds() throws Exception {
        LoadMoreRecyclerView listView = new LoadMoreRecyclerView(activity);
        // The cast selects the overload that takes the list view and a feed-list callback. Type 9
        // delivers three ads in one onFeedAdLoad.
        CsjAdLoader.get().loadAdv(config(9), listView, (CsjFeedListCallback) recorder);
        TestEnv.idle();
        assertEquals(List.of("onFeedAdLoad 3"), recorder.events);

        recorder.events.clear();
        // Type 7 delivers three ads and then one onRenderSuccess for each of them.
        CsjAdLoader.get().loadAdv(config(7), recorder);
        TestEnv.idle();
        assertEquals(List.of("onFeedAdLoad 3", "onRenderSuccess", "onRenderSuccess", "onRenderSuccess"), recorder.events);
    }

    @Test
    public void nothingLoadsWithoutPositionIdOrForAnUnknownType() {
        // Neither an empty position id nor type 10 may send a callback, add a view or show a
        // dialog.
        CsjAdLoader.get().loadAdv(AdConfigInitMgr.get().getTTSplashConfig(activity, activity, container, "", 101), recorder);
        CsjAdLoader.get().loadAdv(new CsjAdConfig.Builder().setType(10).setContext(activity).setPosId("887").builder(), recorder);
        TestEnv.idle();
        assertTrue(recorder.events.isEmpty());
        assertEquals(0, container.getChildCount());
        assertFalse(ShadowDialog.getShownDialogs().size() > 0);
    }
}
