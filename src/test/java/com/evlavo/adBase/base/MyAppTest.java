/*
 * Robolectric tests with MyApp as the application. One saves a single ad row through LitePal and
 * reads it back by type through DbHelper, then checks the ad_db.db file. The other configures the
 * library and stores one ad. It then sends GDTMainActivity to the background twice, expecting no
 * dialog after a short absence and a dialog with that ad after a long one.
 */
package com.evlavo.adBase.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlavo.AdConfigInit;
import com.evlavo.adBase.ui.gdt.GDTMainActivity;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.testing.TestEnv;
import com.evlavo.utils.PackageUtil;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The ad library's own Application: MMKV, the ad_db database and the back-to-app active ad. */
@RunWith(RobolectricTestRunner.class)
// instrumented, so the application's clock is the looper's clock that the test moves on
@Config(application = MyApp.class, instrumentedPackages = "com.evlavo.base")
public class MyAppTest {

    @Test
    public void storesAndFindsAdsInItsDatabase() {
        // Only one row is saved, so the first advert of type 3 must be this one, with ad code
        // "9001".
        LitePal.saveAll(Collections.singletonList(new AdvMsgModel(1, "com.evans.idiom", 2, "gdt", 3, "splash", "1101001",
                "9001", "default", "ad", 1, 1)));
        assertEquals("9001", DbHelper.searchFirstAdvertByType(3).getAdCodeId());
        // The database file exists under the application's database path once the save has run.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("ad_db.db").exists());
    }

    @Test
    public void showsTheActiveAdOnALongReturnOnly() {
        // PackageUtil and AdConfigInit get the same package, version and channel before any
        // activity starts.
        PackageUtil.init("com.evans.idiom", "4.7.1", 471, "huawei");
        AdConfigInit.init(RuntimeEnvironment.getApplication(), "huawei", "com.evans.idiom", "4.7.1", 471, "brand");
        // The single saved ad has code "887104", the text the dialog is checked for at the end.
        LitePal.saveAll(Collections.singletonList(new AdvMsgModel(1, "com.evans.idiom", 1, "csj", 4, "interstitial", "5001001",
                "887104", "active", "ad", 1, 1)));
        ActivityController<GDTMainActivity> controller = Robolectric.buildActivity(GDTMainActivity.class).setup();
        // Pause then stop puts the app in the background; restart and resume bring it back.
        controller.pause().stop();
        // The first absence is 2000 ms and must not show a dialog; the second, 6000 ms, must. The
        // required absence is therefore above 2000 ms and at most 6000 ms.
        TestEnv.idleFor(2000);
        controller.restart().resume();
        TestEnv.idle();
        // A null latest dialog means no dialog has been shown in this test yet.
        assertNull(ShadowDialog.getLatestDialog());

        controller.pause().stop();
        TestEnv.idleFor(6000);
        controller.restart().resume();
        TestEnv.idle();
        assertNotNull(TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad 887104"));
    }
}
