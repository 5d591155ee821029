/*
 * Static bridge between native game code and the FyPay library. onInit must run first, because
 * every FyPay call that takes a context uses the one it stores. A purchase sets chargeFlag, and
 * its callback reports a result code to native code through chargeResponse and clears the flag.
 * Exit requests report back through exitGameRespose.
 */
package com.valvotra.StupidBear.Utility;

import android.content.Context;

import com.valvotra.fypay.FyPay;

public class Charge {
	private static boolean chargeFlag = false;
	private static int chargeType = 0;
	private static Context mContext;
	private static Charge instance;
	private static boolean muteFlag;
	private static class PayCallback implements FyPay.FyPayCallback {

		@Override
		public void onPayFailed(int index, int code, String msg) {
			// Maps FyPay failure codes to native result codes: -2 gives 1, -3 gives 2, -4 gives 4,
			// and any other code gives 3. Code 0 is used only for success.
			if (-2 == code) {
				chargeResponse(1);
			} else if (-3 == code) {
				chargeResponse(2);
			} else if (-4 == code) {
				chargeResponse(4);
			} else {
				chargeResponse(3);
			}
			chargeFlag = false;
		}

		@Override
		public void onPaySuccessd(int index, String msg) {
			chargeResponse(0);
			chargeFlag = false;
		}

	}
	
	/**
	 * A confirmed exit sends 0 to native code, and a cancelled exit sends 1.
	 */
	private static FyPay.FyExitCallback exitCallback = new FyPay.FyExitCallback() {
		
		@Override
		public void onExit() {
			exitGameRespose(0);
		}
		
		@Override
		public void onCancel() {
			exitGameRespose(1);
		}
	};

	public static void onInit(Context context) {
		mContext = context;
		FyPay.onInit(mContext, false);
		// Mute starts as the inverse of FyPay's music setting. setMuteFlag later changes only this
		// field.
		muteFlag = !FyPay.isMusicEnable();
	}

	public static void chargeByMobile(int index, int amount,
			String userID) {
		chargeFlag = true;
		FyPay.pay(mContext, amount, index, userID, new PayCallback());
	}

	public static void gamePause() {
		FyPay.gamePause(mContext);
	}

	public static void missionEnter(int misId) {
		FyPay.missionEnter(misId);
	}

	public static void missionExit(long money, int misId) {
		FyPay.missionExit(money, misId);
	}

	public static void consumeProps(int propId, int n) {
		FyPay.consumeProps(propId, n);
	}

	public static void buyProps(int gold, int propId, int n) {
		FyPay.buyProps(gold, propId, n);
	}

	public static void onResume() {
		FyPay.onResume(mContext);
	}

	public static void onPause() {
		FyPay.onPause(mContext);
	}

	public static String getUserID() {

		String userID = FyPay.getUserID(mContext);
		// A null or empty ID becomes the placeholder "loading", so this method never returns null
		// or an empty string.
		if (userID == null || 0 == userID.length()) {
			userID = "loading";
		}
		return userID;
	}
	
	public static boolean getMuteFlag() {
		return muteFlag;
	}
	
	public static boolean setMuteFlag(boolean flag) {
		muteFlag = flag;
		return muteFlag;
	}
	
	public static void enterMoreGames() {
		FyPay.enterMoreGames(mContext);
	}
	
	public static void exitRequest() {
		FyPay.onExit(mContext, exitCallback);
	}

	public static native void chargeResponse(int response);
	public static native void exitGameRespose(int response);
}
