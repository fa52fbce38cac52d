/*
 * Lazily created singleton wrapping the default MMKV instance, with typed set/get pairs for
 * boolean, String, int and long keys. Each getter returns a fixed default when the key is missing:
 * false, an empty string or zero.
 */
package com.evlavo.adBase.mmkv;

import com.tencent.mmkv.MMKV;

//数值保存全部用mmkv
public class MmkvMgr {
    private MMKV mmkv;
    private MmkvMgr(){
        // MMKV must already be initialized when get() first runs, because this constructor calls
        // defaultMMKV().
        mmkv= MMKV.defaultMMKV();
    }

    public static MmkvMgr get() {
        return Holder.instance;
    }

    /**
     * Loaded only when get() first reads Holder.instance, so the manager is built once and lazily.
     */
    private static class Holder {
        private static MmkvMgr instance = new MmkvMgr();
    }

    //set function
    public void setBooleanValue(String key,boolean value){
        mmkv.encode(key, value);
    }

    public boolean getBooleanValue(String key){
        return mmkv.decodeBool(key, false);
    }


    public void setStrValue(String key,String value){
        mmkv.encode(key, value);
    }

    //get function
    public String getStrValue(String key){
        return mmkv.decodeString(key, "");
    }


    public void setIntValue(String key,int value){
        mmkv.encode(key, value);
    }

    public int getIntValue( String key){
        return mmkv.decodeInt(key,0);
    }

    public void setLongValue(String key,long value){
        mmkv.encode(key, value);
    }

    public long getLongValue(String key){
        return mmkv.decodeLong(key,0);
    }

}
