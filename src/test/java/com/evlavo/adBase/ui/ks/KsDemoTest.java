/*
 * Drives the ks demo screens under Robolectric. The menu starts each of four demo activities.
 * Three demos load the ad whose code id was seeded into LitePal and show it in a dialog. The feed
 * demo goes through a template dialog to FeedSingleActivity. A loader call after a failed SDK
 * start only reports errors. setUp stores the rows before every test, and each check first calls
 * TestEnv.idle so that work posted to the main looper has run.
 */
package com.evlavo.adBase.ui.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.evlavo.R;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.ks.KsAdLoader;
import com.evlavo.advertiser.ks.KsSdkInitHelper;
import com.evlavo.advertiser.ks.callbacks.KsFullScreenVideoCallback;
import com.evlavo.advertiser.ks.callbacks.KsRewardVideoCallback;
import com.evlavo.advertiser.ks.config.KsTypeConfigs;
import com.evlavo.advertiser.ks.factory.KsAdConfig;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.testing.TestEnv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KsDemoTest {

    /**
     * Rows differ only in type, which fills three arguments plus the name "type" + type, and in
     * code id; ks(5, "6010005") gives a type 5 row with code 6010005.
     */
    private static AdvMsgModel ks(int type, String codeId) {
        return new AdvMsgModel(type, "com.evans.idiom", 3, "ks", type, "type" + type, "601001", codeId, "default", "ks", 1, type);
    }

    private Application app;

    @Before
    public void setUp() {
        app = TestEnv.initLibrary();
        // The database must exist before saveAll. Going by the assertions, the reward,
        // interstitial and full-screen demos pick the type 5, 8 and 6 rows.
        DbHelper.initAdvDatabase(app);
        LitePal.saveAll(Arrays.asList(ks(1, "6010001"), ks(5, "6010005"), ks(6, "6010006"), ks(8, "6010008")));
    }

    @Test
    public void menuOpensEachDemo() {
        KsMainActivity menu = Robolectric.buildActivity(KsMainActivity.class).setup().get();
        int[] buttons = {R.id.btn_ks_reward, R.id.btn_ks_interstitial, R.id.btn_ks_feed, R.id.btn_ks_full_screen};
        Class<?>[] demos = {RewardVideoActivity.class, InterstitialAdActivity.class, FeedAdActivity.class, FullScreenAdActivity.class};
        // The arrays pair by index. getNextStartedActivity removes the intent it returns, so each
        // pass sees only the intent from its own click.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(demos[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Searches the latest dialog's window for "Ad " plus the code id, so an ad shown outside a
     * dialog is not found.
     */
    private static void assertAdShown(String codeId) {
        assertNotNull(TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad " + codeId));
    }

    @Test
    public void demosLoadTheStoredAdsOnTheirButtons() {
        RewardVideoActivity reward = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        reward.findViewById(R.id.tv_p_ad).performClick();
        TestEnv.idle();
        assertAdShown("6010005");

        InterstitialAdActivity interstitial = Robolectric.buildActivity(InterstitialAdActivity.class).setup().get();
        interstitial.findViewById(R.id.tv_p_ad).performClick();
        TestEnv.idle();
        assertAdShown("6010008");

        FullScreenAdActivity fullScreen = Robolectric.buildActivity(FullScreenAdActivity.class).setup().get();
        fullScreen.findViewById(R.id.tv_p_ad).performClick();
        TestEnv.idle();
        assertAdShown("6010006");
    }

    @Test
    public void singleFeedOpensAfterTheTemplateDialog() {
        FeedAdActivity feed = Robolectric.buildActivity(FeedAdActivity.class).setup().get();
        feed.findViewById(R.id.btn_feed_single).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing list position 1 before confirming makes the started intent carry posId
        // 4000000002.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(4000000002L, next.getLongExtra("posId", 0));

        // Building the activity from the captured intent hands it that posId, and the text
        // rendered in feed_container carries the same number.
        FeedSingleActivity single = Robolectric.buildActivity(FeedSingleActivity.class, next).setup().get();
        TestEnv.idle();
        assertNotNull(TestEnv.findByText(single.findViewById(R.id.feed_container), "Ad 4000000002"));
    }

    @Test
    public void aFailedLoadWithoutAnActivityOnlyReportsTheError() {
        List<String> errors = new ArrayList<>();
        // Implements both callback interfaces so that one class serves both loads; only onError
        // records anything, and it keeps the message.
        class Recorder implements KsRewardVideoCallback, KsFullScreenVideoCallback {
            @Override public void onAdClick() { }
            @Override public void onError(int errorCode, String msg) { errors.add(msg); }
            @Override public void onAdPlayStart() { }
            @Override public void onAdPlayEnd() { }
            @Override public void onClose() { }
            @Override public void onRewardVerify() { }
            @Override public void onSkippedVideo() { }
        }
        // without an app id the SDK does not start, so each load fails
        KsSdkInitHelper.initSdk(app, "", "com.evans.idiom");
        try {
            // Loads the reward and full-screen types once each with position id 6010005, so one
            // error is expected per load, in that order.
            for (int type : new int[]{KsTypeConfigs.type_reward_video_int, KsTypeConfigs.type_full_screen_video_int}) {
                KsAdLoader.get().loadAdv(new KsAdConfig.Builder().setType(type).setPosId(6010005).build(), new Recorder());
            }
            TestEnv.idle();
            assertEquals(List.of("sdk not init", "sdk not init"), errors);
        } finally {
            KsSdkInitHelper.initSdk(app, "601001", "com.evans.idiom");
        }
    }
}
