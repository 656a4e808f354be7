/*
 * Checks that the GameConfig singleton first holds values from the application's meta-data. After
 * strings are stored under FY_CONFIG_GAME_* preference keys, a repeated init() makes the stored
 * values replace the meta-data ones, while fields with no stored key, such as companyId, keep
 * their meta-data value.
 */
package com.brivania.core.config;

import static org.junit.Assert.assertEquals;

import com.brivania.core.CoreTestApp;
import com.brivania.core.util.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class GameConfigTest {

    @Test
    public void valuesComeFromMetaDataAndStoredPreferenceWins() {
        GameConfig config = GameConfig.getInstance();
        assertEquals("1001", config.companyId);
        assertEquals("20001", config.appId);
        assertEquals("carrot3appkey", config.appKey);
        assertEquals("xiaomi", config.channelId);
        assertEquals("1", config.orientation);
        assertEquals("0", config.debug);
        assertEquals("{}", config.extraJson);

        // PrefStore writes the same storage that GameConfig.init() reads, so these puts only show
        // up in config after init() runs again below.
        PrefStore prefs = new PrefStore();
        prefs.putString("FY_CONFIG_GAME_APPID", "777");
        prefs.putString("FY_CONFIG_GAME_APPKEY", "storedKey");
        prefs.putString("FY_CONFIG_GAME_CHANNELID", "store");
        prefs.putString("FY_CONFIG_GAME_DEBUG", "1");
        config.init();
        assertEquals("777", config.appId);
        assertEquals("storedKey", config.appKey);
        assertEquals("store", config.channelId);
        assertEquals("1", config.debug);
        // No FY_CONFIG_GAME_ key was stored for the company id, so it must still come from
        // meta-data after the second init().
        assertEquals("1001", config.companyId);
    }
}
