package com.evlavo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavo.AdConfigInit;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.http.retrofit.RetrofitFactory;
import com.evlavo.utils.PackageUtil;
import com.tencent.mmkv.MMKV;

import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;

/**
 * Starts the ad server replacement for a test and runs the main looper until a condition holds.
 */
public final class TestEnv {
    public static final String EXAMPLE_CONFIG = "stubs/adserver/ad-config.json";

    private TestEnv() {
    }

    /** A stored CSJ ad record of the given type, site and code id, 600 wide. */
    public static AdvMsgModel csjRecord(int type, String site, String codeId, int height) {
        AdvMsgModel model = new AdvMsgModel(type, "com.evans.idiom", 1, "csj", type, "type", "5001001", codeId, site, "ad", 1, type);
        model.setWidth(600);
        model.setHeight(height);
        return model;
    }

    /** Sets the library up as the app's Application does: storage, package info and ad config. */
    public static Application initLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        PackageUtil.init("com.evans.idiom", "4.7.1", 471, "huawei");
        AdConfigInit.init(app, "huawei", "com.evans.idiom", "4.7.1", 471, "brand");
        return app;
    }

    public static AdServer startAdServer(String configFile) throws Exception {
        return startAdServer(configFile, System.out);
    }

    public static AdServer startAdServer(String configFile, PrintStream records) throws Exception {
        AdServer server = new AdServer(0, configFile, records).start();
        RetrofitFactory.BASE_URL = "http://localhost:" + server.getPort() + "/";
        return server;
    }

    /** The view under root that shows exactly this text, or null. */
    public static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view that shows this text in the latest dialog. */
    public static void clickInDialog(String text) {
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, as a stand-in video plays. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            idle();
            Thread.sleep(10);
        }
    }
}
