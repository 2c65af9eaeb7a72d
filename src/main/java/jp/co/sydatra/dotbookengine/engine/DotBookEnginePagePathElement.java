/*
 * Wraps a native path element of a page entity. Apart from creating its native state in the
 * constructor and releasing it in finalize, it exposes nothing to Java.
 */
package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEnginePagePathElement {

	@KeepFromShrinking
	private long nativePointer;

	@KeepFromShrinking private final native void nativeInitialize();
	@KeepFromShrinking private final native void nativeFinalize();

	DotBookEnginePagePathElement() {
		nativeInitialize();
	}

	@Override
	public void finalize() throws Throwable {
		nativeFinalize();
		super.finalize();
	}

	static {
		Library.init();
	}
}
