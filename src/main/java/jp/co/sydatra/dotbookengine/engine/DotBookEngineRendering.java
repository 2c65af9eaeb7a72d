/*
 * Binds a Bitmap, a nine-float matrix and a FontManager to a native object. Its handle lives in
 * field a, which is separate from the nativePointer that Library lists for DotBookEngineReflow.
 */
package jp.co.sydatra.dotbookengine.engine;

import android.graphics.Bitmap;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.graphics.FontManager;
import jp.co.sydatra.dotbookengine.library.Library;

public class DotBookEngineRendering extends DotBookEngineReflow {

  static {
    Library.init();
  }

  // Native handle; looked up by name from Library.
  @KeepFromShrinking
  private long a;

  @KeepFromShrinking
  private final native void nativeInitialize(Bitmap bitmap, float[] m, FontManager fontManager);

  @KeepFromShrinking
  private final native void nativeFinalize();

  public DotBookEngineRendering(Bitmap bitmap, FontManager fontManager) {
    // Passes a 3×3 identity matrix, laid out as nine floats, to the three-argument constructor.
    this(bitmap, new float[] {
      1.0f, 0.0f, 0.0f,
      0.0f, 1.0f, 0.0f,
      0.0f, 0.0f, 1.0f
    }, fontManager);
  }

  public DotBookEngineRendering(Bitmap bitmap, float[] m, FontManager fontManager) {
    super(fontManager);
    // Runs only after super(fontManager) has returned, so the inherited reflow state exists before
    // this class's native initialization.
    nativeInitialize(bitmap, m, fontManager);
  }

  @Override
  public void finalize() throws Throwable {
    // Releases this class's native state before the superclass finalize runs.
    nativeFinalize();
    super.finalize();
  }
}
