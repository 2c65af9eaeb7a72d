/*
 * Wraps native state that steps through a book page by page and maps a fragment name to an
 * absolute index. Instances come from DotBookEngine.reflow.
 */
package jp.co.sydatra.dotbookengine.engine;

import android.util.Pair;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEngineReflower {

	@KeepFromShrinking
	private long nativePointer;

	@KeepFromShrinking public native long nativeFragmentAbsoluteIndex(String fragment);
	@KeepFromShrinking private native Object[] nativeNext(DotBookEngineReflow reflow, DotBookEnginePage currentPage, Class<DotBookEnginePageEntity> entityType, Class<DotBookEnginePage> pageType, Class<Object> returnType);
	@KeepFromShrinking private final native void nativeInitialize();
	@KeepFromShrinking private final native void nativeFinalize();

	DotBookEngineReflower() {
		nativeInitialize();
	}

	@Override
	public void finalize() throws Throwable {
		nativeFinalize();
		super.finalize();
	}

	public long getFragmentAbsoluteIndex(String fragment) {
		return nativeFragmentAbsoluteIndex(fragment);
	}

	public Pair<DotBookEnginePageEntity, DotBookEnginePage> next(DotBookEngineReflow reflow, DotBookEnginePage currentPage, boolean createEntity, boolean createPage) {
		// A false flag passes null in place of that class. Example: next(reflow, page, true,
		// false) passes only the entity class.
		final Object[] objects = nativeNext(reflow, currentPage, createEntity ? DotBookEnginePageEntity.class : null, createPage ? DotBookEnginePage.class : null, Object.class);
		// The native array holds the entity at index 0 and the page at index 1; the casts throw
		// ClassCastException if native code returns other types.
		return new Pair<DotBookEnginePageEntity, DotBookEnginePage>((DotBookEnginePageEntity)objects[0], (DotBookEnginePage)objects[1]);
	}

	static {
		Library.init();
	}
}
