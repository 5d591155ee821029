/*
 * Checks the launcher splash. The manifest's launch intent must name SplashActivity, which shows
 * its logo and then starts MainActivity and finishes. The delayed start must never happen if the
 * splash was left, and happen once if it was recreated. Each test sleeps 2.5 s of real time and
 * then idles the main looper, assuming the handover is due by then.
 */
package com.valvotra.fypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.valvotra.StupidBear.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherSplashStartsDistActivityAndFinishes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent's component must be the splash.
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertNotNull(splash.findViewById(R.id.img_splashLogo));
		Thread.sleep(2500);
		ShadowLooper.idleMainLooper();

		// The started activity must be MainActivity, and the splash must be finishing.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void rotationOrBackDuringDelayLaunchesOnceOrNever() throws Exception {
		ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
		// finish() followed by pause, stop and destroy acts as leaving with back during the delay.
		left.get().finish();
		left.pause().stop().destroy();
		Thread.sleep(2500);
		ShadowLooper.idleMainLooper();
		// A splash left early must start nothing.
		assertNull(shadowOf(left.get()).getNextStartedActivity());

		ActivityController<SplashActivity> rotated = Robolectric.buildActivity(SplashActivity.class).setup();
		// recreate() destroys the activity and builds a new one, as a rotation does.
		rotated.recreate();
		Thread.sleep(2500);
		ShadowLooper.idleMainLooper();
		// The first read returns the start and the second returns null, so only one start was made
		// across the old and new instances.
		assertNotNull(shadowOf(rotated.get()).getNextStartedActivity());
		assertNull(shadowOf(rotated.get()).getNextStartedActivity());
	}
}
