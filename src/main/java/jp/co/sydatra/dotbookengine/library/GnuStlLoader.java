/*
 * Loads gnustl_shared once, on first class initialization, and ignores any failure; init() only
 * triggers that load.
 */
package jp.co.sydatra.dotbookengine.library;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;

class GnuStlLoader {

  static {
    try {
      System.loadLibrary("gnustl_shared");
    } catch (Throwable x) {
      // Loading failures are ignored.
    }
  }

  @KeepFromShrinking
  public static final void init() {
  }

}
