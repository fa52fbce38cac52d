/*
 * setFullView is the only way to get an instance. It makes the status bar transparent, lets
 * content draw under it, and returns a wrapper on the window so setTextBlack can be chained.
 * setTextBlack flips only the light-status-bar flag and keeps all other visibility flags.
 */
package com.evlavo.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays an activity out under a transparent status bar and picks dark or light status bar icons.
 */
public class StatusBarUtils {

    private final Window window;

    private StatusBarUtils(Window window) {
        this.window = window;
    }

    public static StatusBarUtils setFullView(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The transparent color takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, set just
        // above.
        window.setStatusBarColor(Color.TRANSPARENT);
        // This call replaces every visibility flag, so setTextBlack must run after it or its
        // light-status-bar flag is lost.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return new StatusBarUtils(window);
    }

    public StatusBarUtils setTextBlack(boolean black) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (black) {
            // A light status bar means dark icons, which suits light page backgrounds.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return this;
    }
}
