/*
 * Exposes a native table of contents as a count plus indexed TocEntry lookups, with its handle in
 * field a.
 */
package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEngineToc {

  static {
    Library.init();
  }

  // Native handle; looked up by name from Library.
  @KeepFromShrinking
  private long a;

  @KeepFromShrinking
  private final native void nativeInitialize();

  @KeepFromShrinking
  private final native void nativeFinalize();

  /**
   * Package-private, and also listed in Library's table, so this no-argument signature must stay
   * as it is.
   */
  DotBookEngineToc() {
    nativeInitialize();
  }

  @KeepFromShrinking
  public final native int nativeElementsLength();

  public int getElementsLength() {
    return nativeElementsLength();
  }

  @KeepFromShrinking
  private final native TocEntry nativeElementAt(int index, Class<TocEntry> tocEntryClazz);

  public TocEntry elementAt(int index) {
    // Hands native code the class that its TocEntry results are built from.
    return nativeElementAt(index, TocEntry.class);
  }

  @Override
  public void finalize() throws Throwable {
    nativeFinalize();
    super.finalize();
  }
}
