/*
 * Answers device and package queries from the context stored by init. init must be called first,
 * because every method uses that context. getDeviceID maps a case-insensitive key to one private
 * getter. The other public helpers check whether a network is available and open the system
 * settings screen.
 */
package com.valvotra.StupidBear.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Utility {
	private static Context context;
	
	public static void init(Context context) {
		Utility.context = context;
	}

	private static String getImsiStr() {

		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getSubscriberId();
	}

	private static String getImeiStr() {

		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getDeviceId();
	}

	private static String getAndroidIDStr() {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	private static String getWiFiMacStr() {

		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service or connection info leaves the result null. Otherwise the colons
		// are stripped, so "aa:bb:cc" becomes "aabbcc".
		WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
		String macAddr = null;

		if (null != info) {
			String str = info.getMacAddress();
			if (null != str) {
				macAddr = str.replaceAll(":", "");
			}
		}
		return macAddr;
	}

	private static String getChannelStr() {
		String channel = null;
		try {
			// Reads the channel string from the application's meta-data. It stays null when the
			// package lookup fails.
			channel = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("FYWX_CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	private static String getVersionCodeStr() {
		// Yields "0" when the package lookup fails.
		int verCode = 0;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return String.valueOf(verCode);
	}

	private static String getVersionNameStr() {
		String verName = null;
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	private static String getProductIdStr() {
		// Falls back to 9 only when the package lookup fails. A missing FYWX_PRODUCT_ID key
		// instead yields Bundle.getInt's default of 0.
		int id = 9;
		try {
			id = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getInt("FYWX_PRODUCT_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return String.valueOf(id);

	}

	public static String getDeviceID(String deviceName) {
		String deviceValue = null;
		final String[] NameList = { "imsi", "imei", "android", "mac",
				"channel", "verCode", "verName", "productId" };
		int index = 0;
		// The empty-bodied loop stops index at the first name that matches deviceName, ignoring
		// case. When nothing matches, index ends at 8 and reaches the default case, which returns
		// null. For example, "IMEI" stops at 1. A null deviceName throws a NullPointerException.
		for (index = 0; index < NameList.length
				&& deviceName.compareToIgnoreCase(NameList[index]) != 0; index++)
			;
		switch (index) {

		case 0: // imsi
			deviceValue = getImsiStr();
			break;

		case 1: // imei
			deviceValue = getImeiStr();
			break;

		case 2: // android
			deviceValue = getAndroidIDStr();
			break;

		case 3: // mac
			deviceValue = getWiFiMacStr();
			break;

		case 4:
			deviceValue = getChannelStr();
			break;

		case 5:
			deviceValue = getVersionCodeStr();
			break;

		case 6:
			deviceValue = getVersionNameStr();
			break;
		case 7:
			deviceValue = getProductIdStr();
			break;
		default:
			break;
		}

		return deviceValue;
	}
	public static boolean isNetworkAvailable() {
		boolean bUseable = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != cm) {
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (null != netInfo) {
				// Reports only whether the active network is available, not whether it is
				// connected.
				bUseable = netInfo.isAvailable();
			}
		}
		return bUseable;
	}

	public static void goToSettingUI() {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		context.startActivity(intent);
	}
}
