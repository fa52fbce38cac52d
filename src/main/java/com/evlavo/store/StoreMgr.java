/*
 * Wraps the default MMKV instance in a lazily built singleton that offers typed get and set by
 * key. Getters without a default return false, the empty string or 0 for a key that was never
 * written.
 */
package com.evlavo.store;

import com.tencent.mmkv.MMKV;

public class StoreMgr {
    private MMKV mmkv;

    private StoreMgr() {
        // MMKV must already be initialized when get() is first called, because defaultMMKV depends
        // on it.
        mmkv = MMKV.defaultMMKV();
    }

    /**
     * The holder class loads on the first get() call, so the instance is created once and lazily,
     * under the JVM's class-initialization guarantees.
     */
    private static class Holder {
        private static StoreMgr instance = new StoreMgr();
    }

    public static StoreMgr get() {
        return Holder.instance;
    }

    public void setBooleanValue(String key, boolean value) {
        mmkv.encode(key, value);
    }

    public boolean getBooleanValue(String key) {
        return mmkv.decodeBool(key, false);
    }
    public boolean getBooleanValue(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }
    public void setStrValue(String key, String value) {
        mmkv.encode(key, value);
    }

    public String getStrValue(String key) {
        return mmkv.decodeString(key, "");
    }

    public String getStrValue(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        mmkv.encode(key, value);
    }

    public int getIntValue(String key) {
        return mmkv.decodeInt(key, 0);
    }

    public int getIntValue(String key, int defalutInt) {
        return mmkv.decodeInt(key, defalutInt);
    }

    public void setLongValue(String key, long value) {
        mmkv.encode(key, value);
    }

    public long getLongValue(String key) {
        // A missing key gives 0, which PermissionTimer treats as a timestamp far in the past.
        return mmkv.decodeLong(key, 0);
    }
}
