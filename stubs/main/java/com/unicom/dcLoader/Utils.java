/* Stand-in for China Unicom's pay SDK. It takes no payment: each pay answers failed (2, unpaid)
 * unless a test's own setNextResult call set the answer for the next one. */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;
	public static final int PAY_CANCEL = 3;

	public interface UnipayPayResultListener {
		public void PayResult(String paycode, int resultCode, int flag2, String message);
	}

	private static Utils instance;
	private boolean init = true;
	private boolean resumed = false;
	private int nextResult = PAY_FAILED;
	private String lastFeeCode;

	public static Utils getInstances() {
		if (null == instance) {
			instance = new Utils();
		}
		return instance;
	}

	public boolean isInit() {
		return init;
	}

	/** Whether the SDK has finished starting; a test may say it has not. */
	public void setInit(boolean init) {
		this.init = init;
	}

	public void onResume(Context context) {
		resumed = true;
	}

	public void onPause(Context context) {
		resumed = false;
	}

	public boolean isResumed() {
		return resumed;
	}

	public void pay(Context context, String feeCode, UnipayPayResultListener listener) {
		lastFeeCode = feeCode;
		int result = nextResult;
		nextResult = PAY_FAILED;
		listener.PayResult(feeCode, result, 0, PAY_SUCCESS == result ? "paid" : "unpaid");
	}

	public void setNextResult(int result) {
		nextResult = result;
	}

	public String getLastFeeCode() {
		return lastFeeCode;
	}
}
