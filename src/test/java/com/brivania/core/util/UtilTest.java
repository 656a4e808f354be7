/*
 * Checks the small helpers in the util package: SignUtil signing, JsonUtil round trips,
 * NetworkUtil type codes, ToastUtil repeat suppression and LogUtil debug gating. The debug test
 * sets the GameConfig.debug field and the stored IS_DEBUG_DEVICE flag in turn.
 */
package com.brivania.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.widget.TextView;

import com.brivania.core.CoreTestApp;
import com.brivania.core.config.GameConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class UtilTest {

    @Test
    public void signIgnoresKeyOrderAndEmptyMapGivesEmpty() {
        Map<String, String> ab = new LinkedHashMap<>();
        ab.put("a", "1");
        // A null value and an empty string sign the same, and key order does not matter: both maps
        // come out as the text "a=1&b=".
        ab.put("b", null);
        Map<String, String> ba = new LinkedHashMap<>();
        ba.put("b", "");
        ba.put("a", "1");
        assertEquals(SignUtil.sign(ab, "k"), SignUtil.sign(ba, "k"));
        // The sign is DigestUtil over the sorted pairs, then "&" and the key appended, then
        // Md5Util over the whole; for ab that is md5(digest("a=1&b=") + "&k").
        assertEquals(Md5Util.md5(DigestUtil.digest("a=1&b=") + "&k"), SignUtil.sign(ab, "k"));
        // Pins DigestUtil's hex output for "abc" to a fixed value.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", DigestUtil.digest("abc"));
        // An empty map gives an empty sign, not a hash of the key alone.
        assertEquals("", SignUtil.sign(new HashMap<String, String>(), "k"));
    }

    @Test
    public void jsonMapAndListRoundTrip() {
        Map<String, Object> inner = new HashMap<>();
        inner.put("n", 3);
        Map<String, Object> map = new HashMap<>();
        map.put("s", "text");
        map.put("list", new ArrayList<Object>(Arrays.asList("x", 1, true)));
        map.put("map", inner);
        // Nested maps and lists holding a string, an int and a boolean compare equal after
        // mapToJson and parseJsonMap, so 3 and 1 must come back as Integer.
        assertEquals(map, JsonUtil.parseJsonMap(JsonUtil.mapToJson(map)));
        List<Object> list = new ArrayList<Object>(Arrays.asList("y", inner));
        assertEquals(list, JsonUtil.parseJsonArray(JsonUtil.listToJson(list)));
    }

    @Test
    public void networkTypeFollowsPermissionAndTransport() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // Without ACCESS_NETWORK_STATE the type is "0", whatever the network.
        assertEquals("0", NetworkUtil.getNetworkType(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        String[] expected = {"1", "2"};
        int[] transports = {NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR};
        // A Wi-Fi transport maps to "1" and a cellular transport to "2"; each is set on the active
        // network's capabilities.
        for (int i = 0; i < 2; i++) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(transports[i]);
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
            assertEquals(expected[i], NetworkUtil.getNetworkType(app));
        }
    }

    @Test
    public void toastShowsMessageOnceWithinTwoSeconds() {
        Robolectric.buildActivity(Activity.class).setup();
        ToastUtil.showToast("network error");
        TextView text = ShadowToast.getLatestToast().getView()
                .findViewById(ResourceUtil.getIdResource("fyBaseShowErrorMsg"));
        assertEquals("network error", text.getText().toString());
        ToastUtil.showToast("again");
        // A second call made right after the first is dropped, so only one toast was shown.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void debugLinesOnlyWithDebugFlag() {
        int[] counts = new int[3];
        // Each row gives the GameConfig.debug value and the stored IS_DEBUG_DEVICE value; either
        // one set to "1" enables the line, so the counts should be 0, 1, 1.
        String[][] flags = {{"0", "0"}, {"1", "0"}, {"0", "1"}};
        for (int i = 0; i < 3; i++) {
            GameConfig.getInstance().debug = flags[i][0];
            new PrefStore().putString("IS_DEBUG_DEVICE", flags[i][1]);
            ShadowLog.clear();
            LogUtil.logDebug("marker");
            // Counts only debug-level lines under the "#fy" tag that carry the marker.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("#fy")) {
                if (item.type == Log.DEBUG && item.msg.contains("marker")) counts[i]++;
            }
        }
        assertTrue(Arrays.toString(counts), Arrays.equals(new int[]{0, 1, 1}, counts));
    }
}
