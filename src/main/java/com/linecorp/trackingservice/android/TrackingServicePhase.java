/*
 * Lists the deployment phases, each with a lowercase name.
 */
package com.linecorp.trackingservice.android;

import java.util.Locale;

public enum TrackingServicePhase {
	LOCAL("local"), ALPHA("alpha"), BETA("beta"), RC("rc"), RELEASE("release");

	private final String name;

	private TrackingServicePhase(String name) {
			this.name = name;
	}

	/**
	 * Matches case-insensitively; a null or unknown value, such as "staging", falls back to
	 * RELEASE.
	 */
	public static TrackingServicePhase safetyValueOf(String value) {
		try {
			return TrackingServicePhase.valueOf(value.toUpperCase(Locale.ENGLISH));
		} catch (Exception e) {
			return TrackingServicePhase.RELEASE;
		}
	}

	public String getName() {
		return this.name;
	}

}
