/*
 * Stand-in for the uni-app host (DCloud's uni-app SDK), which cannot be had here: just the members
 * the app calls. It opens a plain screen for a mini program, and a caller can make the mini
 * program send the app any event (fireUniMPEvent).
 */
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.dcloud.feature.sdk.Interface.IDCUNIMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private boolean initialized;
    private IOnUniMPEventCallBack eventCallBack;
    final Map<String, UniMP> running = new HashMap<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUNIMPPreInitCallback callback) {
        initialized = true;
        callback.onInitFinished(true);
    }

    public boolean isInitialize() {
        return initialized;
    }

    public IUniMP openUniMP(Context context, String appid) throws Exception {
        if (!initialized) {
            throw new Exception("uni-app SDK is not initialized");
        }
        UniMP uniMP = new UniMP(appid);
        running.put(appid, uniMP);
        Intent intent = new Intent(context, DCUniMPActivity.class).putExtra(DCUniMPActivity.EXTRA_APPID, appid);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return uniMP;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    /**
     * Makes the mini program send the app an event, as its JavaScript would; the returned callback
     * shows what the app invokes in reply.
     */
    public DCUniMPJSCallback fireUniMPEvent(String appid, String eventName, Object data) {
        DCUniMPJSCallback callback = new DCUniMPJSCallback();
        if (eventCallBack != null) {
            eventCallBack.onUniMPEventReceive(appid, eventName, data, callback);
        }
        return callback;
    }

    /** The events the app has sent to this mini program, as "event: data". */
    public List<String> getReceivedEvents(String appid) {
        UniMP uniMP = running.get(appid);
        return uniMP == null ? new ArrayList<>() : uniMP.received;
    }

    static class UniMP implements IUniMP {
        private final String appid;
        final List<String> received = new ArrayList<>();
        DCUniMPActivity screen;

        UniMP(String appid) {
            this.appid = appid;
        }

        @Override
        public String getAppid() {
            return appid;
        }

        @Override
        public boolean closeUniMP() {
            if (screen != null) {
                screen.finish();
            }
            return true;
        }

        @Override
        public boolean sendUniMPEvent(String event, Object data) {
            received.add(event + ": " + data);
            if (screen != null) {
                screen.showReceived(received);
            }
            return true;
        }
    }
}
