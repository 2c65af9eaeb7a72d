/*
 * Keeps package-visible state about resource availability: a set of resource names, a map from a
 * name to a set of names, and one listener. Construction leaves the collections empty and the
 * listener null.
 */
package com.talbeza.android.nfbookreader.epub;

import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * リソースの利用可否を管理するクラス。
 */
final class ResourceAvailability {
	public interface AvailabilityListener extends EventListener {
		void onAvailable(String resource);
	}
	final Set<String> availableResources = new HashSet<>();
	final Map<String, Set<String>> dependencies = new HashMap<>();
	AvailabilityListener listener;

	public ResourceAvailability() {
	}
}
