/*
 * Loads the game's identity settings once, when the singleton is created, into public fields that
 * other classes read directly. Each value except the company id comes first from a PrefStore entry
 * with a FY_CONFIG_GAME_ prefix. When that entry is empty, it falls back to application meta-data
 * with a FY_GAME_ prefix. The app key is stored encrypted in both places and goes through
 * CipherUtils.decrypt. Calling init again reloads every field.
 */
package com.brivania.core.config;

import android.app.Application;

import com.brivania.core.base.AppContext;
import com.brivania.core.util.CipherUtils;
import com.brivania.core.util.MetaDataReader;
import com.brivania.core.util.PrefStore;
import com.brivania.core.util.StringUtils;

public class GameConfig {
    private static GameConfig instance;
    public String companyId = "";
    public String appId = "";
    public String appKey = "";
    public String orientation = "";
    public String debug = "";
    public String channelId = "";
    public String extraJson = "";
    private PrefStore prefs;
    private String cachedOrientation;
    private String cachedAppId;
    private String cachedDebug;
    private String cachedAppKey;
    private String cachedChannelId;
    private String cachedExtraJson;

    private GameConfig() {
        // prefs must exist before init runs, because each load method reads its stored override
        // from it first.
        this.prefs = new PrefStore();
        init();
    }

    public static GameConfig getInstance() {
        if (instance == null) {
            instance = new GameConfig();
        }
        return instance;
    }

    /**
     * Delegates to readMetaData, so the debug flag gets the same null-to-empty handling as the
     * other plain meta-data values.
     */
    private String readMetaValue(Application application, String key) {

        return readMetaData(application, key);
    }

    /**
     * A null decrypt result and any exception thrown while decrypting both yield an empty string,
     * so callers never receive null.
     */
    private String readDecryptedMeta(Application application, String key) {
        String rawValue = MetaDataReader.getString(application, key);
        try {
            String decodedValue = CipherUtils.decrypt("", rawValue);
            return decodedValue != null ? decodedValue : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private String readMetaData(Application application, String key) {
        String rawValue = MetaDataReader.getString(application, key);
        return rawValue == null ? "" : rawValue;
    }


    /**
     * Uses its own PrefStore instance. It returns any non-empty stored flag as it is, otherwise
     * "0". StartupSession.setDebugDevice writes this flag.
     */
    public String getDebugDevice() {
        String flagValue = new PrefStore().getString("IS_DEBUG_DEVICE");
        if (!StringUtils.isEmpty(flagValue)) {
            return flagValue;
        }
        return "0";
    }

    public String loadAppId(Application application) {
        cachedAppId = prefs.getString("FY_CONFIG_GAME_APPID");
        // A non-empty stored value takes precedence over the packaged meta-data value.
        if (!StringUtils.isEmpty(cachedAppId)) {
            return cachedAppId;
        }
        return readMetaData(application, "FY_GAME_APPID");
    }

    public String loadAppKey(Application application) {
        cachedAppKey = prefs.getString("FY_CONFIG_GAME_APPKEY");
        if (!StringUtils.isEmpty(cachedAppKey)) {
            try {
                // A stored key that fails to decrypt returns "" and does not fall back to the
                // meta-data key.
                String decoded = CipherUtils.decrypt("", cachedAppKey);
                return decoded != null ? decoded : "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return readDecryptedMeta(application, "FY_GAME_APPKEY");
    }

    public String loadChannelId(Application application) {
        cachedChannelId = prefs.getString("FY_CONFIG_GAME_CHANNELID");
        if (!StringUtils.isEmpty(cachedChannelId)) {
            return cachedChannelId;
        }
        return readMetaData(application, "FY_GAME_CHANNELID");
    }

    public void init() {
        Application application = AppContext.getInstance().getApplication();
        // The company id is the only setting read from meta-data alone, with no stored override.
        companyId = readMetaData(application, "FY_GAME_COMPANYID");
        appId = loadAppId(application);
        appKey = loadAppKey(application);
        orientation = loadOrientation(application);
        debug = loadDebug(application);
        channelId = loadChannelId(application);
        extraJson = loadExtraJson(application);
    }

    public String loadDebug(Application application) {
        cachedDebug = prefs.getString("FY_CONFIG_GAME_DEBUG");
        if (!StringUtils.isEmpty(cachedDebug)) {
            return cachedDebug;
        }
        return readMetaValue(application, "FY_GAME_DEBUG");
    }

    public String loadExtraJson(Application application) {
        cachedExtraJson = prefs.getString("FY_CONFIG_GAME_EXTRA_JSON");
        if (!StringUtils.isEmpty(cachedExtraJson)) {
            return cachedExtraJson;
        }
        return readMetaData(application, "FY_GAME_EXTRA_JSON");
    }

    public String loadOrientation(Application application) {
        cachedOrientation = prefs.getString("FY_CONFIG_GAME_ORIENTATION");
        if (!StringUtils.isEmpty(cachedOrientation)) {
            return cachedOrientation;
        }
        return readMetaData(application, "FY_GAME_ORIENTATION");
    }
}
