package com.evlavo.project.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evlavo.adBase.mmkv.MmkvMgr;
import com.evlavo.adBase.ui.gdt.GDTMainActivity;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.project.adui.SplashActivity;
import com.evlavo.testing.TestEnv;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** UNIUniApplication shows the stored "active" ad when the user comes back after more than 5 s. */
@RunWith(RobolectricTestRunner.class)
// instrumented, so the application's clock is the looper's clock that the test moves on
@Config(instrumentedPackages = "com.evlavo.project.app")
public class ActiveAdTest {

    private static void storeActiveAd(int type) {
        // The code id "88707" + type makes type 2 show "Ad 887072" and type 4 "Ad 887074", the
        // texts the tests search for.
        AdvMsgModel model = new AdvMsgModel(7, "com.evans.idiom", 1, "csj", type, "type", "5001001", "88707" + type,
                "active", "ad", 1, 7);
        model.setWidth(600);
        model.setHeight(90);
        LitePal.saveAll(Collections.singletonList(model));
    }

    /** Leaves the app for the given time and comes back to the same screen. */
    private static <T extends Activity> T awayAndBack(ActivityController<T> controller, long millis) {
        // Pausing and stopping first makes the app count as left, so the idled time counts as time
        // away.
        controller.pause().stop();
        TestEnv.idleFor(millis);
        controller.restart().resume();
        // Runs what the resume posted, such as showing the ad, before the caller looks at the
        // screen.
        TestEnv.idle();
        return controller.get();
    }

    private static View find(Activity activity, String text) {
        return TestEnv.findByText(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void aBannerShowsInAContainerOnALongReturnOnly() {
        storeActiveAd(2);
        ActivityController<GDTMainActivity> controller = Robolectric.buildActivity(GDTMainActivity.class).setup();
        // A 2000 ms absence is a short return, so no ad view may be found.
        assertNull(find(awayAndBack(controller, 2000), "Ad 887072"));

        GDTMainActivity activity = awayAndBack(controller, 6000);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad container is expected as the last child of the content, added on top of the
        // screen's own views.
        View container = content.getChildAt(content.getChildCount() - 1);
        assertEquals("window_active_ad", container.getTag());
        assertNotNull(TestEnv.findByText(container, "Ad 887072"));
    }

    @Test
    public void anInterstitialShowsWithoutContainerButNotOnTheSplash() {
        storeActiveAd(4);
        MmkvMgr.get().setBooleanValue("show_policy_agree", false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        awayAndBack(splash, 6000);
        // The latest dialog after the splash comes back must not hold the ad, so the splash shows
        // none.
        assertNull(TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad 887074"));

        ActivityController<GDTMainActivity> controller = Robolectric.buildActivity(GDTMainActivity.class).setup();
        // The splash is stopped first so that only the main screen is in front when it returns.
        splash.pause().stop();
        GDTMainActivity activity = awayAndBack(controller, 6000);
        assertNotNull(TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad 887074"));
        // The interstitial lives in the dialog's window, so the activity's own views must not
        // contain it.
        assertNull(find(activity, "Ad 887074"));
    }
}
