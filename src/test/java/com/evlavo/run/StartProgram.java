/*
 * run starts the ad server, opens the splash, answers its consent dialog, then steps the looper
 * and follows started activities. Each shown screen goes to capture, which numbers it through the
 * screens counter and passes the activity's window and any showing dialog to write. write draws a
 * PNG only for a laid-out view but always writes a .txt of the texts collectTexts gathers from
 * visible views. The server is stopped even when a step throws.
 */
package com.evlavo.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavo.project.R;
import com.evlavo.project.adui.SplashActivity;
import com.evlavo.testing.TestEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;

/**
 * Starts the program with Robolectric as its host (README: Start): the ad server replacement with
 * the example config, then the manifest's launcher under its Application. It lets the main looper
 * run, agrees to the privacy dialog as a person would, follows each activity that gets started,
 * and writes each screen (and each dialog) as a PNG with the texts it shows into target/run/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    /**
     * A path relative to the working directory the test runs in.
     */
    private static final File OUT = new File("target/run");
    /**
     * Counts captures over the whole run so the file names sort in the order the screens were
     * seen.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        OUT.mkdirs();
        // Starting the server also points RetrofitFactory.BASE_URL at its port, so the app's
        // requests reach it.
        AdServer server = TestEnv.startAdServer(TestEnv.EXAMPLE_CONFIG);
        try {
            Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
            capture(current);
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                // Clicking OK is the agreement a person would give; without it the splash stays on
                // the dialog.
                consent.findViewById(R.id.btn_ok).performClick();
            }
            // 40 steps of 500 ms give the app 20 s of looper time; the 50 ms sleep gives other
            // threads, such as the server's, real time to answer.
            for (int step = 0; step < 40; step++) {
                TestEnv.idleFor(500);
                Thread.sleep(50);
                // Only activities started by the current one are followed; the intent is passed on
                // so its extras reach the new screen.
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next != null) {
                    // The class is loaded from the intent's component name, which must name an
                    // Activity or asSubclass throws.
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current = Robolectric.buildActivity(type, next).setup().get();
                    TestEnv.idle();
                    capture(current);
                } else if (step % 10 == 9) {
                    capture(current);
                }
            }
        } finally {
            server.stop();
        }
    }

    private void capture(Activity activity) throws Exception {
        // For example the third capture, of SplashActivity, gets the name "03-SplashActivity".
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        write(name, activity.getWindow().getDecorView());
        // The latest dialog may come from an earlier screen, so it is saved only while still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            write(name + "-dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void write(String name, View root) throws Exception {
        // A view not yet laid out has zero size and can't back a bitmap, so only its text file is
        // written.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // One text per line; an existing file of that name is overwritten.
        Files.write(new File(OUT, name + ".txt").toPath(), texts, StandardCharsets.UTF_8);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so the file lists only words on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
