/*
 * Checks the tt demo screens under Robolectric. The menu opens four demos, and the banner and feed
 * buttons render the stored ad with the matching code id. The feed list grows by 15 items for each
 * load: the first load, one from the button and one from scrolling to its end. The draw feed mixes
 * video pages with ad pages and switches the top view between them. setUp saves three rows through
 * TestEnv.csjRecord before each test.
 */
package com.evlavo.adBase.ui.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlavo.R;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.testing.TestEnv;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsjDemoTest {

    /**
     * Passes 90 as the last argument to TestEnv.csjRecord for every row, so rows differ only by
     * type, site and code id.
     */
    private static AdvMsgModel csj(int type, String site, String codeId) {
        return TestEnv.csjRecord(type, site, codeId, 90);
    }

    @Before
    public void setUp() {
        Application app = TestEnv.initLibrary();
        DbHelper.initAdvDatabase(app);
        // Going by the assertions, the banner demo uses the type 2 "banner" row (887202), both
        // feed buttons use the type 1 row (887201) and the draw feed uses the type 7 row (887207).
        LitePal.saveAll(Arrays.asList(csj(2, "banner", "887202"), csj(1, "default", "887201"), csj(7, "default", "887207")));
    }

    @Test
    public void menuOpensEachDemo() {
        CsjMainActivity menu = Robolectric.buildActivity(CsjMainActivity.class).setup().get();
        int[] buttons = {R.id.btn_csj_banner, R.id.btn_csj_feed, R.id.btn_csj_feed_list, R.id.btn_csj_draw};
        Class<?>[] demos = {CsjBannerAdActivity.class, CsjFeedAdActivity.class, CsjFeedAdListActivity.class, CsjDrawAdActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(demos[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bannerAndFeedLoadOnTheirButtons() {
        CsjBannerAdActivity banner = Robolectric.buildActivity(CsjBannerAdActivity.class).setup().get();
        banner.findViewById(R.id.btn_load_banner).performClick();
        TestEnv.idle();
        assertNotNull(TestEnv.findByText(banner.findViewById(R.id.banner_container), "Ad 887202"));

        CsjFeedAdActivity feed = Robolectric.buildActivity(CsjFeedAdActivity.class).setup().get();
        ViewGroup container = feed.findViewById(R.id.feed_container);
        for (int button : new int[]{R.id.btn_load_image_feed, R.id.btn_load_video_feed}) {
            // The container is emptied before each click, so a count of 1 proves that each button
            // adds exactly one view.
            container.removeAllViews();
            feed.findViewById(button).performClick();
            TestEnv.idle();
            assertEquals(1, container.getChildCount());
            assertNotNull(TestEnv.findByText(container, "Ad 887201"));
        }
    }

    @Test
    public void feedListLoadsMoreOnItsButtonAndAtItsEnd() {
        CsjFeedAdListActivity list = Robolectric.buildActivity(CsjFeedAdListActivity.class).setup().get();
        // Lets the load started during setup finish, giving 15 items before any click.
        TestEnv.idle();
        RecyclerView recycler = list.findViewById(R.id.feed_ad_list);
        assertEquals(15, recycler.getAdapter().getItemCount());
        list.findViewById(R.id.tv_feed_list_ad).performClick();
        TestEnv.idle();
        // A second load appends to the list rather than replacing it, so the count goes from 15 to
        // 30.
        assertEquals(30, recycler.getAdapter().getItemCount());

        // scrolled down to its last item, the list asks for more
        recycler.scrollBy(0, 10_000);
        TestEnv.idle();
        assertEquals(45, recycler.getAdapter().getItemCount());
    }

    @Test
    public void drawFeedPagesThroughVideosAndAds() {
        CsjDrawAdActivity draw = Robolectric.buildActivity(CsjDrawAdActivity.class).setup().get();
        TestEnv.idle();
        RecyclerView recycler = draw.findViewById(R.id.rcv_draw);
        // the first video, five more videos and the three draw ads
        assertEquals(9, recycler.getAdapter().getItemCount());
        boolean sawAd = false;
        boolean sawVideo = false;
        // Visits pages 1 to 8 one at a time; idleFor(1000) lets the smooth scroll and any load it
        // triggers complete. A page counts as an ad only if "Ad 887207" is found and the top view
        // is GONE, while a visible top view marks a video page.
        for (int page = 1; page < 9; page++) {
            recycler.smoothScrollToPosition(page);
            TestEnv.idleFor(1000);
            boolean adPage = TestEnv.findByText(recycler, "Ad 887207") != null
                    && draw.findViewById(R.id.top).getVisibility() == View.GONE;
            sawAd |= adPage;
            sawVideo |= draw.findViewById(R.id.top).getVisibility() == View.VISIBLE;
        }
        // Both kinds must appear at least once over the eight pages.
        assertTrue(sawAd);
        assertTrue(sawVideo);
    }
}
