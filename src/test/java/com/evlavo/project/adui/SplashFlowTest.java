/*
 * Robolectric tests of the start-up flow from SplashActivity to UniActivity. serve writes a single
 * ad to a temporary JSON file and starts a local ad server from it. The stored policy flag decides
 * whether the agreement dialog appears. The tests click its buttons and links, then wait for a
 * splash ad to show or for the activity to finish and start UniActivity. Between them the tests
 * cover each ad firm, a non-splash ad, an empty code id, a failing server, no network, the
 * agreement links and the decline-then-agree path.
 */
package com.evlavo.project.adui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlavo.adBase.mmkv.MmkvMgr;
import com.evlavo.adBase.webview.WebActivity;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.http.retrofit.RetrofitFactory;
import com.evlavo.project.R;
import com.evlavo.project.activity.UniActivity;
import com.evlavo.project.constants.AppConfig;
import com.evlavo.testing.TestEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;
import adstandin.StandInAd;

/** The program's start: the launcher SplashActivity under the manifest's UNIUniApplication. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /**
     * Only the first test grants these, and it does so before any splash starts.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds the most recently started server. tearDown stops it in case a test ends before
     * stopping it itself.
     */
    private AdServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Serves one ad of this firm and type for the app's package. */
    private void serve(int firm, int type) throws Exception {
        // The code id is the firm followed by "0003". For firm 2 that is "20003", which appears on
        // screen as "Ad 20003".
        serve(firm, type, firm + "0003");
    }

    private void serve(int firm, int type, String codeId) throws Exception {
        File config = folder.newFile();
        // One ad for package com.evans.idiom on site default with adSiteNo 1. adAppId is "70" plus
        // the firm, so firm 2 gives "702".
        Files.write(config.toPath(), ("{\"ads\": [{\"id\": 31, \"packageName\": \"com.evans.idiom\", \"adFirmId\": " + firm
                + ", \"adTypeId\": " + type + ", \"adAppId\": \"70" + firm + "\", \"adCodeId\": \"" + codeId + "\", "
                + "\"adSite\": \"default\", \"adSiteNo\": 1}]}").getBytes(StandardCharsets.UTF_8));
        server = TestEnv.startAdServer(config.getPath());
    }

    private static SplashActivity start() {
        // Each call builds a new splash through full setup, so the dialog or the flow begins at
        // once.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static TextView agreementText() {
        // The agreement dialog and the reminder dialog both show their text in this view, so one
        // helper serves both.
        return ShadowDialog.getLatestDialog().findViewById(R.id.fhad_tv_agreement);
    }

    private static void click(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        // Idles after the click, so work posted by the click runs before the next assertion.
        TestEnv.idle();
    }

    private static void assertOpened(SplashActivity splash, Class<?> next) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void agreeingLoadsTheSplashAdOfEachFirmThenOpensTheMiniProgram() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        for (int firm = 1; firm <= 3; firm++) {
            serve(firm, 3);
            // The flag is reset every round, so the agreement dialog shows each time.
            MmkvMgr.get().setBooleanValue("show_policy_agree", false);
            SplashActivity splash = start();
            assertTrue(agreementText().getText().toString().contains("《用户协议》"));
            click(R.id.btn_ok);
            assertTrue(MmkvMgr.get().getBooleanValue("show_policy_agree"));

            ViewGroup container = splash.findViewById(R.id.fl_ad_container);
            String ad = "Ad " + firm + "0003";
            TestEnv.await(() -> TestEnv.findByText(container, ad) != null);
            // The database is expected to hold this round's firm as its first type 3 ad.
            assertEquals(Integer.valueOf(firm), DbHelper.searchFirstAdvertByType(3).getAdFirmId());
            // Nothing starts while the ad plays. After VIDEO_MILLIS, UniActivity opens and the
            // splash finishes.
            assertNull(shadowOf(splash).getNextStartedActivity());
            TestEnv.idleFor(StandInAd.VIDEO_MILLIS);
            assertOpened(splash, UniActivity.class);
            assertTrue(splash.isFinishing());
            // The server is stopped here so that the next round's serve starts a new one.
            server.stop();
        }
    }

    @Test
    public void aSecondStartSkipsTheDialogAndGoesOnWithoutASplashAdOrItsCodeId() throws Exception {
        serve(1, 5);
        MmkvMgr.get().setBooleanValue("show_policy_agree", true);
        SplashActivity splash = start();
        // With the flag already true, no dialog is expected at all.
        assertNull(ShadowDialog.getLatestDialog());
        TestEnv.await(() -> splash.isFinishing());
        assertOpened(splash, UniActivity.class);
        // A type 5 ad shows no splash, yet it is still expected to be stored.
        assertNotNull(DbHelper.searchFirstAdvertByType(5));
        server.stop();

        // a splash ad without a code id loads nothing, so the flow goes on at once
        for (int firm = 1; firm <= 3; firm++) {
            // A splash ad with an empty code id, served for each firm in turn, must let the splash
            // finish without showing an ad.
            serve(firm, 3, "");
            SplashActivity empty = start();
            TestEnv.await(() -> empty.isFinishing());
            assertOpened(empty, UniActivity.class);
            server.stop();
        }
    }

    @Test
    public void withoutNetworkOrWithAFailingServerItGoesStraightOn() throws Exception {
        MmkvMgr.get().setBooleanValue("show_policy_agree", true);
        // Nothing listens on port 1 of localhost, so the ad request fails.
        RetrofitFactory.BASE_URL = "http://localhost:1/";
        SplashActivity failing = start();
        TestEnv.await(() -> failing.isFinishing());
        assertOpened(failing, UniActivity.class);

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network simulates having no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity offline = start();
        // There is no await here, because the offline splash is expected to have finished during
        // setup itself.
        assertTrue(offline.isFinishing());
        assertOpened(offline, UniActivity.class);
    }

    @Test
    public void theAgreementLinksOpenTheirPages() {
        MmkvMgr.get().setBooleanValue("show_policy_agree", false);
        SplashActivity splash = start();
        TextView text = agreementText();
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The links are clicked in span order. The first is paired with USER_AGREEMENT and its
        // page title, and the second with PRIVACY_POLICY.
        String[][] pages = {{"用户协议", AppConfig.USER_AGREEMENT}, {"隐私政策", AppConfig.PRIVACY_POLICY}};
        for (int i = 0; i < pages.length; i++) {
            links[i].onClick(text);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            // Each link starts a WebActivity, which is built from that intent to check its title
            // and loaded URL.
            WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.it_webview)).getLastLoadedUrl());
        }
        // The privacy URL is expected to end with this channel-specific file name.
        assertTrue(AppConfig.PRIVACY_POLICY.endsWith("_privacy_huawei.html"));
    }

    @Test
    public void decliningShowsTheReminderWhichLeadsBackToTheAgreement() throws Exception {
        serve(1, 5);
        MmkvMgr.get().setBooleanValue("show_policy_agree", false);
        SplashActivity splash = start();
        // Cancelling is expected to show the reminder text in the same view and to leave the flag
        // false.
        click(R.id.btn_cancel);
        assertTrue(agreementText().getText().toString().contains("才能使用本应用"));
        assertFalse(MmkvMgr.get().getBooleanValue("show_policy_agree"));
        // OK on the reminder leads back to the agreement dialog, and OK there agrees and lets the
        // flow continue to UniActivity.
        click(R.id.btn_ok);
        assertTrue(agreementText().getText().toString().contains("欢迎使用成语"));
        click(R.id.btn_ok);
        TestEnv.await(() -> splash.isFinishing());
        assertOpened(splash, UniActivity.class);
    }
}
