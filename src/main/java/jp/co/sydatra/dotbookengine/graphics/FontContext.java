/*
 * Wraps a native font object, with its handle in field a, released in finalize. Instances come
 * from createDefault, from create with a ByteStream, or from the no-argument constructor.
 * Library's table lists all three native factory signatures, so their parameter lists must stay
 * unchanged.
 */
package jp.co.sydatra.dotbookengine.graphics;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.io.ByteStream;
import jp.co.sydatra.dotbookengine.library.Library;

public class FontContext {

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
  public static final native FontContext nativeCreateDefault(Class<FontContext> fontContextClazz);

  public static FontContext createDefault() {
    // The Class argument matches the Class parameter recorded for this method in Library's table.
    return nativeCreateDefault(FontContext.class);
  }

  @KeepFromShrinking
  private static final native FontContext nativeCreate(String path, Class<FontContext> fontContextClazz);

  @KeepFromShrinking
  private static final native FontContext nativeCreate(ByteStream stream, Class<FontContext> fontContextClazz);

  public static FontContext create(ByteStream stream) {
    return nativeCreate(stream, FontContext.class);
  }

  public FontContext() {
    // Library also lists this no-argument constructor, so its signature must stay unchanged.
    nativeInitialize();
  }

  @Override
  public void finalize() throws Throwable {
    nativeFinalize();
    super.finalize();
  }
}
