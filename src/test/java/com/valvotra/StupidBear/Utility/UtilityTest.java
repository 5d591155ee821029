/*
 * Checks Utility's device queries against values planted on Robolectric's shadow services. It
 * covers identifier lookup by name in any letter case, network availability from the active
 * network, and opening the system settings screen.
 */
package com.valvotra.StupidBear.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Test
	public void deviceIdsByNameInAnyCase() {
		// The IMSI given to startGame becomes the SIM's subscriber id, which the "IMSI" lookup is
		// expected to return.
		Activity game = Phone.startGame("460001234567890").get();
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(game.getSystemService(WifiManager.class)).setConnectionInfo(wifi);

		assertEquals("460001234567890", Utility.getDeviceID("IMSI"));
		assertEquals("861234567890123", Utility.getDeviceID("imei"));
		assertEquals("a1b2c3d4e5f60718", Utility.getDeviceID("Android"));
		// The MAC is expected with its colons removed: "aa:bb:cc:dd:ee:ff" gives "aabbccddeeff".
		assertEquals("aabbccddeeff", Utility.getDeviceID("mac"));
		// The channel, version code, version name and product id are not planted by this test;
		// fixed values are expected for them.
		assertEquals("ch_valvotra", Utility.getDeviceID("channel"));
		assertEquals("1", Utility.getDeviceID("VERCODE"));
		assertEquals("1.0", Utility.getDeviceID("verName"));
		assertEquals("101", Utility.getDeviceID("productid"));
		// A name matching none of the known identifiers is expected to give null.
		assertNull(Utility.getDeviceID("serial"));
	}

	@Test
	public void networkAvailableOnlyWithActiveNetwork() {
		Activity game = Phone.startGame(null).get();
		ConnectivityManager connectivity = game.getSystemService(ConnectivityManager.class);
		// With no active network the check must be false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(Utility.isNetworkAvailable());
		// The arguments are detailed state, network type, subtype 0, available true and state; a
		// connected Wi-Fi network must make the check true.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(Utility.isNetworkAvailable());
	}

	@Test
	public void settingUiOpensSettings() {
		Activity game = Phone.startGame(null).get();
		Utility.goToSettingUI();
		// The next started activity's intent must carry the system settings action.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
	}
}
