/* Stand-in for the native (C++) game: receives what Charge sends it through its native methods,
 * which Robolectric routes here (robolectric.properties lists this shadow). */
package host;

import com.valvotra.StupidBear.Utility.Charge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Charge.class)
public class NativeGame {
	public static final List<Integer> chargeResponses = new CopyOnWriteArrayList<>();
	public static final List<Integer> exitResponses = new CopyOnWriteArrayList<>();

	@Implementation
	protected static void chargeResponse(int response) {
		chargeResponses.add(response);
	}

	@Implementation
	protected static void exitGameRespose(int response) {
		exitResponses.add(response);
	}
}
