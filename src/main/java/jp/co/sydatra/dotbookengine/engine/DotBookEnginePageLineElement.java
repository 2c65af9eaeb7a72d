/*
 * Wraps one native text line of a page entity, giving its count of character runs and each run by
 * index as a DotBookEnginePageCharacterRunElement.
 */
package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEnginePageLineElement {

	@KeepFromShrinking
	private long nativePointer;

	@KeepFromShrinking public final native int nativeCharacterRunsLength();
	@KeepFromShrinking private final native DotBookEnginePageCharacterRunElement nativeCharacterRunAt(int n, Class<DotBookEnginePageCharacterRunElement> type);
	@KeepFromShrinking private final native void nativeInitialize();
	@KeepFromShrinking private final native void nativeFinalize();

	/**
	 * Package-private; lines are obtained from DotBookEnginePageEntity.getLineAt.
	 */
	DotBookEnginePageLineElement() {
		nativeInitialize();
	}

	@Override
	public void finalize() throws Throwable {
		nativeFinalize();
		super.finalize();
	}

	public int getCharacterRunsLength() {
		return nativeCharacterRunsLength();
	}
	public DotBookEnginePageCharacterRunElement getCharacterRunAt(int n) {
		return nativeCharacterRunAt(n, DotBookEnginePageCharacterRunElement.class);
	}

	static {
		Library.init();
	}
}
