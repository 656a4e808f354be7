/*
 * Static bridge between the Android app and native code: init stores the Context and calls the
 * native onInit, after which the device, network, package and path getters read system services
 * through it. Lifecycle hooks drive a shared daemon Timer: onResume restarts it with the last
 * positive period passed to startTimer, and onPause cancels and clears it. NotificationHandler
 * calls startNotification for messages 12 and 13 to fill the notification fields, and cancelNotify
 * removes notify_id. Getters other than getModel and sdcardFilePath dereference mParamContext, so
 * init must run first.
 */
package com.obdavex.carrot3util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obdavex.carrot3.mi.R;

import java.util.Date;
import java.util.Timer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ttSNS {
	
    public static native void test();

	public static  void onNewIntent(Intent intent) {
	}

	/**
	 * Does nothing until startTimer has once received a positive period, since timerPeriod starts
	 * at 0 and startTimer ignores values <= 0.
	 */
	public static  void onResume() {
		ttSNS.startTimer(timerPeriod);
	}

	public static  void onPause() {
		// Clearing timer lets the next startTimer create a new Timer, because a cancelled Timer
		// cannot accept tasks.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	public static  void onStop() {
	}

	public static  void onRestart() {
	}

	public static  void onDestroy() {
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	public static Context mParamContext = null;

	public static native void onInit();

	/**
	 * The Context is stored before onInit runs, so any getter reached from onInit already sees it.
	 */
	public static void init(Context pContext) {
		mParamContext = pContext;

		onInit();
	}

	public static Intent mIntent;

	public static void setIntent(Intent intent) {
		mIntent = intent;
	}

	/**
	 * api
	 */

	/*
	 * 是否已经获取了权限
	 */
	private static boolean hasPermission(String aPermission) {
		// Checks the permission for this app's own package, letting callers skip calls that need
		// it.
		PackageManager pm = mParamContext.getPackageManager();
		return pm.checkPermission(aPermission, mParamContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/*
	 * 获得硬件连接的WIFI MAC地址
	 */
	private static String getWifiMacAddress() {
		try {
			WifiManager wm = (WifiManager) mParamContext
					.getSystemService(Context.WIFI_SERVICE);
			// Returns "" without the permission or on any exception.
			if (hasPermission(android.Manifest.permission.ACCESS_WIFI_STATE)) {
				return wm.getConnectionInfo().getMacAddress();
			}
		} catch (Exception e) {
		}
		return "";
	}

	/*
	 * 获取SIM卡运营商代码
	 */
	public static String getCarrier() {
		TelephonyManager telManager = (TelephonyManager) mParamContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = "";
		try {
			if (hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
				operator = telManager.getSimOperator();
			}
		} catch (Exception ex) {
		}
		// A null operator is normalised to "", so callers always get a non-null string.
		if (operator == null)
			operator = "";
		return operator;
	}

	/**
	 * 获取手机IMEI号
	 * */
	public static String getDeviceID() {
		TelephonyManager telManager = (TelephonyManager) mParamContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String devID = "";
		if (null == telManager) {
			return "";
		}
		try {
			if (hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
				devID = telManager.getDeviceId();
			}
		} catch (Exception ex) {
		}
		// Falls back in order: telephony device ID, then Wi-Fi MAC, then
		// Settings.Secure.ANDROID_ID; a later source is consulted only when the earlier result is
		// null or empty.
		if (TextUtils.isEmpty(devID)) {
			devID = getWifiMacAddress();
		}
		if (TextUtils.isEmpty(devID)) {
			devID = Settings.Secure.getString(
					mParamContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return devID;
	}

	/**
	 * 取得当前手机型号
	 * */
	public static String getModel() {
		return Build.MODEL;
	}

	public static String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = mParamContext.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(
					mParamContext.getPackageName(), 0);
		} catch (Exception e) {
			return "";
		}
		return packInfo.versionName;
	}

	public static String getNetwork() {
		if (mParamContext.getPackageManager().checkPermission(
				android.Manifest.permission.ACCESS_NETWORK_STATE,
				mParamContext.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		ConnectivityManager cm = (ConnectivityManager) mParamContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null == cm) {
			return "";
		}
		try {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				// Wi-Fi reports "wifi", other networks report their subtype name, and no active
				// network or a null subtype gives "".
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					return "wifi";
				} else if (networkInfo.getSubtypeName() != null) {
					return networkInfo.getSubtypeName();
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getApkPath() {
		return mParamContext.getApplicationInfo().sourceDir;
	}

	public static void InstallApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mParamContext.startActivity(intent);
	}

	public static String filePath() {
		return mParamContext.getFilesDir().getAbsolutePath();
	}

	public static String sdcardFilePath() {
		return Cocos2dxHelper.getSdcard();
	}

	// 通知栏类
	public static int notify_id = 10001;
	public static NotificationManager notiManager;
	public static NotificationCompat.Builder mBuilder;// v4版本

	public static void startNotification() {

		// Only creates the builder and fetches the manager; nothing is posted here.
		mBuilder = new NotificationCompat.Builder(mParamContext)
				.setSmallIcon(R.drawable.icon);
		notiManager = (NotificationManager) mParamContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static void cancelNotify() {
		// Does nothing before startNotification has set notiManager.
		if (notiManager != null) {
			notiManager.cancel(notify_id);
		}
	}

	// ------------------------------------------------------------------------

	static Handler handler = new NotificationHandler();

	// 第一次执行启动后多久再次调用，以毫秒为单位
	private static int timerPeriod = 0;
	// 定时器
	static Timer timer;

	/**
	 * Stores a positive period and, on a daemon Timer, runs PurgeTimerTask at once and then every
	 * period milliseconds; if a timer already exists, only timerPeriod changes, and the running
	 * schedule keeps its old period until onPause and onResume recreate it.
	 */
	public static void startTimer(int aPeriod) {
		if (aPeriod <= 0) {
			return;
		}

		timerPeriod = aPeriod;

		if (null == timer) {
			timer = new Timer(true);

			timer.schedule(new PurgeTimerTask(), new Date(), timerPeriod);
		}
	}
}
