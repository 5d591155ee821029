/*
 * Shows a logo layout found by name at run time. After two seconds, it starts the activity named
 * in its own manifest meta-data and finishes itself. The static field gives the timer task, which
 * runs on the Timer's own thread, its activity reference.
 */
package com.valvotra.fypay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
	private static SplashActivity activity;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources res = this.getResources();
		String pkgName = this.getPackageName();
		// getIdentifier returns 0 when no layout named egame_logo exists in this package.
		int layoutID = res.getIdentifier("egame_logo", "layout", pkgName);
		this.setContentView(layoutID);

		activity = this;
		startTimer();
	}

	// A splash that is left or rotated away launches nothing; this also ends the timer's thread
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	// After the splash delay, launch the activity named by the DIST_ACTIVITY meta-data
	private void startTimer() {
		timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				try {
					ActivityInfo activityInfo = activity
							.getPackageManager()
							.getActivityInfo(activity.getComponentName(),
							PackageManager.GET_META_DATA);
					String distActivity = activityInfo.metaData
							.getString("DIST_ACTIVITY");
					Intent intent = new Intent();
					intent.setClassName(activity, distActivity);
					activity.startActivity(intent);
					activity.finish();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		};
		// The delay is in milliseconds, and the task runs only once.
		timer.schedule(task, 2000);
	}
}
