/* Stand-in for the China Mobile game SDK's GameInterface: app start, the music setting, the exit
 * question and the more-games page. It takes no payment and shows no operator pages. */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	private static boolean musicEnabled = true;
	private static Context moreGamesContext;

	public interface IPayCallback {
		public void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		public void onConfirmExit();
		public void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity.getComponentName().getClassName());
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	/** The player's music setting; on unless a test turns it off. */
	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	/** Asks the player whether to leave the game. */
	public static void exit(Context context, final GameExitCallback cb) {
		new AlertDialog.Builder(context)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cb.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cb.onCancelExit();
					}
				})
				.show();
	}

	public static void viewMoreGames(Context context) {
		moreGamesContext = context;
		Log.i(TAG, "viewMoreGames");
	}

	/** The context of the last more-games request. */
	public static Context getMoreGamesContext() {
		return moreGamesContext;
	}
}
