/*
 * Keeps an advertise session id that is created at construction and replaced with a new one on
 * every foreground event. Going to the background leaves the id as it is. Registration happens
 * inside the constructor, so no separate init call is needed.
 */
package com.linecorp.advertise.family.manager;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.util.AppForegroundMonitor;

import java.security.SecureRandom;

public class AdvertiseSessionManager implements AppForegroundMonitor.ApplicationForegroundCallbacks {

	static String TAG = "Advertise.session";

	private String currentSessionId;
	private AppForegroundMonitor appForegroundMonitor;

	public AdvertiseSessionManager(@NonNull AppForegroundMonitor appForegroundMonitor) {
		this.appForegroundMonitor = appForegroundMonitor;
		this.appForegroundMonitor.registerApplicationForegroundCallbacks(this);
		// The id is set here, so getCurrentSessionId already returns a value before the first
		// foreground event.
		currentSessionId = generateSessionId();
	}

	/**
	 * Joins the current epoch milliseconds to a random number from 0 to 9999, with no padding or
	 * separator. For example, millis 1000 and rand 42 give "100042", while rand 7 gives "10007",
	 * so the id length varies.
	 */
	public String generateSessionId() {
		int rand = new SecureRandom().nextInt(10000);
		return Long.toString(System.currentTimeMillis()) + Integer.toString(rand);
	}

	public String getCurrentSessionId() {
		return currentSessionId;
	}

	@Override
	public void onApplicationForeground() {
		currentSessionId = generateSessionId();
	}

	@Override
	public void onApplicationBackground() {

	}
}
