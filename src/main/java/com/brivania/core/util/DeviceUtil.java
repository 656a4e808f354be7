/*
 * Derives device identifiers and descriptors and caches them in static fields. getDeviceId first
 * tries the in-memory value, then a value persisted through PrefStore. Failing both, it builds a
 * new MD5 id from the Android ID plus Build fields. When the Android ID is empty or the fixed
 * value it rejects, a random UUID is hashed instead. A new id is written back to PrefStore and to
 * memory, so later calls and launches reuse it.
 */
package com.brivania.core.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.brivania.core.base.AppContext;

import java.util.UUID;

public class DeviceUtil {

  public static String getAndroidId() {
    // Only a non-empty result is cached, so an empty Android ID is queried again on each call.
    if (!StringUtils.isEmpty(androidId)) {
      return androidId;
    }

    androidId = Settings.Secure.getString(getContext().getContentResolver(),
      Settings.Secure.ANDROID_ID);
    androidId = StringUtils.nullToEmpty(androidId);

    return androidId;
  }

  public static String getDeviceName() {
    if (StringUtils.isEmpty(deviceName)) {
      deviceName = Build.MANUFACTURER + "-" + Build.MODEL;
    }
    // Spaces are removed on return, not in the cache; e.g. "Maker-Model A1" becomes
    // "Maker-ModelA1".
    return deviceName.replace(" ", "");
  }

  public static String getDeviceId() {

    LogUtil.logDebug("从内存获取设备号>>device_id:" + deviceId);

    if (!StringUtils.isEmpty(deviceId)) {
      return deviceId;
    }

    // get device id from disk storage
    PrefStore prefStore = new PrefStore();
    // This local deviceId shadows the static field, which is why the writes below name
    // DeviceUtil.deviceId.
    String deviceId = prefStore.getString("FY_SBH_STORAGE_KEY",
      "Dg7y4LGkMM6zUsHOL+3MpqQwTXloRiy1BgU6IHNdLUA=");
    LogUtil.logDebug("从持久化获取设备号>>device_id:" + deviceId);

    if (!StringUtils.isEmpty(deviceId)) {
      DeviceUtil.deviceId = deviceId;
      return DeviceUtil.deviceId;
    }

    String androidId = getAndroidId();
    LogUtil.logDebug("获取AndroidID>>android_id:" + androidId);
    String newId;

    if (StringUtils.isEmpty(androidId)
      || "".endsWith(androidId)
      || "9774d56d682e549c".equals(androidId)) {
      // fall back to a random id when the Android ID is empty or the rejected fixed value
      String deviceInfo = UUID.randomUUID().toString();
      newId = Md5Util.md5(deviceInfo);
      LogUtil.logDebug("使用随机串生成设备号>>device_id:" + newId);
    } else {
      String deviceInfo = Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE + Build.MANUFACTURER
        + Build.MODEL + Build.PRODUCT;
      StringBuilder builder = new StringBuilder();
      builder.append(androidId);
      builder.append(deviceInfo);
      newId = Md5Util.md5(builder.toString());
      LogUtil.logDebug("使用AndroidID生成设备号>>device_id:" + newId);
    }

    // save device id to disk storage for keeping it
    prefStore.putString("FY_SBH_STORAGE_KEY", newId, "Dg7y4LGkMM6zUsHOL+3MpqQwTXloRiy1BgU6IHNdLUA=");
    DeviceUtil.deviceId = newId;
    LogUtil.logDebug("持久化设备号>>device_id:" + newId);

    return newId;
  }

  public static String getOsVersion() {
    if (!StringUtils.isEmpty(osVersion)) {
      return osVersion;
    }

    osVersion = Build.VERSION.RELEASE;
    return osVersion;
  }

  /**
   * Requires AppContext.init; otherwise getApplication throws.
   */
  private static Context getContext() {
    return AppContext.getInstance().getApplication();
  }

  private static String androidId;
  private static String deviceId;
  private static String deviceName;
  private static String osVersion;
}
