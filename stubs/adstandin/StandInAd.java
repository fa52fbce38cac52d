/*
 * Shared part of the ad SDK stand-ins (CSJ, GDT, KS), which are ad services that cannot be had
 * here: a stand-in ad is a plain coloured view that says "Ad" and its code id; a full-screen ad is
 * that view in a full-screen dialog with a skip/close button, whose video "plays" for VIDEO_MILLIS.
 */
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInAd {
    public static final int CSJ = Color.rgb(0x15, 0x65, 0xC0);
    public static final int GDT = Color.rgb(0x2E, 0x7D, 0x32);
    public static final int KS = Color.rgb(0xE6, 0x51, 0x00);
    public static final long VIDEO_MILLIS = 5000;
    public static final String SKIP = "Skip";
    public static final String CLOSE = "Close";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** A coloured view that says "Ad" and the code id, with white text. */
    public static TextView adView(Context context, int color, String codeId) {
        TextView view = new TextView(context);
        view.setText("Ad " + codeId);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinHeight(150);
        return view;
    }

    /** A button on a dark ground that keeps its white word readable. */
    public static Button button(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.argb(0xCC, 0x21, 0x21, 0x21));
        return button;
    }

    /** What a full-screen ad tells its SDK while it shows. */
    public interface FullScreenEvents {
        void onShow();

        void onClick();

        void onSkip();

        void onVideoComplete();

        void onClose();
    }

    /**
     * Shows a full-screen ad: onShow at once, onVideoComplete after VIDEO_MILLIS (the button turns
     * from Skip to Close), onSkip when skipped before that, onClose when it goes.
     */
    public static Dialog showFullScreen(Activity activity, int color, String codeId, FullScreenEvents events) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        TextView ad = adView(activity, color, codeId);
        ad.setOnClickListener(v -> events.onClick());
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button button = button(activity, SKIP);
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        boolean[] complete = {false};
        Runnable finish = () -> {
            if (!complete[0] && dialog.isShowing()) {
                complete[0] = true;
                button.setText(CLOSE);
                events.onVideoComplete();
            }
        };
        button.setOnClickListener(v -> {
            if (!complete[0]) {
                complete[0] = true;
                events.onSkip();
            }
            dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> {
            MAIN.removeCallbacks(finish);
            events.onClose();
        });
        dialog.setCancelable(false);
        dialog.setContentView(root);
        dialog.show();
        events.onShow();
        MAIN.postDelayed(finish, VIDEO_MILLIS);
        return dialog;
    }
}
