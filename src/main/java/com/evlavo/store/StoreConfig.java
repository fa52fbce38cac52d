/*
 * Holds the key names under which StoreMgr saves values, plus one int constant. The strings
 * themselves are the persisted names, so renaming one leaves values saved under the old name
 * unread. PermissionTimer reads and writes the two permission timestamp keys.
 */
package com.evlavo.store;

public class StoreConfig {
    public static final String CSJ_PERMISSION_TIME_STAMP = "last_csj_adv_permission_time";
    public static final String GDT_PERMISSION_TIME_STAMP = "last_gdt_adv_permission_time";
    public static final String APP_LUANCH_TIME = "app_luanch_time";
    public static final String USER_LOGIN_STATUS = "user_login_status";
    public static final String USER_ID = "user_login_id";
    public static final String USER_TOKEN = "user_login_token";
    public static final String USER_IS_VIP = "user_is_vip";
    public static final String USER_LOGIN_INFO = "user_login_info";
    public static final String VERSION_NAME = "version_name";
    public static final String SHOW_POLICY = "show_policy";
    public static final String SHARE_INFO = "share_info";
    public static final String SHOW_POLICY_AGREED = "show_policy_agree";
    public static final String AD_TYPE = "ad_type";
    /**
     * Int value -1, kept alongside the AD_TYPE key.
     */
    public static final int AD_TYPE_NONE = -1;
    public static final String AD_INIT_CSJ = "ad_init_csj";
    public static final String AD_INIT_GDT = "ad_init_gdt";
    public static final String AD_INIT_KS = "ad_init_ks";
}
