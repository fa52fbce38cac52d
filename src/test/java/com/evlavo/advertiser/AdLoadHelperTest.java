/*
 * Sends ads through AdLoadHelper.get().loadAdv for pairs of firm id and type id. It checks whether
 * each ad appears in the container or in a dialog, and which AdSpalshLoadCallback events follow.
 * Every load builds a new activity and container, so the activity and container fields always
 * refer to the latest load. The single callback appends its events to a shared list, which is
 * cleared before each route.
 */
package com.evlavo.advertiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.model.InitParamsModel;
import com.evlavo.testing.TestEnv;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import adstandin.StandInAd;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoadHelperTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Records only onGDTOver and onOver; onShowStatus is ignored, so events holds just the ending
     * signals.
     */
    private final AdSpalshLoadCallback callback = new AdSpalshLoadCallback() {
        @Override
        public void onGDTOver() {
            events.add("onGDTOver");
        }

        @Override
        public void onShowStatus(boolean isShow) {
        }

        @Override
        public void onOver() {
            events.add("onOver");
        }
    };
    private FragmentActivity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        TestEnv.initLibrary();
    }

    private void load(int firm, int type) {
        // Derives the code id from firm and type; firm 3 with type 5 gives "3005", which the ad
        // shows as "Ad 3005".
        load(firm, type, firm + "00" + type);
    }

    private void load(int firm, int type, String codeId) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Uses "70" + firm as the app value and gives every ad a size of 600 by 90.
        AdvMsgModel model = new AdvMsgModel(1, "com.evans.idiom", firm, "firm", type, "type", "70" + firm,
                codeId, "default", "ad", 1, 1);
        model.setWidth(600);
        model.setHeight(90);
        AdLoadHelper.get().loadAdv(new InitParamsModel.Builder().setActivity(activity).setContext(activity)
                .setContainer(container).setModel(model).build(), callback);
        TestEnv.idle();
    }

    @Test
    public void showsEachRoutedAdAndEndsIt() {
        // Each pair is {firm, type}.
        int[][] routes = {{1, 3}, {1, 4}, {1, 5}, {1, 2}, {1, 6}, {1, 8}, {2, 3}, {2, 4}, {2, 5}, {2, 2},
                {3, 3}, {3, 4}, {3, 5}, {3, 2}, {3, 6}};
        for (int[] route : routes) {
            String ad = "Ad " + route[0] + "00" + route[1];
            events.clear();
            load(route[0], route[1]);
            // Type 2 is only checked in the container, with no end event awaited.
            if (route[1] == 2) {
                assertNotNull(ad, TestEnv.findByText(container, ad));
                continue;
            }
            // Type 3 renders in the container and, after VIDEO_MILLIS, ends with exactly one
            // event: onGDTOver for firm 2 and onOver for every other firm.
            if (route[1] == 3) {
                assertNotNull(ad, TestEnv.findByText(container, ad));
                TestEnv.idleFor(StandInAd.VIDEO_MILLIS);
                assertEquals(ad, List.of(route[0] == 2 ? "onGDTOver" : "onOver"), events);
                continue;
            }
            // Every other type shows in a dialog. After the video time and the close click, it
            // must send only onOver events.
            assertNotNull(ad, TestEnv.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ad));
            TestEnv.idleFor(StandInAd.VIDEO_MILLIS);
            TestEnv.clickInDialog(StandInAd.CLOSE);
            // the new interstitial (1, 8) goes on from both its dismiss and its close
            assertEquals(ad, route[0] == 1 && route[1] == 8 ? 2 : 1, events.size());
            assertTrue(ad, events.stream().allMatch("onOver"::equals));
        }
    }

    @Test
    public void rewardClosedBeforeItsEndDoesNotGoOn() {
        // Skipping a type 5 ad before its video time is up must leave events empty for firms 1 to
        // 3.
        for (int firm = 1; firm <= 3; firm++) {
            events.clear();
            load(firm, 5);
            TestEnv.clickInDialog(StandInAd.SKIP);
            assertTrue(events.isEmpty());
        }
    }

    @Test
    public void unknownFirmOrTypeOrAKsAdWithoutCodeIdLoadsNothing() {
        load(4, 3);
        load(2, 6);
        load(3, 8);
        // container is replaced on every load, so this count only covers the load(3, 8) call.
        assertEquals(0, container.getChildCount());
        for (int type : new int[] {3, 4, 5, 2, 6}) {
            // With an empty code id, firm 3 must add nothing for any of the listed types.
            load(3, type, "");
            assertEquals(0, container.getChildCount());
        }
        // No dialog opened at any point in this test, which confirms that the dialog types loaded
        // nothing either.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(events.isEmpty());
    }
}
