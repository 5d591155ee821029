/* Stand-in for Umeng's push agent: keeps the message channel and whether push is on. It reaches no
 * push server. */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private static PushAgent instance;
	private String channel;
	private boolean enabled;

	public static PushAgent getInstance(Context context) {
		if (null == instance) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setMessageChannel(String channel) {
		this.channel = channel;
	}

	public void enable() {
		enabled = true;
	}

	public void onAppStart() {
		Log.i("PushAgent", "app start, channel " + channel + ", push " + (enabled ? "on" : "off"));
	}
}
