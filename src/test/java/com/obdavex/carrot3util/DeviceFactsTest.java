/*
 * Tests DeviceOrChannelHelper's static helpers on the activity act from GameLayerRun: each test
 * changes Robolectric shadow state or the PackageInfo returned by info, then calls the helpers.
 * The helpers see changes made to that PackageInfo after it is fetched, so a test can alter its
 * signatures, versionName or meta-data in place. Covered are telephony and carrier names,
 * signature text, channel meta-data, connectivity and permission, width-based string cuts and
 * product descriptions.
 */
package com.obdavex.carrot3util;

import static com.obdavex.carrot3util.DeviceOrChannelHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Base64;

/** The device, package and text facts the engine asks for. */
public class DeviceFactsTest extends GameLayerRun {

    private ShadowTelephonyManager phone() {
        return shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void engineFacts() {
        phone().setSimState(TelephonyManager.SIM_STATE_READY);
        // Operator 46001 gives "liantong" below.
        phone().setSimOperator("46001");
        // A 40-byte signature of one repeated byte value; getStr gives the Base64 of its
        // 80-character hex text.
        byte[] sig = new byte[40];
        java.util.Arrays.fill(sig, (byte) 0xab);
        info(act.getApplication()).signatures = new Signature[]{new Signature(sig)};

        assertEquals("1", versionCode());
        assertFalse(isInsidePkg());
        assertTrue(isNetWorkOk());
        assertEquals("xiaomi", getChannelId());
        assertEquals("egame_xiaomi", getEgameChannelId());
        assertEquals("com.obdavex.carrot3.mi", getPackageName());
        assertEquals("XiaoMi", getChannelName());
        assertEquals(Build.MODEL, getModel());
        assertEquals(Build.VERSION.RELEASE, getAndroidVersion());
        assertEquals(Build.BRAND, getBrand());
        assertTrue(isCanUseSim());
        assertEquals("liantong", getPhoneNumberType());
        // lowercase hex of the signature, Base64 without the line breaks
        assertEquals(Base64.getEncoder().encodeToString("ab".repeat(40).getBytes()), getStr());
        assertEquals(-1, getSelectIp());
    }

    @Test
    public void packageRules() {
        PackageInfo pi = info(act.getApplication());
        // An empty signature array gives "strExc" instead of Base64 text.
        pi.signatures = new Signature[0];
        assertEquals("strExc", getStr());
        // versionName "0.0.0" makes isInsidePkg true, where the default package gave false.
        pi.versionName = "0.0.0";
        assertTrue(isInsidePkg());
        // With the UMENG_CHANNEL meta-data gone the channel id is null, so getChannelId reads that
        // key.
        pi.applicationInfo.metaData.remove("UMENG_CHANNEL");
        assertNull(getChannelId());
    }

    @Test
    public void networkFollowsPermissionAndType() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals("wifi", getNetwork());
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, true);
        // The shadow factory takes no subtype name, so it is set by reflection; a mobile network
        // reports that name ("LTE"), while Wi-Fi reports "wifi".
        ReflectionHelpers.setField(lte, "mSubtypeName", "LTE");
        cm.setActiveNetworkInfo(lte);
        assertEquals("LTE", getNetwork());
        // Without ACCESS_NETWORK_STATE both getNetwork and isNetWorkOk report no network; with the
        // permission but no active network, getNetwork is still empty.
        permit("ACCESS_NETWORK_STATE", false);
        assertEquals("", getNetwork());
        assertFalse(isNetWorkOk());
        permit("ACCESS_NETWORK_STATE", true);
        cm.setActiveNetworkInfo(null);
        assertEquals("", getNetwork());
        // only Wi-Fi, cellular, VPN or Ethernet networks count
        cm.clearAllNetworks();
        Network net = ShadowNetwork.newInstance(7);
        cm.addNetwork(net, lte);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        cm.setNetworkCapabilities(net, caps);
        assertFalse(isNetWorkOk());
        // The same capabilities object is changed and set again: Bluetooth alone fails, and adding
        // Ethernet passes.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        cm.setNetworkCapabilities(net, caps);
        assertTrue(isNetWorkOk());
    }

    @Test
    public void simAndCarrierRules() {
        // 46000, 46002 and 46007 map to "yidong" and 46003 to "dianxin"; 46011, empty and null
        // fall back to "iapp".
        String[][] cases = {{"46000", "yidong"}, {"46002", "yidong"}, {"46007", "yidong"},
                {"46003", "dianxin"}, {"46011", "iapp"}, {"", "iapp"}, {null, "iapp"}};
        for (String[] c : cases) {
            phone().setSimOperator(c[0]);
            assertEquals(c[0], c[1], getPhoneNumberType());
        }
        phone().setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(isCanUseSim());
    }

    @Test
    public void subStringCutsByWidth() {
        // Limit 4 keeps five ASCII letters but only two Chinese ones, and a six-letter ASCII
        // string is left whole.
        assertEquals("abcde...", getSubString("abcdefgh", 4));
        assertEquals("abcdef", getSubString("abcdef", 4));
        assertEquals("中文...", getSubString("中文字符测试", 4));
        // at index 0 or 1 nothing is cut; the cut comes at a later character
        assertEquals("中...", getSubString("中文abc", 0));
        // Full-width punctuation and the ellipsis count as wide, but a lone surrogate half of an
        // emoji does not.
        assertTrue(isUnicodeChar('中') && isUnicodeChar('，') && isUnicodeChar('…'));
        assertFalse(isUnicodeChar('a'));
        assertFalse(isUnicodeChar("\uD83D\uDE00".charAt(0)));
    }

    @Test
    public void productDescriptions() {
        for (int i = 1; i <= 6; i++) {
            // Ids 001 to 006 all give the amount passed in followed by "宝石".
            assertEquals("60宝石", getProductDes("com.carrot3.gem00" + i, 60));
        }
        String[] names = {"新手礼包", "7天礼包", "30天礼包", "90天礼包", "6元特惠", "12元特惠", "18元特惠",
                "万能钥匙礼包", "睡狮碎片礼包", ""};
        // Ids 007 to 016 map to fixed names in order, and 016 gives an empty string.
        for (int i = 7; i <= 16; i++) {
            assertEquals(names[i - 7], getProductDes(String.format("com.carrot3.gem%03d", i), 60));
        }
    }
}
