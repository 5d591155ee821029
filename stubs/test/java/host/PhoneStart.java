/* The start: runs the app on Robolectric as a phone would. It launches the manifest's launcher
 * activity, lets the splash hand over, resumes the activity it started, then pays once as the
 * native game would, with the operations server stand-in up. Run: mvn -q test -Dtest=PhoneStart */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmgameutil.sdk.cmgameutil.CMGameUtil;
import com.valvotra.StupidBear.Utility.Charge;
import com.valvotra.fypay.FyPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

	@Test
	public void start() throws Exception {
		OperationsServer.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = launch(launch);
		Thread.sleep(2500);
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash finished: " + splash.isFinishing());
		Activity game = launch(next);
		System.out.println("pay channel: " + ReflectionHelpers.getStaticField(FyPay.class, "channelType"));
		System.out.println("CMGameUtil started with AppID " + CMGameUtil.getAppID()
				+ ", channel " + CMGameUtil.getChannel());

		Charge.chargeByMobile(0, 100, "player1");
		System.out.println("game pays index 0: chargeResponse " + NativeGame.chargeResponses);
		for (int i = 0; i < 50 && OperationsServer.reports.isEmpty(); i++) {
			Thread.sleep(100);
		}
		System.out.println("operations server received: " + OperationsServer.reports);
		game.finish();
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println(type.getName() + " resumed");
		return activity;
	}
}
