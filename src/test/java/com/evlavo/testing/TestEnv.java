package com.evlavo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlavo.advertiser.http.retrofit.RetrofitFactory;

import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * Starts the ad server replacement for a test and runs the main looper until a condition holds.
 */
public final class TestEnv {
    public static final String EXAMPLE_CONFIG = "stubs/adserver/ad-config.json";

    private TestEnv() {
    }

    public static AdServer startAdServer(String configFile) throws Exception {
        AdServer server = new AdServer(0, configFile).start();
        RetrofitFactory.BASE_URL = "http://localhost:" + server.getPort() + "/";
        return server;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
