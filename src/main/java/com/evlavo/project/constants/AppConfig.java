/*
 * Holds the uni app id and the agreement links; the privacy link gets the channel filled in when
 * the class loads.
 */
package com.evlavo.project.constants;

import com.evlavo.AdConfigInit;

public class AppConfig {
    //uni应用appid
    public static String UNI_ID = "__UNI__PLACEHOLDER";

    //用户协议与隐私政策链接
    public static String PRIVACY_POLICY = "https://www.app-host.example/prod/ad-platform/app-agreement/com-sample-idiom_privacy_%s.html";
    public static String USER_AGREEMENT = "https://www.app-host.example/prod/ad-platform/app-agreement/com-sample-idiom_user.html";

    static {
        // Reads AdConfigInit.mChannel once, on first use of AppConfig, so the channel must be set
        // before then.
        PRIVACY_POLICY = String.format(PRIVACY_POLICY, AdConfigInit.mChannel);
    }
}
