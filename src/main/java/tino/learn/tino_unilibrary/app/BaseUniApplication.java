package tino.learn.tino_unilibrary.app;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

/**
 * Base application of the uni-app host app. Umeng is only pre-initialized at start; the splash
 * screen initializes it once the user has agreed to the privacy policy.
 */
public class BaseUniApplication extends Application {

    public void preInitUmengSdk() {
        UMConfigure.preInit(this, null, null);
    }
}
