/*
 * Wraps a native laid-out page: it gives a background color and renders into a
 * DotBookEngineRendering. It also exposes its lines, paths and images by count and index. Lines
 * lead on to character runs and images to map areas.
 */
package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEnginePageEntity {

	@KeepFromShrinking
	private long nativePointer;

	@KeepFromShrinking public final native BackgroundColor nativeBackgroundColor(Class<BackgroundColor> type);
	@KeepFromShrinking public final native void nativeRender(DotBookEngineRendering context);
	@KeepFromShrinking public final native int nativeLinesLength();
	@KeepFromShrinking private final native DotBookEnginePageLineElement nativeLineAt(int n, Class<DotBookEnginePageLineElement> type);
	@KeepFromShrinking public final native int nativePathsLength();
	@KeepFromShrinking private final native DotBookEnginePagePathElement nativePathAt(int n, Class<DotBookEnginePagePathElement> type);
	@KeepFromShrinking public final native int nativeImagesLength();
	@KeepFromShrinking private final native DotBookEnginePageImageElement nativeImageAt(int n, Class<DotBookEnginePageImageElement> type);
	@KeepFromShrinking private final native void nativeInitialize();
	@KeepFromShrinking private final native void nativeFinalize();

	/**
	 * Package-private; DotBookEngineReflower.next and DotBookEnginePage.entitize hand out
	 * entities, each holding native state that finalize releases.
	 */
	DotBookEnginePageEntity() {
		nativeInitialize();
	}

	@Override
	public void finalize() throws Throwable {
		nativeFinalize();
		super.finalize();
	}
	
	public int getLinesLength() {
		return nativeLinesLength();
	}
	public DotBookEnginePageLineElement getLineAt(int n) {
		return nativeLineAt(n, DotBookEnginePageLineElement.class);
	}
	/**
	 * Draws the page into the given rendering context on the native side; nothing is returned.
	 */
	public void render(DotBookEngineRendering context) {
		nativeRender(context);
	}
	public int getImagesLength() {
		return nativeImagesLength();
	}
	public DotBookEnginePageImageElement getImageAt(int n) {
		return nativeImageAt(n, DotBookEnginePageImageElement.class);
	}

	static {
		Library.init();
	}
}
