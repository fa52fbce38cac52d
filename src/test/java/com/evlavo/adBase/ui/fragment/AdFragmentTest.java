/*
 * Robolectric tests for AdFragment in a bare FragmentActivity, with a fresh AdServer per test
 * writing its records into an in-memory stream. The first test saves four self banners with
 * different link types and clicks each one as XBanner pages through them. It checks the browser
 * intent, the H5WebActivity intent and two toasts, then waits for a play_click record per adId.
 * The second test saves only a third-party banner ad. It checks the placeholder, the ad inside
 * banner_container and the three menu buttons.
 */
package com.evlavo.adBase.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.R;
import com.evlavo.adBase.ui.gdt.GDTMainActivity;
import com.evlavo.adBase.ui.ks.KsMainActivity;
import com.evlavo.adBase.ui.tt.CsjMainActivity;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.model.SqmBannerModel;
import com.evlavo.h5.ui.H5WebActivity;
import com.evlavo.h5.ui.TabLazyLoadH5Fragment;
import com.evlavo.testing.TestEnv;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFragmentTest {
    /**
     * The first test moves the clock by this many ms between clicks to reach the next banner, so
     * it must match the banner's auto-play interval.
     */
    private static final int AUTO_PLAY = 2500;
    /**
     * The server writes its records here; the first test polls this text for click records.
     */
    private final ByteArrayOutputStream records = new ByteArrayOutputStream();
    private AdServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startAdServer(TestEnv.EXAMPLE_CONFIG, new PrintStream(records, true));
        Application app = TestEnv.initLibrary();
        DbHelper.initAdvDatabase(app);
    }

    @After
    public void tearDown() {
        // Stopped after every test so each setUp starts a fresh server.
        server.stop();
    }

    private AdFragment show() {
        // A new host per call, so started activities and views from other tests don't mix in.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        // The root takes the id fl_h5_container so the fragment can be added to it by id.
        root.setId(R.id.fl_h5_container);
        host.setContentView(root);
        AdFragment fragment = new AdFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_h5_container, fragment).commitNow();
        // Runs the work posted after the commit, such as loading banners, before the test inspects
        // views.
        TestEnv.idle();
        return fragment;
    }

    private void clickBanner() {
        XBanner banner = host.findViewById(R.id.iv_banner);
        // Clicks the XBanner's last child, then idles so the resulting activity start or toast is
        // recorded.
        banner.getChildAt(banner.getChildCount() - 1).performClick();
        TestEnv.idle();
    }

    @Test
    public void selfBannersPageAndEachLinkDoesWhatItSays() throws Exception {
        Gson gson = new Gson();
        List<SqmBannerModel> banners = new ArrayList<>();
        // One link per linkType. 21 expects the system browser with the link, 20 H5WebActivity
        // with the link as URL, and 10 a toast naming the link. 30 carries WeChat fields instead
        // of a link and expects a toast.
        String[] links = {"{\"adId\":1,\"linkType\":21,\"link\":\"https://www.app-host.example/\"}",
                "{\"adId\":2,\"linkType\":20,\"link\":\"https://www.app-host.example/page.html\"}",
                "{\"adId\":3,\"linkType\":10,\"link\":\"inner://menu\"}",
                "{\"adId\":4,\"linkType\":30,\"wxAppId\":\"wx0\",\"wxUserName\":\"gh_0\"}"};
        for (String link : links) {
            banners.add(gson.fromJson(link, SqmBannerModel.class));
        }
        // Saved before show so the fragment finds them when it loads.
        LitePal.saveAll(banners);
        show();

        clickBanner();
        // getNextStartedActivity consumes the intent, so each later check sees only the start
        // caused by its own click.
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.app-host.example/", browser.getDataString());

        // One auto-play interval later, the next banner is the one clicked.
        TestEnv.idleFor(AUTO_PLAY);
        clickBanner();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.app-host.example/page.html", page.getStringExtra(TabLazyLoadH5Fragment.WEB_PARAMS_URL));

        TestEnv.idleFor(AUTO_PLAY);
        clickBanner();
        assertEquals("跳转的内部页面type为：inner://menu", ShadowToast.getTextOfLatestToast());

        TestEnv.idleFor(AUTO_PLAY);
        clickBanner();
        assertEquals("请安装手机微信", ShadowToast.getTextOfLatestToast());

        // Click records arrive asynchronously, so the test waits until the server output holds one
        // play_click record for each adId from 1 to 4.
        for (int adId = 1; adId <= 4; adId++) {
            // For adId 3 this matches the fragment "point":"play_click","adId":3 in the JSON text.
            String record = "\"point\":\"play_click\",\"adId\":" + adId;
            TestEnv.await(() -> records.toString().contains(record));
        }
    }

    @Test
    public void withoutSelfBannersThePlaceholderShowsAndTheButtonsOpenTheMenus() {
        // Only an ad config row, with no self banners, so the XBanner shows a placeholder image.
        AdvMsgModel bannerAd = new AdvMsgModel(5, "com.evans.idiom", 1, "csj", 2, "banner", "5001001", "887105", "banner", "ad", 1, 5);
        bannerAd.setWidth(600);
        bannerAd.setHeight(90);
        LitePal.saveAll(Collections.singletonList(bannerAd));
        show();
        XBanner banner = host.findViewById(R.id.iv_banner);
        // The cast fails if the last child is not an ImageView, so it also checks the
        // placeholder's type.
        ImageView placeholder = (ImageView) banner.getChildAt(banner.getChildCount() - 1);
        assertNotNull(placeholder);
        clickBanner();
        // Clicking the placeholder must neither toast nor start an activity.
        assertTrue(ShadowToast.getLatestToast() == null && shadowOf(host).getNextStartedActivity() == null);

        // The third-party banner, code 887105, is rendered inside banner_container.
        assertNotNull(TestEnv.findByText(host.findViewById(R.id.banner_container), "Ad 887105"));

        // Index-matched arrays: buttons[i] must open menus[i].
        int[] buttons = {R.id.tv_csj_ad, R.id.tv_ks_ad, R.id.tv_gdt_ad};
        Class<?>[] menus = {CsjMainActivity.class, KsMainActivity.class, GDTMainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            host.findViewById(buttons[i]).performClick();
            assertEquals(menus[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
