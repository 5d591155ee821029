/* The phone's side for the tests: a SIM, and the game activity started as the splash starts it,
 * with the operations server stand-in up. */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.valvotra.StupidBear.Activity.MainActivity;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class Phone {

	/** Starts the game on a phone whose SIM has this IMSI; null for no SIM. */
	public static ActivityController<MainActivity> startGame(String imsi) {
		try {
			OperationsServer.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(telephony).setSubscriberId(imsi);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}
}
