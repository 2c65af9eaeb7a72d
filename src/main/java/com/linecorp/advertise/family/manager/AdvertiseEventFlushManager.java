/*
 * Sends the locally stored advertise events to the network each time the app comes to the
 * foreground. init() registers this object with the foreground monitor. Until init() is called, no
 * flush ever happens. Going to the background does nothing.
 */
package com.linecorp.advertise.family.manager;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.delivery.bo.AdvertiseSendBO;
import com.linecorp.advertise.family.util.AppForegroundMonitor;

public class AdvertiseEventFlushManager implements AppForegroundMonitor.ApplicationForegroundCallbacks {

	static final String TAG = "Advertise.manager";

	private AdvertiseSendBO advertiseSendBO;
	private AppForegroundMonitor appForegroundMonitor;

	public AdvertiseEventFlushManager(@NonNull AdvertiseSendBO advertiseSendBO,
	                                  @NonNull AppForegroundMonitor appForegroundMonitor) {
		this.advertiseSendBO = advertiseSendBO;
		this.appForegroundMonitor = appForegroundMonitor;
	}

	/**
	 * Must be called once after construction. Calling it again registers the same object a second
	 * time with the monitor.
	 */
	public void init() {
		appForegroundMonitor.registerApplicationForegroundCallbacks(this);
	}

	@Override
	public void onApplicationForeground() {
		advertiseSendBO.sendLocalDBToNetworkSerial();
	}

	@Override
	public void onApplicationBackground() {

	}
}
