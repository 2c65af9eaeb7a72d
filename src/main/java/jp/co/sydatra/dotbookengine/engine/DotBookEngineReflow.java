/*
 * Holds native reflow state tied to a FontManager. It is passed to DotBookEngineReflower.next and
 * DotBookEnginePage.entitize, and its native state lives until finalize.
 */
package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.graphics.FontManager;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEngineReflow {

	@KeepFromShrinking
	private long nativePointer;

	@KeepFromShrinking private final native void nativeInitialize(FontManager fontManager);
	@KeepFromShrinking private final native void nativeFinalize();

	public DotBookEngineReflow(FontManager fontManager) {
		nativeInitialize(fontManager);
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
