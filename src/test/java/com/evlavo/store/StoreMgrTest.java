/*
 * Checks that values written through MmkvMgr and StoreMgr are still there after MMKV is
 * initialized again, and that each manager reads what the other wrote.
 */
package com.evlavo.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.evlavo.adBase.mmkv.MmkvConfig;
import com.evlavo.adBase.mmkv.MmkvMgr;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application keeps the app's own start-up from running, so only this test initializes
 * MMKV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreMgrTest {

    @Test
    public void valuesAreKeptAcrossStarts() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        assertFalse(MmkvMgr.get().getBooleanValue(MmkvConfig.SHOW_POLICY_AGREED));
        // A string that was never set reads as "", not null.
        assertEquals("", StoreMgr.get().getStrValue(StoreConfig.USER_ID));

        MmkvMgr.get().setBooleanValue(MmkvConfig.SHOW_POLICY_AGREED, true);
        MmkvMgr.get().setStrValue(MmkvConfig.VERSION_NAME, "4.7.1");
        StoreMgr.get().setLongValue(StoreConfig.AD_TYPE, 2);
        StoreMgr.get().setIntValue(StoreConfig.USER_LOGIN_STATUS, 1);

        // a new start initializes MMKV again and reads what the last one kept
        MMKV.initialize(app);
        assertTrue(MmkvMgr.get().getBooleanValue(MmkvConfig.SHOW_POLICY_AGREED));
        assertTrue(StoreMgr.get().getBooleanValue(StoreConfig.SHOW_POLICY_AGREED));
        assertEquals("4.7.1", StoreMgr.get().getStrValue(StoreConfig.VERSION_NAME));
        assertEquals(2, MmkvMgr.get().getLongValue(StoreConfig.AD_TYPE));
        assertEquals(1, StoreMgr.get().getIntValue(StoreConfig.USER_LOGIN_STATUS));
        // A key never written gives back the default passed in.
        assertEquals(-1, StoreMgr.get().getIntValue("missing", -1));
    }
}
