package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;

/**
 * Text orientation as the native engine numbers it. Native code reads the value through a().
 */
public enum NativeTextOrientation {
	Horizontal,
	Vertical;

	@KeepFromShrinking
	int a() {
		return ordinal();
	}

	public int getValue() {
		return a();
	}
}
