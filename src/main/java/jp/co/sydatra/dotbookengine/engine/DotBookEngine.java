/*
 * Java handle to a native book engine: the constructor creates native state, finalize releases it,
 * and each public method forwards to a native call. open loads a BookSource. The other methods
 * return the book's binding, orientation, metadata, the absolute indices of cover, end and table
 * of contents, a table of contents and a reflower, or run forward and backward searches from an
 * absolute index. Where a Java object is returned, its class is passed to the native call.
 */
package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.io.BookSource;
import jp.co.sydatra.dotbookengine.io.BookSourceType;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEngine {

	/**
	 * Private and never touched in Java, so only native code reads and writes it; the annotation
	 * keeps it through shrinking.
	 */
	@KeepFromShrinking
	private long nativePointer;

	@KeepFromShrinking private final native long nativeSearchForward(String needle, long startingAbsoluteIndex);
	@KeepFromShrinking private final native long nativeSearchBackward(String needle, long startingAbsoluteIndex);
	@KeepFromShrinking public final native void nativeOpen(BookSource source, Class<BookSourceType> type);
	@KeepFromShrinking public final native int nativeContentPageBinding();
	@KeepFromShrinking public final native int nativeContentTextOrientation();
	@KeepFromShrinking public final native boolean nativeContentIsComic();
	@KeepFromShrinking public final native Metadata nativeContentMetadata(Class<Metadata> type);
	@KeepFromShrinking public final native IdealSize nativeContentIdealSize(Class<IdealSize> type);
	@KeepFromShrinking public final native long nativeCoverAbsoluteIndex();
	@KeepFromShrinking public final native long nativeEndAbsoluteIndex();
	@KeepFromShrinking public final native long nativeTocAbsoluteIndex();
	@KeepFromShrinking public final native DotBookEngineToc nativeToc(Class<DotBookEngineToc> type);
	@KeepFromShrinking public final native DotBookEngineReflower nativeReflow(ReflowOptions options, Class<DotBookEngineReflower> type);
	@KeepFromShrinking private final native void nativeInitialize();
	@KeepFromShrinking private final native void nativeFinalize();

	public DotBookEngine() {
		nativeInitialize();
	}

	/**
	 * Releases native state when the object is collected; with no explicit close, native memory
	 * lives until garbage collection.
	 */
	@Override
	public void finalize() throws Throwable {
		nativeFinalize();
		super.finalize();
	}

	public void open(BookSource source) {
		nativeOpen(source, BookSourceType.class);
	}

	public PageBinding getPageBinding() {
		// fromNative throws IllegalArgumentException if native code returns a value that no
		// constant maps.
		return PageBinding.fromNative(nativeContentPageBinding());
	}
	public TextOrientation getTextOrientation() {
		return TextOrientation.fromNative(nativeContentTextOrientation());
	}
	public boolean isComic() {
		return nativeContentIsComic();
	}
	
	public Metadata getMetadata() {
		return nativeContentMetadata(Metadata.class);
	}
	public IdealSize getIdealSize() {
		return nativeContentIdealSize(IdealSize.class);
	}

	public long getCoverAbsoluteIndex() {
		return nativeCoverAbsoluteIndex();
	}

	public long getEndAbsoluteIndex() {
		return nativeEndAbsoluteIndex();
	}

	public long getTocAbsoluteIndex() {
		return nativeTocAbsoluteIndex();
	}

	public DotBookEngineToc getToc() {
		return nativeToc(DotBookEngineToc.class);
	}

	public DotBookEngineReflower reflow(ReflowOptions options) {
		return nativeReflow(options, DotBookEngineReflower.class);
	}
	
	public long searchForward(String needle, long startingAbsoluteIndex) {
		return nativeSearchForward(needle, startingAbsoluteIndex);
	}
	public long searchBackward(String needle, long startingAbsoluteIndex) {
		return nativeSearchBackward(needle, startingAbsoluteIndex);
	}	
	

	static {
		// Runs before any native method of this class can be called, since class initialization
		// precedes construction.
		Library.init();
	}
}
