/*
 * Wraps one native run of characters on a page line, exposing its link target, its character count
 * and, per index, an Anchor. Instances come from DotBookEnginePageLineElement.getCharacterRunAt,
 * since the constructor is package-private.
 */
package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEnginePageCharacterRunElement {

	@KeepFromShrinking
	private long nativePointer;

	@KeepFromShrinking private final native String nativeHref();
	@KeepFromShrinking private final native Anchor nativeCharacterAt(int n, Class<Anchor> anchor, Class<Rect2> rect);
	@KeepFromShrinking public final native int nativeCharactersLength();
	@KeepFromShrinking private final native void nativeInitialize();
	@KeepFromShrinking private final native void nativeFinalize();

	DotBookEnginePageCharacterRunElement() {
		nativeInitialize();
	}

	@Override
	public void finalize() throws Throwable {
		nativeFinalize();
		super.finalize();
	}

	public String getHref() {
		return nativeHref();
	}
	public Anchor getCharacterAt(int n) {
		// Both the Anchor and Rect2 classes are passed to native code, for the result and for its
		// rectangle.
		return nativeCharacterAt(n, Anchor.class, Rect2.class);
	}
	public int getCharactersLength() {
		return nativeCharactersLength();
	}

	static {
		Library.init();
	}
}
