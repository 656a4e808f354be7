/*
 * Classifies the connection with a code. It returns "0" when ACCESS_NETWORK_STATE is not granted
 * or a check throws, and "1" when Wi-Fi is connected. Otherwise it returns "2", which includes
 * having no network at all. isWifiConnected uses network capabilities on API 23 and later, and
 * NetworkInfo before that.
 */
package com.brivania.core.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtil {


  public static String getNetworkType(Context context) {

    try {
      if (!PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
        return "0";
      } else if (isWifiConnected(context)) {
        return "1";
      } else {
        return "2";
      }
    } catch (Exception ex) {
      return "0";
    }
  }

  private static boolean isWifiConnected(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (null == manager) {
      return false;
    }

    // Only the active network is checked here, so Wi-Fi that is connected but not the active
    // network gives false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Network network = manager.getActiveNetwork();
      if (null == network) {
        return false;
      }

      NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
      if (null == networkCapabilities) {
        return false;
      }

      return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

    } else {
      NetworkInfo networkInfo = manager.getActiveNetworkInfo();
      // Before API 23, some network must be connected first; then the Wi-Fi entry must be
      // connected or connecting.
      if (networkInfo != null && networkInfo.isConnected()) {
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null == wifiInfo) {
          return false;
        }
        return wifiInfo.isConnectedOrConnecting();
      }

    }
    return false;
  }
}
