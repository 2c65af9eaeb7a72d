/*
 * Holds the shared, mutable identity and session state that init fills and that every event is
 * built from.
 */
package com.linecorp.trackingservice.android;

import com.linecorp.trackingservice.android.model.DeviceInfo;
import com.linecorp.trackingservice.android.model.IdentifierInfo;

/**
 * TrackingService実行のための共通コンテキストです。
 */
public class TrackingServiceContext {
	/**
	 * One process-wide object, read and written by the service and the lifecycle monitor.
	 */
	public static final TrackingServiceContext instance = new TrackingServiceContext();

	public String mid = null;
	public String userId = null;
	public String serviceName = null;
	public DeviceInfo deviceInfo = null;
	public final IdentifierInfo identifierInfo = new IdentifierInfo();

	public long lastResumeTime = 0;
	/**
	 * Zero means no session yet; the monitor sets it to a StartEvent timestamp.
	 */
	public long sessionId = 0;

	public TrackingServiceContext() {
		this.identifierInfo.adLimit = false;
	}

}
