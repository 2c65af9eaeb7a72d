package com.linecorp.trackingservice.android;

public class TrackingServiceConfig {
	/**
	 * Server URL that replaces the phase's host when set, e.g. a local log server in a test.
	 */
	public static volatile String serverUrl;

	/**
	 * Defaults to RELEASE and is overwritten by init. Any other phase makes isDebug true, which
	 * turns invalid arguments into exceptions.
	 */
	public volatile static TrackingServicePhase phase = TrackingServicePhase.RELEASE;

	public static Boolean isDebug() {
		return (TrackingServicePhase.RELEASE != phase);
	}
	
	
	public static String getServerUrl() {
		if (serverUrl != null) {
			return serverUrl;
		}
		String remoteUrl = "https://tracker.example";

		switch (phase) {
		case LOCAL: // Use to Debug
			remoteUrl = "http://127.0.0.1:20080";
			break;
		
		case ALPHA:
			remoteUrl = "http://tracker-alpha.example";
			break;

		case BETA:
			remoteUrl = "https://tracker-beta.example";
			break;

		case RC:
			remoteUrl = "https://tracker-rc.example";
			break;

		case RELEASE:
			remoteUrl = "https://tracker.example";
			break;
		}

		return remoteUrl;
	}

}
