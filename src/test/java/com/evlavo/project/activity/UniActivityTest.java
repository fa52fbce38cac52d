/*
 * Robolectric tests for UniActivity, which turns events from the mini-program SDK into the app's
 * ad screens. setUp stores ad records with LitePal, initializes the SDK, starts UniActivity and
 * builds the DCUniMPActivity it opens, so every test begins with both screens live. fire sends an
 * event as the mini program would and returns its JS callback. openedScreen takes UniActivity's
 * next started intent, checks its class and builds that screen. The tests check which screen and
 * ad each event leads to, when the callback receives ad_finish, and how quitting closes both
 * screens.
 */
package com.evlavo.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.dialog.QuitAdvertDialog;
import com.evlavo.project.adui.AdFullScreenAdActivity;
import com.evlavo.project.adui.AdInterstitialActivity;
import com.evlavo.project.adui.AdRewardVideoActivity;
import com.evlavo.project.app.UNIUniApplication;
import com.evlavo.project.constants.AppConfig;
import com.evlavo.testing.TestEnv;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import adstandin.StandInAd;
import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

/** The mini program's events, sent by the uni-app host stand-in to UniActivity. */
@RunWith(RobolectricTestRunner.class)
public class UniActivityTest {
    /**
     * The controller is kept so that a test can drive UniActivity through pause, stop and destroy.
     */
    private ActivityController<UniActivity> uniController;
    private UniActivity uni;
    private DCUniMPActivity miniProgram;

    /**
     * Builds a record of the given ad type, site and code id through TestEnv.csjRecord, always
     * passing 400 as the last argument.
     */
    private static AdvMsgModel csj(int type, String site, String codeId) {
        return TestEnv.csjRecord(type, site, codeId, 400);
    }

    @Before
    public void setUp() {
        // Three default-site records of types 8, 6 and 5 back the events in AD_EVENTS, and a type
        // 8 record on the "quit" site backs the quit event.
        LitePal.saveAll(Arrays.asList(csj(8, "default", "887008"), csj(6, "default", "887006"), csj(5, "default", "887005"),
                csj(8, "quit", "8870009")));
        // The SDK is initialized before UniActivity is built, because UniActivity's setup is
        // expected to open the mini program.
        UNIUniApplication.getInstance().dcsdkInit();
        uniController = Robolectric.buildActivity(UniActivity.class).setup();
        uni = uniController.get();
        Intent opened = shadowOf(uni).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), opened.getComponent().getClassName());
        miniProgram = Robolectric.buildActivity(DCUniMPActivity.class, opened).setup().get();
    }

    private DCUniMPJSCallback fire(String event) {
        // The event carries null data. The returned callback records whatever the activity
        // answers.
        DCUniMPJSCallback callback = DCUniMPSDK.getInstance().fireUniMPEvent(AppConfig.UNI_ID, event, null);
        TestEnv.idle();
        return callback;
    }

    private Activity openedScreen(Class<? extends Activity> type) {
        // Consumes UniActivity's next started intent and asserts its target class before building
        // that screen.
        Intent intent = shadowOf(uni).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        TestEnv.idle();
        return screen;
    }

    /**
     * Each row holds an event name, the screen it must open, and the ad text, which is "Ad "
     * followed by the code id stored for that type. Both interstitial events map to the type 8
     * record, code id 887008.
     */
    private static final Object[][] AD_EVENTS = {
            {"ad_showAdMainInterc_event", AdInterstitialActivity.class, "Ad 887008"},
            {"ad_showAdInterc_event", AdInterstitialActivity.class, "Ad 887008"},
            {"ad_showFullAdVideo_event", AdFullScreenAdActivity.class, "Ad 887006"},
            {"ad_showRewardedVideo_event", AdRewardVideoActivity.class, "Ad 887005"}};

    @Test
    public void adEventsShowTheStoredAdThenAnswerAdFinish() {
        for (Object[] event : AD_EVENTS) {
            DCUniMPJSCallback callback = fire((String) event[0]);
            @SuppressWarnings("unchecked")
            Activity screen = openedScreen((Class<? extends Activity>) event[1]);
            assertNotNull((String) event[0], TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), (String) event[2]));
            // The callback is expected to stay silent while the ad is playing.
            assertTrue(callback.getInvoked().isEmpty());
            // The test waits out the ad's play time before clicking close. Only then is ad_finish
            // expected, exactly once, with the screen finishing.
            TestEnv.idleFor(StandInAd.VIDEO_MILLIS);
            TestEnv.clickInDialog(StandInAd.CLOSE);
            assertEquals((String) event[0], List.of("ad_finish"), callback.getInvoked());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void withoutAStoredAdOrItsCodeIdTheScreensAnswerAtOnce() {
        LitePal.deleteAll(AdvMsgModel.class);
        // In the first round the records exist but have empty code ids. The delete at the end of
        // the round leaves no records at all for the second round. In both cases each screen must
        // answer ad_finish at once and finish.
        LitePal.saveAll(Arrays.asList(csj(8, "default", ""), csj(6, "default", ""), csj(5, "default", "")));
        for (int round = 0; round < 2; round++) {
            for (Object[] event : AD_EVENTS) {
                DCUniMPJSCallback callback = fire((String) event[0]);
                @SuppressWarnings("unchecked")
                Activity screen = openedScreen((Class<? extends Activity>) event[1]);
                assertEquals(List.of("ad_finish"), callback.getInvoked());
                assertTrue(screen.isFinishing());
            }
            LitePal.deleteAll(AdvMsgModel.class);
        }
    }

    /**
     * Returns the first shown QuitAdvertDialog. get() throws if no such dialog has been shown.
     */
    private static Dialog quitDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof QuitAdvertDialog).findFirst().get();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void quitShowsTheQuitAdAndClosesWhenItCloses() {
        fire("ad_quit_event");
        // The quit event is expected to show the quit-site ad, code id 8870009.
        assertNotNull(TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad 8870009"));
        int screenWidth = uni.getResources().getDisplayMetrics().widthPixels;
        // The quit dialog is expected at 70% of the screen width, truncated to an int. For
        // example, a 640-pixel screen gives 448.
        assertEquals((int) (screenWidth * 0.7f), quitDialog().getWindow().getAttributes().width);
        assertFalse(uni.isFinishing());
        // UniActivity stays open while the quit ad shows. Skipping the ad is expected to finish
        // both UniActivity and the mini program.
        TestEnv.clickInDialog(StandInAd.SKIP);
        assertTrue(uni.isFinishing());
        assertTrue(miniProgram.isFinishing());
    }

    @Test
    public void quitWithoutAQuitAdClosesAtOnce() {
        // Only the quit-site row is removed, and the default-site ads remain.
        LitePal.deleteAll(AdvMsgModel.class, "adsite = ?", "quit");
        fire("ad_quit_event");
        assertTrue(uni.isFinishing());
        assertTrue(miniProgram.isFinishing());

        // once closed, the screen hears no more events
        uniController.pause().stop().destroy();
        // After destroy, an event that would otherwise open an interstitial starts nothing, so
        // UniActivity is expected to stop listening once it is destroyed.
        fire("ad_showAdInterc_event");
        assertNull(shadowOf(uni).getNextStartedActivity());
    }

    @Test
    public void otherEventsAndTheAppInfo() throws Exception {
        // An event for a different mini-program id is ignored, and a banner event for the right id
        // opens no screen either.
        DCUniMPSDK.getInstance().fireUniMPEvent("__UNI__OTHER", "ad_showAdInterc_event", null);
        fire("ad_showBanner_event");
        assertNull(shadowOf(uni).getNextStartedActivity());

        // the app's splash view covers the mini program while it loads
        assertNotNull(TestEnv.findByText(miniProgram.getWindow().getDecorView(), AppConfig.UNI_ID));
        // After 2000 ms of idling, the splash text is expected to be gone.
        TestEnv.idleFor(2000);
        assertNull(TestEnv.findByText(miniProgram.getWindow().getDecorView(), AppConfig.UNI_ID));
        // The app is expected to have sent these four events to the mini program in this order:
        // channel, version name, app name and version code.
        assertEquals(List.of("sendChannel: huawei", "sendVersion: 4.7.1", "sendAppName: 成语", "sendVersionCode: 471"),
                DCUniMPSDK.getInstance().getReceivedEvents(AppConfig.UNI_ID));

        // the native module is registered, so the mini program can call it
        assertTrue(DCUniMPSDK.getInstance().callModuleMethod("Uni2AndroidModule", "send2Android", new JSONObject()));

        // The clear event is expected to clear the application's user data through
        // ActivityManager.
        fire("clear_user_data_event");
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(manager).isApplicationUserDataCleared());
    }
}
