/*
 * Hosts a uni mini program. On the first onResume it waits up to about five seconds for the SDK to
 * initialize, opens the mini program AppConfig.UNI_ID with MySplashView as its splash, and
 * registers an event callback on the SDK. Events from that app id close the host, optionally after
 * a quit ad dialog, start interstitial, full-screen or reward video ad activities that carry the
 * JS callback, or clear user data. Two seconds after opening, channel, version name, app name and
 * version code are sent to the mini program; onDestroy removes the callback.
 */
package com.evlavo.project.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.dialog.QuitAdvertDialog;
import com.evlavo.project.BuildConfig;
import com.evlavo.project.R;
import com.evlavo.project.adui.AdFullScreenAdActivity;
import com.evlavo.project.adui.AdInterstitialActivity;
import com.evlavo.project.adui.AdRewardVideoActivity;
import com.evlavo.project.app.UNIUniApplication;
import com.evlavo.project.constants.AppConfig;
import com.evlavo.utils.PackageUtil;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class UniActivity extends AppCompatActivity {

    private Disposable disposable;
    /**
     * Set only by initDCUniMPSdk; the event handlers and the delayed sends use it, and both run
     * only after openUniMP succeeded.
     */
    IUniMP uniMP;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * building the activity.
     */
    private Handler mHandler = new Handler();
    /**
     * Becomes true once the mini program has been opened, so later resumes do not poll or open
     * it again.
     */
    boolean flag = false;
    /**
     * Set when the quit ad dialog is shown.
     */
    private boolean isEvent_quit = false;
    /**
     * Opened mini programs keyed by their app id.
     */
    HashMap<String, IUniMP> mUniMPCaches = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (flag) {
            return;
        }
        // Polls up to 5 times, one second apart, on the main thread, so onResume can block for
        // about 5 s. The mini program is opened even if initialization never succeeds, and only
        // on this first resume.
        int count = 5;
        do {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            count--;
            // The do-while sleeps at least once: if the SDK is already up, one 1 s sleep leaves
            // count 4 and flag true; if it never comes up, five sleeps end with count 0.
            flag = DCUniMPSDK.getInstance().isInitialize();
            Log.d("UniActivity", "while isInitialize = " + flag);
        } while (!flag && count > 0);
        Log.d("UniActivity", "run isInitialize = " + flag);
        // Forced true whatever the poll found, so the early return above blocks any reopen.
        flag = true;
        initDCUniMPSdk();

    }


    /**
     * Opens the mini program and registers its event handler; any exception here finishes the
     * activity, and only a successful open schedules the delayed sends.
     */
    private void initDCUniMPSdk() {
        Log.d("UniActivity", "run here2");
        try {
            uniMP = DCUniMPSDK.getInstance().openUniMP(UniActivity.this, AppConfig.UNI_ID, MySplashView.class);
            mUniMPCaches.put(uniMP.getAppid(),uniMP);
            DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {

                /**
                 * 接收小程序的事件通知
                 *一般情况，需要通过判断 eventName 不同名称，去执行不同的操作。
                 * @param appid 通知事件来自哪个小程序，根据 appid 来区分
                 * @param eventName 事件名称
                 * @param data 通知事件携带数据
                 */
                @Override
                public void onUniMPEventReceive(String appid, String eventName, Object data, DCUniMPJSCallback callback) {
                    Log.d("UniActivity", "OnUniMPEventCallBack uniid:" + appid + ",object: " + data);
                    Log.d("UniActivity", "event:" + eventName );
                    // Only events from the configured mini program are handled.
                    if (!appid.equalsIgnoreCase(AppConfig.UNI_ID)) {
                        return;
                    }
                    if (eventName.equalsIgnoreCase("ad_quit_event")) {
                        // When a stored quit interstitial exists, closing waits for that dialog's
                        // onClose; otherwise the mini program closes and the activity finishes at
                        // once.
                        if(DbHelper.searchFirstAdvertByType(ServerConifg.AD_TYPE_NEW_INTERSITITAL, "quit") != null){
                            isEvent_quit = true;
                            QuitAdvertDialog dialog = new QuitAdvertDialog(UniActivity.this, new QuitAdvertDialog.OnDialogClose() {
                                @Override
                                public void onClose() {
                                    uniMP.closeUniMP();
                                    finish();
                                }
                            });
                            dialog.show();
                        }else{
                            uniMP.closeUniMP();
                            finish();
                        }
                    }
                    else if(eventName.equalsIgnoreCase("ad_showAdMainInterc_event")){//开屏封堵图
                        // The JS callback is packed as a Parcelable under dcUniMPJSCallback inside
                        // a Bundle stored under the same key, so the ad activity can answer the
                        // mini program; both interstitial events open the same activity.
                        Intent intent = new Intent(UniActivity.this, AdInterstitialActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("dcUniMPJSCallback", callback);
                        intent.putExtra("dcUniMPJSCallback",bundle);
                        startActivity(intent);
                    }
                    else if(eventName.equalsIgnoreCase("ad_showAdInterc_event")){//插屏图
                        Intent intent = new Intent(UniActivity.this, AdInterstitialActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("dcUniMPJSCallback", callback);
                        intent.putExtra("dcUniMPJSCallback",bundle);
                        startActivity(intent);
                    }
                    else if(eventName.equalsIgnoreCase("ad_showFullAdVideo_event")){//封堵视频
                        // Same packing, sent to the full-screen ad activity; the reward video
                        // branch below does likewise.
                        Intent intent = new Intent(UniActivity.this, AdFullScreenAdActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("dcUniMPJSCallback", callback);
                        intent.putExtra("dcUniMPJSCallback",bundle);
                        startActivity(intent);
                    }
                    else if(eventName.equalsIgnoreCase("ad_showRewardedVideo_event")){//激励视频
                        Intent intent = new Intent(UniActivity.this, AdRewardVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("dcUniMPJSCallback", callback);
                        intent.putExtra("dcUniMPJSCallback",bundle);
                        startActivity(intent);
                    }
                    else if(eventName.equalsIgnoreCase("ad_showBanner_event")){//banner
                        // Banner events are accepted and ignored.
                        return;
                    }else if(eventName.equalsIgnoreCase("clear_user_data_event")){
                        // clearApplicationUserData wipes this app's data and, per the platform,
                        // kills the app; its boolean only reports whether the request was made.
                        ActivityManager activityManager = (ActivityManager) UNIUniApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
                        boolean result = activityManager.clearApplicationUserData();
                        Log.i("TAG", "Couldnt clear application user data res:"+result);
                    }
                }
            });
        } catch (Exception e) {
            // If opening failed, there is nothing to show: this screen closes without the sends below.
            e.printStackTrace();
            Log.d("UniActivity", "skip() called :" + e.getMessage());
            finish();
            return;
        }
        // Sent 2000 ms later on mHandler; a failure of any send is logged and skips the remaining
        // sends.
        mHandler.postDelayed(() -> {
            try {
                Log.d("channel: ", PackageUtil.getInstance().getChannel());
                uniMP.sendUniMPEvent("sendChannel",PackageUtil.getInstance().getChannel());
                uniMP.sendUniMPEvent("sendVersion",PackageUtil.getInstance().getVersionName());
                uniMP.sendUniMPEvent("sendAppName",getApplicationContext().getResources().getString(R.string.app_name));
                uniMP.sendUniMPEvent("sendVersionCode",PackageUtil.getInstance().getVersionCode());
            } catch (Exception e) {
                Log.e("sendAppName------------",e.getMessage());
                e.printStackTrace();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the SDK-wide callback so later events no longer reach this destroyed
        // activity.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(null);
    }

    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 999 finishes this activity, whatever the result code.
        if (requestCode == 999) {
            finish();
        }
    }

}
