/*
 * Keeps strings in one private SharedPreferences file and builds encrypted strings, JSON lists and
 * JSON maps on top of the plain get and put. The encrypted variants pass values through
 * CipherUtils with the given key, and the list and map variants serialise through JsonUtil before
 * storing. Writes use apply, so they reach disk asynchronously while reads see the new value at
 * once.
 */
package com.brivania.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivania.core.base.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SDK本地存储
 */
public class PrefStore {

    private static final String PREF_NAME = "FYCoreStorage";

    /**
     * Looked up on every call through AppContext, so the application must be registered there
     * before any method here runs.
     */
    private SharedPreferences getPreferences() {
        return AppContext.getInstance().getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * A missing entry reads as null, because decrypt passes null text through; an empty cipher key
     * returns the stored text as it is.
     */
    public String getString(String key, String cipherKey) {
        return CipherUtils.decrypt(cipherKey, getString(key));
    }

    public void putString(String key, String value, String cipherKey) {
        putString(key, CipherUtils.encrypt(cipherKey, value));
    }

    public List<String> getStringList(String key) {
        List list = JsonUtil.parseJsonArray(getString(key));
        // Never null, so callers can add to the result directly.
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Read-modify-write without locking; add keeps duplicates, and removeFromList drops only the
     * first equal entry.
     */
    public void addToList(String key, String value) {
        List list = getStringList(key);
        list.add(value);
        putString(key, JsonUtil.listToJson(list));
    }

    public void removeFromList(String key, String value) {
        List list = getStringList(key);
        list.remove(value);
        putString(key, JsonUtil.listToJson(list));
    }

    public Map getMap(String key) {
        return JsonUtil.parseJsonMap(getString(key));
    }

    public void putMap(String key, Map map) {
        putString(key, JsonUtil.mapToJson(map));
    }

    public Map getEncryptedMap(String key, String cipherKey) {
        return JsonUtil.parseJsonMap(getString(key, cipherKey));
    }

    public void putEncryptedMap(String key, Map map, String cipherKey) {
        putString(key, JsonUtil.mapToJson(map), cipherKey);
    }
}
