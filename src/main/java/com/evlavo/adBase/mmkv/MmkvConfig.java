/*
 * Constant key strings for policy display, policy agreement and a version name.
 */
package com.evlavo.adBase.mmkv;

public class MmkvConfig {

    public static final String SHOW_POLICY="show_policy";
    public static final String SHOW_POLICY_AGREED="show_policy_agree";

    public static final String VERSION_NAME="version_name";

}
