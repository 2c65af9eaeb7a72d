/*
 * Loads gnustl_shared through GnuStlLoader, then skialocal, once; a skialocal failure is not
 * caught.
 */
package jp.co.sydatra.dotbookengine.library;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;

class SkiaLoader {

  static {
    GnuStlLoader.init();
    System.loadLibrary("skialocal");
  }

  @KeepFromShrinking
  public static final void init() {
  }
}
