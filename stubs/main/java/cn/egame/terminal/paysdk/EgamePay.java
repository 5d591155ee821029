/* Stand-in for China Telecom's eGame pay SDK. It takes no payment: each pay answers failed (unpaid)
 * unless a test's own setNextResult call set the answer for the next one. */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_FAILED = 1;
	public static final int PAY_CANCEL = 2;

	private static int nextResult = PAY_FAILED;
	private static Map<String, String> lastRequest;

	public static void init(Activity activity) {
		Log.i("EgamePay", "init " + activity.getComponentName().getClassName());
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		lastRequest = params;
		int result = nextResult;
		nextResult = PAY_FAILED;
		if (PAY_SUCCESS == result) {
			listener.paySuccess(params);
		} else if (PAY_CANCEL == result) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, result);
		}
	}

	public static void setNextResult(int result) {
		nextResult = result;
	}

	public static Map<String, String> getLastRequest() {
		return lastRequest;
	}
}
