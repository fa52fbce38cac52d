/*
 * Streams a URL over HttpURLConnection into a file in the activity's external Downloads folder on
 * a new thread. The setters form a builder. setUrl must come before startDownloadByApp, which
 * calls mUrl.hashCode() directly. Progress goes to the main thread through mHandler only when the
 * whole percentage changes. Each such update moves the bar and, if enabled, one notification keyed
 * by the URL's hash. A final post hides the bar, ends the notification and shows the result toast.
 */
package com.evlavo.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.evlavo.R;
import com.evlavo.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file from a web page into the app's own download folder, showing the progress on a
 * bar and, when asked, in a notification.
 */
public class DownloadHelper {
    private static final String CHANNEL_ID = "download";

    private final FragmentActivity mActivity;
    /**
     * Bound to the main looper so posts from the worker thread may touch the ProgressBar and show
     * toasts.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mUrl;
    private String mMimeType;
    private String mContentDisposition;
    /**
     * Defaults to false, so no notification appears unless setShowNotification(true) is called.
     */
    private boolean mShowNotification;

    public DownloadHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    public DownloadHelper setUrl(String url) {
        mUrl = url;
        return this;
    }

    public DownloadHelper setMimeType(String mimeType) {
        mMimeType = mimeType;
        return this;
    }

    public DownloadHelper setContentDisposition(String contentDisposition) {
        mContentDisposition = contentDisposition;
        return this;
    }

    public DownloadHelper setShowNotification(boolean showNotification) {
        mShowNotification = showNotification;
        return this;
    }

    /**
     * Starts the download on a worker thread; the bar shows from 0 to 100 and hides at the end.
     */
    public void startDownloadByApp(ProgressBar progressBar) {
        // The name is derived from the URL, Content-Disposition and MIME type; an existing file
        // with that name is truncated by the FileOutputStream below.
        String fileName = URLUtil.guessFileName(mUrl, mContentDisposition, mMimeType);
        File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // Two downloads of the same URL share one notification id, so the later one overwrites the
        // earlier one's notification.
        int notificationId = mUrl.hashCode();
        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Built once here and reused by every post, so each update modifies the same notification
        // instead of creating new ones.
        NotificationCompat.Builder notification = mShowNotification ? notification(manager, fileName) : null;
        // The bar is reset and shown before the thread starts, so it appears even when the
        // connection fails at once.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            boolean ok = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
                // -1 when the server sends no length; the progress code treats any total of 0 or
                // less as unknown.
                long total = connection.getContentLengthLong();
                // Creates the Downloads folder if needed before the output stream opens the file.
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Worked example: total 50,000 and done 12,500 gives 12,500*100/50,000 =
                        // 25; done*100 is a long, so large files don't overflow int. An unknown
                        // length keeps progress at 0.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posting only on a new percentage limits the main-thread posts to at most
                        // 101 per download, not one per 8 KB buffer.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            mHandler.post(() -> {
                                progressBar.setProgress(progress);
                                if (notification != null) {
                                    // The last argument turns the notification's bar indeterminate
                                    // when the length is unknown.
                                    manager.notify(notificationId, notification.setProgress(100, progress, total <= 0).build());
                                }
                            });
                        }
                    }
                }
                // Reached only if connecting, reading and writing all finished without an
                // exception.
                ok = true;
            } catch (Exception e) {
                // The error is only logged here; the user learns of the failure from the final
                // post.
                ToastUtil.showLog("download,error:" + e.getMessage());
            }
            // ok is reassigned inside the try, so its value is copied into an effectively final
            // local that the lambda can capture.
            boolean success = ok;
            mHandler.post(() -> {
                progressBar.setVisibility(View.GONE);
                if (notification != null) {
                    // setProgress(0, 0, false) removes the bar from the notification, and
                    // setOngoing(false) makes it dismissible again.
                    manager.notify(notificationId, notification.setProgress(0, 0, false)
                            .setContentText(success ? "下载完成" : "下载失败").setOngoing(false).build());
                }
                ToastUtil.s(mActivity.getApplicationContext(), success ? "下载完成：" + file.getName() : "下载失败");
            });
        }).start();
    }

    private NotificationCompat.Builder notification(NotificationManager manager, String fileName) {
        // Notification channels exist only from API 26; on older versions the builder's channel id
        // has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // setOngoing(true) keeps the notification from being swiped away while the download runs.
        return new NotificationCompat.Builder(mActivity, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ad_ic_launcher)
                .setContentTitle(fileName)
                .setContentText("下载中")
                .setOngoing(true);
    }
}
