/*
 * Wraps one native image on a page: its href, its rectangle as a Rect2, and its map areas, each
 * returned as a Bookmark with a Rect2 region.
 */
package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEnginePageImageElement {

	@KeepFromShrinking
	private long nativePointer;

	@KeepFromShrinking private final native void nativeInitialize();
	@KeepFromShrinking private final native void nativeFinalize();
	@KeepFromShrinking public final native String nativeHref();
	@KeepFromShrinking public final native Rect2 nativeImageRect(Class<Rect2> type);
	@KeepFromShrinking public final native int nativeMapAreasLength();
	@KeepFromShrinking private final native Bookmark nativeMapAreaAt(int n, Class<Bookmark> bookmark, Class<Rect2> rect);

	DotBookEnginePageImageElement() {
		nativeInitialize();
	}

	@Override
	public void finalize() throws Throwable {
		nativeFinalize();
		super.finalize();
	}

	public Rect2 getImageRect() {
		return nativeImageRect(Rect2.class);
	}

	public String getHref() {
		return nativeHref();
	}

	public int getMapAreasLength() {
		return nativeMapAreasLength();
	}
	public Bookmark getMapAreaAt(int n) {
		// Map areas are read by index together with getMapAreasLength; the Bookmark and Rect2
		// classes go to native code for the result.
		return nativeMapAreaAt(n, Bookmark.class, Rect2.class);
	}

	static {
		Library.init();
	}
}
