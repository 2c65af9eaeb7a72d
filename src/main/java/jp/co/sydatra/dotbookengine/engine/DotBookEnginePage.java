/*
 * Wraps a native page position: it reports its character index and builds a
 * DotBookEnginePageEntity for a given reflow. Because the constructor is package-private, outside
 * code obtains pages from the package, such as from DotBookEngineReflower.next.
 */
package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEnginePage {

	@KeepFromShrinking
	private long nativePointer;

	@KeepFromShrinking private final native void nativeInitialize();
	@KeepFromShrinking private final native void nativeFinalize();
	@KeepFromShrinking public final native long nativeCharacterIndex();
	@KeepFromShrinking public final native DotBookEnginePageEntity nativeEntitize(DotBookEngineReflow reflow, Class<DotBookEnginePageEntity> type);

	DotBookEnginePage() {
		nativeInitialize();
	}

	@Override
	public void finalize() throws Throwable {
		nativeFinalize();
		super.finalize();
	}

	public long getCharacterIndex() {
		return nativeCharacterIndex();
	}
	public DotBookEnginePageEntity entitize(DotBookEngineReflow reflow) {
		return nativeEntitize(reflow, DotBookEnginePageEntity.class);
	}

	static {
		Library.init();
	}
}
