/* Stand-in for the China Mobile (AndGame) billing SDK. It takes no payment: each doBilling answers
 * unpaid (result 2) unless a test's own setNextResult call set the answer for the next one. */
package com.cmgameutil.sdk.cmgameutil;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

public class CMGameUtil {
	public static final int UNPAID = 2;

	private static String appID;
	private static String channel;
	private static String lastFeeCode;
	private static GameInterface.IPayCallback lastCallback;
	private static int nextResult = UNPAID;
	private static Object nextInfo = "";

	public static void init(Activity activity, String appID, String channel) {
		CMGameUtil.appID = appID;
		CMGameUtil.channel = channel;
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String feeCode,
			String orderId, GameInterface.IPayCallback callback) {
		lastFeeCode = feeCode;
		lastCallback = callback;
		int result = nextResult;
		Object info = nextInfo;
		nextResult = UNPAID;
		nextInfo = "";
		callback.onResult(result, feeCode, info);
	}

	/** The answer to the next doBilling: its result code and extra info. */
	public static void setNextResult(int result, Object info) {
		nextResult = result;
		nextInfo = info;
	}

	public static String getAppID() {
		return appID;
	}

	public static String getChannel() {
		return channel;
	}

	public static String getLastFeeCode() {
		return lastFeeCode;
	}

	public static GameInterface.IPayCallback getLastCallback() {
		return lastCallback;
	}
}
