/*
 * Bridges native code to font sets supplied by a subclass. The constructor passes a WeakReference
 * to itself into nativeInitialize, and Library registers the static callbacks a to d. Each
 * callback dereferences that reference and returns the result of one of the four abstract getters.
 * The reference is weak, so it does not keep the manager reachable; once the manager is collected,
 * each callback returns null.
 */
package jp.co.sydatra.dotbookengine.graphics;

import java.lang.ref.WeakReference;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.library.Library;

public abstract class FontManager {

  static {
    Library.init();
  }

  // Native handle; looked up by name from Library.
  @KeepFromShrinking
  private long a;

  @KeepFromShrinking
  public final native void nativeInitialize(Class<FontManager> fontManagerClazz, WeakReference<FontManager> fontManagerReference);

  @KeepFromShrinking
  public final native void nativeFinalize();

  public abstract FontContextSet getPrimaryContextSet();
  public abstract FontContextSet getSecondaryContextSet();
  public abstract FontContextSet getTertiaryContextSet();
  public abstract FontContextSet getQuaternaryContextSet();

  // Callbacks invoked from native code; looked up by name from Library.
  @KeepFromShrinking
  private static FontContextSet a(WeakReference<FontManager> fontManagerReference) {
    // A null here means the manager has already been collected; callbacks b, c and d make the same
    // check.
    FontManager fontManager = fontManagerReference.get();
    return (fontManager != null) ? fontManager.getPrimaryContextSet() : null;
  }

  @KeepFromShrinking
  private static FontContextSet b(WeakReference<FontManager> fontManagerReference) {
    FontManager fontManager = fontManagerReference.get();
    return (fontManager != null) ? fontManager.getSecondaryContextSet() : null;
  }

  @KeepFromShrinking
  private static FontContextSet c(WeakReference<FontManager> fontManagerReference) {
    FontManager fontManager = fontManagerReference.get();
    return (fontManager != null) ? fontManager.getTertiaryContextSet() : null;
  }

  @KeepFromShrinking
  private static FontContextSet d(WeakReference<FontManager> fontManagerReference) {
    FontManager fontManager = fontManagerReference.get();
    return (fontManager != null) ? fontManager.getQuaternaryContextSet() : null;
  }

  public FontManager() {
    // Runs before the body of any subclass constructor, so subclass fields are not yet set during
    // native initialization.
    nativeInitialize(FontManager.class, new WeakReference<FontManager>(this));
  }

  @Override
  public void finalize() throws Throwable {
    nativeFinalize();
    super.finalize();
  }
}
