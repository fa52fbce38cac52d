/*
 * Stand-in for the uni-app host (DCloud's uni-app SDK), which cannot be had here: just the members
 * the app calls. It opens a plain screen for a mini program, and a caller can make the mini
 * program send the app any event (fireUniMPEvent).
 */
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.dcloud.feature.sdk.Interface.IDCUNIMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private static final String PLUGINS_FILE = "dcloud_uniplugins.json";

    private boolean initialized;
    private Context appContext;
    private final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private IOnUniMPEventCallBack eventCallBack;
    final Map<String, UniMP> running = new HashMap<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUNIMPPreInitCallback callback) {
        appContext = context.getApplicationContext();
        modules.clear();
        // native modules are declared as the uni-app host reads them: assets/dcloud_uniplugins.json
        try (InputStream in = appContext.getAssets().open(PLUGINS_FILE)) {
            JSONArray nativePlugins = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("nativePlugins");
            for (int i = 0; i < nativePlugins.length(); i++) {
                JSONArray plugins = nativePlugins.getJSONObject(i).getJSONArray("plugins");
                for (int j = 0; j < plugins.length(); j++) {
                    JSONObject plugin = plugins.getJSONObject(j);
                    if ("module".equals(plugin.optString("type"))) {
                        modules.put(plugin.getString("name"), Class.forName(plugin.getString("class")).asSubclass(WXModule.class));
                    }
                }
            }
        } catch (Exception e) {
            Log.w("DCUniMPSDK", "no native plugins: " + e);
        }
        initialized = true;
        callback.onInitFinished(true);
    }

    /**
     * Calls a @JSMethod of a registered native module, as the mini program's JavaScript would;
     * false when there is no such module or method.
     */
    public boolean callModuleMethod(String moduleName, String methodName, Object... args) throws Exception {
        Class<? extends WXModule> type = modules.get(moduleName);
        if (type == null) {
            return false;
        }
        for (Method method : type.getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)
                    && method.getParameterTypes().length == args.length) {
                WXModule module = type.getDeclaredConstructor().newInstance();
                module.mWXSDKInstance = new WXSDKInstance(appContext);
                method.invoke(module, args);
                return true;
            }
        }
        return false;
    }

    public boolean isInitialize() {
        return initialized;
    }

    public IUniMP openUniMP(Context context, String appid) throws Exception {
        return openUniMP(context, appid, null);
    }

    /** splashClass: the view shown while the mini program loads, removed once it has loaded. */
    public IUniMP openUniMP(Context context, String appid, Class<? extends IDCUniMPAppSplashView> splashClass) throws Exception {
        if (!initialized) {
            throw new Exception("uni-app SDK is not initialized");
        }
        UniMP uniMP = new UniMP(appid);
        uniMP.splashView = splashClass == null ? null : splashClass.getDeclaredConstructor().newInstance();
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
        IDCUniMPAppSplashView splashView;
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
