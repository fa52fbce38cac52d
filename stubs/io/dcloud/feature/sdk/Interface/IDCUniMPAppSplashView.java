/*
 * Stand-in for the uni-app host (DCloud's uni-app SDK), which cannot be had here: just the members
 * the app calls. It opens a plain screen for a mini program, and a caller can make the mini
 * program send the app any event (fireUniMPEvent).
 */
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String splashLogo, String splashTitle, String splashColor);

    void onCloseSplash(ViewGroup parent);
}
