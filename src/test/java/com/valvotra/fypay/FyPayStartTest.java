/*
 * Checks which operator's pay SDK receives a payment, given the SIM's IMSI, and which fee code
 * that SDK gets for a pay index. Each SDK's last-request record is read to find the fee code. Also
 * checks that resuming and pausing the game activity reach the Unicom SDK's resume state.
 */
package com.valvotra.fypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cmgameutil.sdk.cmgameutil.CMGameUtil;
import com.unicom.dcLoader.Utils;
import com.valvotra.StupidBear.Activity.MainActivity;
import com.valvotra.StupidBear.Utility.Charge;

import cn.egame.terminal.paysdk.EgamePay;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FyPayStartTest {

	@Test
	public void channelFollowsSimAndReadsItsFeeCodes() {
		// IMSI, and where a pay of index (row % 4) lands; no SIM or another operator: FYWX_PAY_TYPE
		String[][] cases = {
				{"460001234567890", "AndGame"}, {"460021234567890", "AndGame"}, {"460071234567890", "AndGame"},
				{"460011234567890", "Unicom"}, {"460061234567890", "Unicom"},
				{"460031234567890", "eGame"}, {"460051234567890", "eGame"}, {"460111234567890", "eGame"},
				{null, "AndGame"}, {"310260000000000", "AndGame"}};
		for (int row = 0; row < cases.length; row++) {
			// row % 4 cycles the index through 0 to 3. For example, row 5 (an eGame SIM) pays
			// index 1 and expects "TOOL2", and row 9 (another operator) also pays index 1 but
			// expects AndGame's "002".
			int index = row % 4;
			// A fresh activity per row makes the channel follow this row's SIM.
			Phone.startGame(cases[row][0]);
			Charge.chargeByMobile(index, 100, "player");
			String imsi = cases[row][0];
			switch (cases[row][1]) {
			case "AndGame":
				// The IMSI is the assertion message, so a failing row names its SIM, or "null" for
				// no SIM.
				assertEquals(imsi, "00" + (index + 1), CMGameUtil.getLastFeeCode());
				break;
			case "Unicom":
				assertEquals(imsi, "10" + (index + 1), Utils.getInstances().getLastFeeCode());
				break;
			default:
				assertEquals(imsi, "TOOL" + (index + 1), EgamePay.getLastRequest().get("toolsAlias"));
			}
		}
		// Starting the game is expected to initialize the AndGame SDK with these app id and
		// channel values.
		assertEquals("fy_stupidbear", CMGameUtil.getAppID());
		assertEquals("bj_valvotra", CMGameUtil.getChannel());
	}

	@Test
	public void lifecycleReachesUnicomSdk() {
		ActivityController<MainActivity> game = Phone.startGame(null);
		// setup() runs the activity through onResume, and pause() must clear the resumed state
		// again.
		assertTrue(Utils.getInstances().isResumed());
		game.pause();
		assertFalse(Utils.getInstances().isResumed());
	}
}
