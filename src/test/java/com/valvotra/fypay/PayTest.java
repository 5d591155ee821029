/*
 * Checks what the native game sees after a payment on each operator's SDK, through
 * NativeGame.chargeResponses: 0 for paid, 3 for every failure shown here. Also checks the pay
 * report sent to the operations server. Each SDK answer is set with setNextResult and drops back
 * to unpaid after one use, so a charge without one before it fails. Reports arrive over HTTP on
 * other threads, so reportsOf polls the server's received list instead of reading it once.
 */
package com.valvotra.fypay;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.cmgameutil.sdk.cmgameutil.CMGameUtil;
import com.unicom.dcLoader.Utils;
import com.valvotra.StupidBear.Utility.Charge;

import cn.egame.terminal.paysdk.EgamePay;

import host.NativeGame;
import host.OperationsServer;
import host.Phone;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private static final String ANDGAME_SIM = "460001234567890";
	private static final String UNICOM_SIM = "460011234567890";
	private static final String EGAME_SIM = "460031234567890";

	@Before
	public void setUp() {
		// Answer code 0 accepts reports. It is reset here because a test sets 1, and the value is
		// static.
		OperationsServer.setAnswerCode(0);
		NativeGame.chargeResponses.clear();
		// the user id and the Unicom SDK's state are kept for the process; each test starts anew
		ReflectionHelpers.setStaticField(FyPay.class, "uID", null);
		ReflectionHelpers.setStaticField(FyPay.class, "sdkInitFlag", false);
		// unicomFailuresReachGameAs3 sets this to false, so it is restored for the next test.
		Utils.getInstances().setInit(true);
	}

	@Test
	public void paidOnEachChannelReachesGameWithChannelsFeeCode() {
		Phone.startGame(ANDGAME_SIM);
		// Result 1 with info "0" is expected to count as paid. Index 2 maps to fee code "003",
		// which is index + 1 zero-padded to three digits.
		CMGameUtil.setNextResult(1, "0");
		Charge.chargeByMobile(2, 600, "player");
		assertEquals("003", CMGameUtil.getLastFeeCode());

		Phone.startGame(UNICOM_SIM);
		Utils.getInstances().setNextResult(Utils.PAY_SUCCESS);
		Charge.chargeByMobile(2, 600, "player");
		assertEquals("103", Utils.getInstances().getLastFeeCode());

		Phone.startGame(EGAME_SIM);
		EgamePay.setNextResult(EgamePay.PAY_SUCCESS);
		Charge.chargeByMobile(2, 600, "player");
		assertEquals("TOOL3", EgamePay.getLastRequest().get("toolsAlias"));

		// Each of the three successes reaches the game as 0, in order.
		assertEquals(asList(0, 0, 0), NativeGame.chargeResponses);
	}

	@Test
	public void andGameFailuresReachGameAs3() {
		Phone.startGame(ANDGAME_SIM);
		// No answer is set, so the SDK answers unpaid (2): the first 3.
		Charge.chargeByMobile(0, 100, "player");
		CMGameUtil.setNextResult(3, "");
		Charge.chargeByMobile(0, 100, "player");
		// Result 1 with info "10" must fail, unlike info "0", so the info decides success, not the
		// code alone.
		CMGameUtil.setNextResult(1, "10");
		Charge.chargeByMobile(0, 100, "player");
		// Index 4 lies beyond the four fee-code indexes used elsewhere and is still expected to
		// give 3.
		Charge.chargeByMobile(4, 100, "player");
		assertEquals(asList(3, 3, 3, 3), NativeGame.chargeResponses);
	}

	@Test
	public void andGameBusyIsPaidAgainAfterItsDelay() {
		Phone.startGame(ANDGAME_SIM);
		// MIN_VALUE is the busy answer. The answer set next is paid, so the retry succeeds.
		CMGameUtil.setNextResult(Integer.MIN_VALUE, "");
		Charge.chargeByMobile(1, 100, "player");
		CMGameUtil.setNextResult(1, "0");
		// Nothing arrives within 34 seconds, but it does by 35, so the retry delay falls between
		// them.
		ShadowLooper.idleMainLooper(34, TimeUnit.SECONDS);
		assertEquals(asList(), NativeGame.chargeResponses);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(asList(0), NativeGame.chargeResponses);
	}

	@Test
	public void unicomFailuresReachGameAs3() {
		// The SDK reports not yet started, which must also fail with 3.
		Utils.getInstances().setInit(false);
		Phone.startGame(UNICOM_SIM);
		Charge.chargeByMobile(0, 100, "player");
		Utils.getInstances().setInit(true);
		Charge.chargeByMobile(0, 100, "player");
		Utils.getInstances().setNextResult(Utils.PAY_CANCEL);
		Charge.chargeByMobile(0, 100, "player");
		Charge.chargeByMobile(4, 100, "player");
		assertEquals(asList(3, 3, 3, 3), NativeGame.chargeResponses);
	}

	@Test
	public void eGameFailuresReachGameAs3() {
		Phone.startGame(EGAME_SIM);
		Charge.chargeByMobile(0, 100, "player");
		EgamePay.setNextResult(EgamePay.PAY_CANCEL);
		Charge.chargeByMobile(0, 100, "player");
		Charge.chargeByMobile(4, 100, "player");
		assertEquals(asList(3, 3, 3), NativeGame.chargeResponses);
	}

	@Test
	public void onlyFirstResultIsForwardedAndReported() throws Exception {
		Phone.startGame(ANDGAME_SIM);
		// No answer is set, so this first result is unpaid and reaches the game as 3.
		Charge.chargeByMobile(1, 200, "first-only");
		// The saved callback is called a second time with a paid answer, which must be ignored.
		CMGameUtil.getLastCallback().onResult(1, "002", "0");
		assertEquals(asList(3), NativeGame.chargeResponses);

		Map<String, String> report = reportsOf("first-only", 1).get(0);
		assertEquals("200", report.get("rechargeAmount"));
		// The report carries the failed result as -1, with the amount, index, version and recharge
		// type shown.
		assertEquals("-1", report.get("result"));
		assertEquals("1", report.get("chargeindex"));
		assertEquals("1", report.get("version"));
		assertEquals("10", report.get("rechargeType"));
	}

	@Test
	public void reportAnsweredNonZeroIsSentFiveTimesInAll() throws Exception {
		// Reports with a user id are answered code 1 here, and the same report is expected five
		// times: the first send plus four resends.
		OperationsServer.setAnswerCode(1);
		Phone.startGame(ANDGAME_SIM);
		Charge.chargeByMobile(0, 100, "retried");
		assertEquals(5, reportsOf("retried", 5).size());
	}

	/** The reports of this user once at least n came, after a pause for any more. */
	private static List<Map<String, String>> reportsOf(String userId, int n) throws InterruptedException {
		List<Map<String, String>> found;
		int waited = 0;
		// Polls every 100 ms, up to 50 tries, about 5 seconds in all, until n matching reports
		// have come.
		do {
			Thread.sleep(100);
			found = OperationsServer.reports.stream().filter(r -> userId.equals(r.get("userId")))
					.collect(Collectors.toList());
		} while (found.size() < n && ++waited < 50);
		// The extra 300 ms lets any surplus report arrive, so a count above n shows up.
		Thread.sleep(300);
		return OperationsServer.reports.stream().filter(r -> userId.equals(r.get("userId")))
				.collect(Collectors.toList());
	}
}
