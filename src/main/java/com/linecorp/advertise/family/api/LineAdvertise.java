/*
 * Static entry point that hands SDK setup to LineAdvertiseClientManager. initialize passes the
 * Application and the nullable user, locale, device and tracking identifiers through unchanged,
 * and setPhase passes the environment string through the same way.
 */
package com.linecorp.advertise.family.api;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.delivery.client.LineAdvertiseClientManager;

public class LineAdvertise {

	private static final String TAG = "LineAdvertise";

	public static String getVersion() {
		return "2.7.0";
	}

	public static void initialize(@NonNull Application application, @Nullable String userId,
	                              @Nullable String countryCode, @Nullable String languageCode, @Nullable String deviceId,
	                              @Nullable String deviceIdType, @Nullable String trackingId) {

		getVersion();

		LineAdvertiseClientManager.init(application, userId, countryCode, languageCode, deviceId, deviceIdType, trackingId);
	}

	/**
	 * Delegates straight to LineAdvertiseClientManager.setPhase and makes no check on env here.
	 */
	public static void setPhase(String env) {
		LineAdvertiseClientManager.setPhase(env);
	}
}
