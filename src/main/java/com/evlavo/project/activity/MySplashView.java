/*
 * Supplies the mini program SDK with a splash screen: a blue frame with the splashLogo string as
 * centered white text, removed from its parent when the SDK closes the splash.
 */
package com.evlavo.project.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class MySplashView implements IDCUniMPAppSplashView {

    /**
     * Keeps the most recent view built so onCloseSplash can remove that same view.
     */
    FrameLayout splashView;

    @Override
    public View getSplashView(Context context, String splashLogo, String splashTitle, String splashColor) {
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.BLUE);
        TextView textView = new TextView(context);
        textView.setText(splashLogo);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        // Full width and 100 px tall, centered vertically; the text size above is 20 sp.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        params.gravity = Gravity.CENTER;
        splashView.addView(textView, params);
        return splashView;
    }

    @Override
    public void onCloseSplash(ViewGroup parent) {
        if (parent != null) {
            parent.removeView(splashView);
        }
    }
}
