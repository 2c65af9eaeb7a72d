/*
 * Parses a JSON settings string into immutable values. It applies defaults for missing parts and
 * clamps numbers to fixed ranges, so it never throws on bad input.
 */
package com.linecorp.trackingservice.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class TrackingServiceSettings {

	public final long timestamp;

	public final int flushSize;
	public final int flushInterval;
	public final boolean enabled;

	public final Set<String> logExcludes;
	public final Set<String> traceExcludes;
	public final Set<String> xExcludes;

	public TrackingServiceSettings(String jsonString) {
		JSONObject json = null;

		try {
			// A null or malformed string falls back to an empty object, so every field takes its
			// default.
			json = new JSONObject(jsonString);
		} catch (Exception e) {
			json = new JSONObject();
		}

		this.timestamp = json.optLong("timestamp", 0);

		JSONObject flush = json.optJSONObject("flush");
		if (flush == null) {
			flush = new JSONObject();
		}
		// Size is clamped to 1..200, so 0 becomes 1 and 500 becomes 200. Interval is clamped to
		// 0..86400, and a missing key gives 1 and 0.
		this.flushSize = Math.min(200, (Math.max(1, flush.optInt("size", 1))));
		this.flushInterval = Math.min(86400,
				Math.max(0, flush.optInt("interval", 0)));
		this.enabled = flush.optBoolean("enabled", true);

		JSONObject excludes = json.optJSONObject("excludes");
		if (excludes == null) {
			excludes = new JSONObject();
		}
		this.logExcludes = parseStringSet(excludes.optJSONArray("log"));
		this.traceExcludes = parseStringSet(excludes.optJSONArray("trace"));
		this.xExcludes = parseStringSet(excludes.optJSONArray("x"));
	}

	/**
	 * Reads each element with optString, so duplicates collapse into one entry. A null array, or
	 * any exception while reading, yields an empty set.
	 */
	public static Set parseStringSet(JSONArray strings) {
		try {
			if (strings != null) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < strings.length(); i++) {
					String key = strings.optString(i);
					list.add(key);
				}
				return Collections.unmodifiableSet(new HashSet<String>(list));
			}
		} catch (Exception e) {
		}
		return Collections.emptySet();
	}

	@Override
	public final String toString() {
		final String SETTINGS = "TrackingServiceSettings={ timestamp=%d size=%d, interval=%d, enabled=%s, excludes={log=%s, trace=%s, x=%s}}";
		return String.format(Locale.ENGLISH, SETTINGS, this.timestamp,
				this.flushSize, this.flushInterval,
				Boolean.toString(this.enabled), this.logExcludes.toString(),
				this.traceExcludes.toString(), this.xExcludes.toString());
	}

}
