/*
 * Wraps a native set built from Entry objects, each of which pairs a FontContext with an int[][];
 * FontManager's getters return these sets.
 */
package jp.co.sydatra.dotbookengine.graphics;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.library.Library;

public class FontContextSet {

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

  @KeepFromShrinking
  public static final native FontContextSet nativeCreate(Entry[] entries, Class<FontContextSet> fontContextSetClazz);

  public static FontContextSet create(Entry[] entries) {
    // Library reads Entry's fields a and b by name, so renaming either one makes Library's
    // initialization fail.
    return nativeCreate(entries, FontContextSet.class);
  }

  public FontContextSet() {
    nativeInitialize();
  }

  @Override
  public void finalize() throws Throwable {
    nativeFinalize();
    super.finalize();
  }
}
