/*
 * Stand-in for the uni-app host (DCloud's uni-app SDK), which cannot be had here: just the members
 * the app calls. It opens a plain screen for a mini program, and a caller can make the mini
 * program send the app any event (fireUniMPEvent).
 */
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

/**
 * The plain screen of a running mini program: its app id and the events the app sent it. The
 * app's splash view covers it while the mini program loads (LOAD_MILLIS).
 */
public class DCUniMPActivity extends Activity {
    static final String EXTRA_APPID = "appid";
    static final long LOAD_MILLIS = 1000;

    private TextView events;
    private DCUniMPSDK.UniMP uniMP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appid = getIntent().getStringExtra(EXTRA_APPID);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText("uni-app mini program " + appid);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        layout.addView(title);
        events = new TextView(this);
        events.setTextColor(Color.DKGRAY);
        layout.addView(events);
        FrameLayout root = new FrameLayout(this);
        root.addView(layout);
        setContentView(root);
        uniMP = DCUniMPSDK.getInstance().running.get(appid);
        if (uniMP != null) {
            uniMP.screen = this;
            showReceived(uniMP.received);
            IDCUniMPAppSplashView splash = uniMP.splashView;
            if (splash != null) {
                root.addView(splash.getSplashView(this, appid, appid, "#FFFFFF"));
                new Handler(Looper.getMainLooper()).postDelayed(() -> splash.onCloseSplash(root), LOAD_MILLIS);
            }
        }
    }

    void showReceived(List<String> received) {
        events.setText(String.join("\n", received));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uniMP != null && uniMP.screen == this) {
            uniMP.screen = null;
        }
    }
}
