package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;

/**
 * Page binding as the native engine numbers it. Native code reads the value through a().
 */
public enum NativePageBinding {
	Left,
	Right;

	@KeepFromShrinking
	int a() {
		return ordinal();
	}

	public int getValue() {
		return a();
	}
}
