/*
 * Loads the engine's native libraries and hands native code one table describing the Java members
 * it uses. All of this happens inside a static initializer that runs once per class loader. Engine
 * classes call Library.init() from their own static blocks, so this work finishes before any of
 * their native methods can run. The table is built by reflection from literal member names and
 * parameter types. Renaming a listed field, method or constructor, or changing its parameters,
 * makes Library's initialization fail, and with it the initialization of every class that calls
 * Library.init().
 */
package jp.co.sydatra.dotbookengine.library;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import jp.co.sydatra.annotation.proguard.KeepFromObfuscation;
import jp.co.sydatra.annotation.proguard.KeepFromShrinking;
import jp.co.sydatra.dotbookengine.io.BookSource;
import jp.co.sydatra.dotbookengine.io.BookSourceType;
import jp.co.sydatra.dotbookengine.io.ByteStream;
import jp.co.sydatra.dotbookengine.engine.Anchor;
import jp.co.sydatra.dotbookengine.engine.BackgroundColor;
import jp.co.sydatra.dotbookengine.engine.Bookmark;
import jp.co.sydatra.dotbookengine.engine.DotBookEngine;
import jp.co.sydatra.dotbookengine.engine.DotBookEnginePage;
import jp.co.sydatra.dotbookengine.engine.DotBookEnginePageCharacterRunElement;
import jp.co.sydatra.dotbookengine.engine.DotBookEnginePageEntity;
import jp.co.sydatra.dotbookengine.engine.DotBookEnginePageImageElement;
import jp.co.sydatra.dotbookengine.engine.DotBookEnginePageLineElement;
import jp.co.sydatra.dotbookengine.engine.DotBookEnginePagePathElement;
import jp.co.sydatra.dotbookengine.engine.DotBookEngineReflow;
import jp.co.sydatra.dotbookengine.engine.DotBookEngineReflower;
import jp.co.sydatra.dotbookengine.engine.DotBookEngineRendering;
import jp.co.sydatra.dotbookengine.engine.DotBookEngineToc;
import jp.co.sydatra.dotbookengine.engine.IdealSize;
import jp.co.sydatra.dotbookengine.engine.Metadata;
import jp.co.sydatra.dotbookengine.engine.NativePageBinding;
import jp.co.sydatra.dotbookengine.engine.NativeTextOrientation;
import jp.co.sydatra.dotbookengine.engine.Rect2;
import jp.co.sydatra.dotbookengine.engine.ReflowOptions;
import jp.co.sydatra.dotbookengine.engine.StyleDefaults;
import jp.co.sydatra.dotbookengine.engine.TocEntry;
import jp.co.sydatra.dotbookengine.graphics.Entry;
import jp.co.sydatra.dotbookengine.graphics.FontContext;
import jp.co.sydatra.dotbookengine.graphics.FontContextSet;
import jp.co.sydatra.dotbookengine.graphics.FontManager;

/**
 * Holds no instance state; everything happens in the static block below, and init() is the only
 * way other packages start it.
 */
@KeepFromObfuscation
@KeepFromShrinking
public class Library {

  /**
   * Receives one row per Java class, each with four slots: the Class, then a Field[] or null, then
   * a Constructor[] or Method[] or null, then a String[][] of name and descriptor pairs or null. A
   * slot's members need not belong to the row's class. The ReflowOptions row carries methods named
   * a from NativePageBinding, NativeTextOrientation and StyleDefaults. The FontContextSet row
   * carries Entry's fields. The BookSource row ends with BookSourceType.fromValue. Value types
   * such as Metadata, Rect2 and BackgroundColor fill only the constructor slot, while FontManager
   * fills its method slot with the callbacks a to d.
   */
  @KeepFromObfuscation
  @KeepFromShrinking
  private static final native void nativeClassSetup(Object[][] classArray);

  @KeepFromObfuscation
  @KeepFromShrinking
  private static final native void nativeClassShutdown(Class<?>[] classes);


  // Pairs a method's name with its descriptor.
  static String[] describe(Method method) {
    // The first element alone can be ambiguous. Both FontContext.nativeCreate overloads yield
    // nativeCreate there, so only the second element, computed from the Method, can tell the
    // String version from the ByteStream version.
    return new String[] {
      method.getName(),
      MethodDescriptor.of(method),
    };
  }
  /**
   * Has no body: calling a static method makes the JVM initialize the class first. So the first
   * call runs the static block below, and later calls return at once. Threads that call it
   * concurrently during the first initialization wait until that initialization has finished.
   */
  @KeepFromShrinking
  public static final void init() {}

  // Loads the native libraries and registers the classes, fields and methods the native engine uses.
  static {
    // Initializing SkiaLoader first initializes GnuStlLoader, so the load order is gnustl_shared,
    // then skialocal, then NativeDotBookEngine on the next line. Swapping these two lines would
    // load the engine library before the other two.
    SkiaLoader.init();
    // Must come before nativeClassSetup, which is itself a native method of this class and can
    // only be bound once this library is loaded. Unlike the load in GnuStlLoader, a failure here
    // is not caught. The UnsatisfiedLinkError ends Library's initialization and, through each
    // Library.init() call, the initialization of the class that made that call.
    System.loadLibrary("NativeDotBookEngine");

    // getDeclaredField, getDeclaredMethod and getDeclaredConstructor declare NoSuchFieldException
    // or NoSuchMethodException, which a static initializer may not let escape; the try exists for
    // them.
    try {
    nativeClassSetup(new Object[][] {
      {
        DotBookEngine.class,
        new Field[] {
          DotBookEngine.class.getDeclaredField("nativePointer"),
        },
        null,
        new String[][] {
          /* 0 */ describe(DotBookEngine.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(DotBookEngine.class.getDeclaredMethod("nativeFinalize")),
          /* 2 */ describe(DotBookEngine.class.getDeclaredMethod("nativeOpen", BookSource.class, Class.class)),
          /* 3 */ describe(DotBookEngine.class.getDeclaredMethod("nativeReflow", ReflowOptions.class, Class.class)),
          /* 4 */ describe(DotBookEngine.class.getDeclaredMethod("nativeContentPageBinding")),
          /* 5 */ describe(DotBookEngine.class.getDeclaredMethod("nativeContentTextOrientation")),
          /* 6 */ describe(DotBookEngine.class.getDeclaredMethod("nativeContentIdealSize", Class.class)),
          /* 7 */ describe(DotBookEngine.class.getDeclaredMethod("nativeContentIsComic")),
          /* 8 */ describe(DotBookEngine.class.getDeclaredMethod("nativeContentMetadata", Class.class)),
          /* 9 */ describe(DotBookEngine.class.getDeclaredMethod("nativeCoverAbsoluteIndex")),
          /* 10 */ describe(DotBookEngine.class.getDeclaredMethod("nativeTocAbsoluteIndex")),
          /* 11 */ describe(DotBookEngine.class.getDeclaredMethod("nativeToc", Class.class)),
          /* 12 */ describe(DotBookEngine.class.getDeclaredMethod("nativeSearchForward", String.class, long.class)),
          /* 13 */ describe(DotBookEngine.class.getDeclaredMethod("nativeSearchBackward", String.class, long.class)),
          /* 14 */ describe(DotBookEngine.class.getDeclaredMethod("nativeEndAbsoluteIndex")),
        },
      },
      {
        DotBookEngineReflower.class,
        new Field[] {
          DotBookEngineReflower.class.getDeclaredField("nativePointer"),
        },
        new Constructor[] {
          DotBookEngineReflower.class.getDeclaredConstructor(),
        },
        new String[][] {
          /* 0 */ describe(DotBookEngineReflower.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(DotBookEngineReflower.class.getDeclaredMethod("nativeFinalize")),
          /* 2 */ describe(DotBookEngineReflower.class.getDeclaredMethod("nativeFragmentAbsoluteIndex", String.class)),
          /* 3 */ describe(DotBookEngineReflower.class.getDeclaredMethod("nativeNext", DotBookEngineReflow.class, DotBookEnginePage.class, Class.class, Class.class, Class.class)),
        },
      },
      {
        DotBookEnginePage.class,
        new Field[] {
          DotBookEnginePage.class.getDeclaredField("nativePointer"),
        },
        new Constructor[] {
          DotBookEnginePage.class.getDeclaredConstructor(),
        },
        new String[][] {
          /* 0 */ describe(DotBookEnginePage.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(DotBookEnginePage.class.getDeclaredMethod("nativeFinalize")),
          /* 2 */ describe(DotBookEnginePage.class.getDeclaredMethod("nativeCharacterIndex")),
          /* 3 */ describe(DotBookEnginePage.class.getDeclaredMethod("nativeEntitize", DotBookEngineReflow.class, Class.class)),
        },
      },
      {
        DotBookEnginePageEntity.class,
        new Field[] {
          DotBookEnginePageEntity.class.getDeclaredField("nativePointer"),
        },
        new Constructor[] {
          DotBookEnginePageEntity.class.getDeclaredConstructor(),
        },
        new String[][] {
          /* 0 */ describe(DotBookEnginePageEntity.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(DotBookEnginePageEntity.class.getDeclaredMethod("nativeFinalize")),
          /* 2 */ describe(DotBookEnginePageEntity.class.getDeclaredMethod("nativeRender", DotBookEngineRendering.class)),
          /* 3 */ describe(DotBookEnginePageEntity.class.getDeclaredMethod("nativeBackgroundColor", Class.class)),
          /* 4 */ describe(DotBookEnginePageEntity.class.getDeclaredMethod("nativeLinesLength")),
          /* 5 */ describe(DotBookEnginePageEntity.class.getDeclaredMethod("nativeLineAt", int.class, Class.class)),
          /* 6 */ describe(DotBookEnginePageEntity.class.getDeclaredMethod("nativeImagesLength")),
          /* 7 */ describe(DotBookEnginePageEntity.class.getDeclaredMethod("nativeImageAt", int.class, Class.class)),
          /* 8 */ describe(DotBookEnginePageEntity.class.getDeclaredMethod("nativePathsLength")),
          /* 9 */ describe(DotBookEnginePageEntity.class.getDeclaredMethod("nativePathAt", int.class, Class.class)),
        },
      },
      {
        DotBookEnginePageCharacterRunElement.class,
        new Field[] {
          DotBookEnginePageCharacterRunElement.class.getDeclaredField("nativePointer"),
        },
        new Constructor[] {
          DotBookEnginePageCharacterRunElement.class.getDeclaredConstructor(),
        },
        new String[][] {
          /* 0 */ describe(DotBookEnginePageCharacterRunElement.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(DotBookEnginePageCharacterRunElement.class.getDeclaredMethod("nativeFinalize")),
          /* 2 */ describe(DotBookEnginePageCharacterRunElement.class.getDeclaredMethod("nativeHref")),
          /* 3 */ describe(DotBookEnginePageCharacterRunElement.class.getDeclaredMethod("nativeCharactersLength")),
          /* 4 */ describe(DotBookEnginePageCharacterRunElement.class.getDeclaredMethod("nativeCharacterAt", int.class, Class.class, Class.class)),
        },
      },
      {
        DotBookEnginePageImageElement.class,
        new Field[] {
          DotBookEnginePageImageElement.class.getDeclaredField("nativePointer"),
        },
        new Constructor[] {
          DotBookEnginePageImageElement.class.getDeclaredConstructor(),
        },
        new String[][] {
          /* 0 */ describe(DotBookEnginePageImageElement.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(DotBookEnginePageImageElement.class.getDeclaredMethod("nativeFinalize")),
          /* 2 */ describe(DotBookEnginePageImageElement.class.getDeclaredMethod("nativeImageRect", Class.class)),
          /* 3 */ describe(DotBookEnginePageImageElement.class.getDeclaredMethod("nativeMapAreasLength")),
          /* 4 */ describe(DotBookEnginePageImageElement.class.getDeclaredMethod("nativeMapAreaAt", int.class, Class.class, Class.class)),
          /* 5 */ describe(DotBookEnginePageImageElement.class.getDeclaredMethod("nativeHref")),
        },
      },
      {
        DotBookEnginePageLineElement.class,
        new Field[] {
          DotBookEnginePageLineElement.class.getDeclaredField("nativePointer"),
        },
        new Constructor[] {
          DotBookEnginePageLineElement.class.getDeclaredConstructor(),
        },
        new String[][] {
          /* 0 */ describe(DotBookEnginePageLineElement.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(DotBookEnginePageLineElement.class.getDeclaredMethod("nativeFinalize")),
          /* 2 */ describe(DotBookEnginePageLineElement.class.getDeclaredMethod("nativeCharacterRunsLength")),
          /* 3 */ describe(DotBookEnginePageLineElement.class.getDeclaredMethod("nativeCharacterRunAt", int.class, Class.class)),
        },
      },
      {
        DotBookEnginePagePathElement.class,
        new Field[] {
          DotBookEnginePagePathElement.class.getDeclaredField("nativePointer"),
        },
        new Constructor[] {
          DotBookEnginePagePathElement.class.getDeclaredConstructor(),
        },
        new String[][] {
          /* 0 */ describe(DotBookEnginePagePathElement.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(DotBookEnginePagePathElement.class.getDeclaredMethod("nativeFinalize")),
        },
      },
      {
        DotBookEngineReflow.class,
        new Field[] {
          DotBookEngineReflow.class.getDeclaredField("nativePointer"),
        },
        null,
        new String[][] {
          /* 0 */ describe(DotBookEngineReflow.class.getDeclaredMethod("nativeInitialize", FontManager.class)),
          /* 1 */ describe(DotBookEngineReflow.class.getDeclaredMethod("nativeFinalize")),
        },
      },
      {
        DotBookEngineRendering.class,
        new Field[] {
          DotBookEngineRendering.class.getDeclaredField("a"),
        },
        null,
        new String[][] {
          /* 0 */ describe(DotBookEngineRendering.class.getDeclaredMethod("nativeInitialize", Bitmap.class, float[].class, FontManager.class)),
          /* 1 */ describe(DotBookEngineRendering.class.getDeclaredMethod("nativeFinalize")),
        },
      },
      {
        ReflowOptions.class,
        new Field[] {
          ReflowOptions.class.getDeclaredField("a"),
          ReflowOptions.class.getDeclaredField("b"),
          ReflowOptions.class.getDeclaredField("c"),
          ReflowOptions.class.getDeclaredField("d"),
          ReflowOptions.class.getDeclaredField("e"),
          ReflowOptions.class.getDeclaredField("f"),
          ReflowOptions.class.getDeclaredField("g"),
          ReflowOptions.class.getDeclaredField("h"),
          ReflowOptions.class.getDeclaredField("i"),
          ReflowOptions.class.getDeclaredField("j"),
          ReflowOptions.class.getDeclaredField("k"),
        },
        new Method[] {
          NativePageBinding.class.getDeclaredMethod("a"),
          NativeTextOrientation.class.getDeclaredMethod("a"),
          StyleDefaults.class.getDeclaredMethod("a"),
        },
        null,
      },
      {
        Metadata.class,
        null,
        new Constructor[] {
          Metadata.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class),
        },
        null,
      },
      {
        TocEntry.class,
        null,
        new Constructor[] {
          TocEntry.class.getDeclaredConstructor(String.class, String.class),
        },
        null,
      },
      {
        DotBookEngineToc.class,
        new Field[] {
          DotBookEngineToc.class.getDeclaredField("a"),
        },
        new Constructor[] {
          DotBookEngineToc.class.getDeclaredConstructor(),
        },
        new String[][] {
          /* 0 */ describe(DotBookEngineToc.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(DotBookEngineToc.class.getDeclaredMethod("nativeFinalize")),
          /* 2 */ describe(DotBookEngineToc.class.getDeclaredMethod("nativeElementsLength")),
          /* 3 */ describe(DotBookEngineToc.class.getDeclaredMethod("nativeElementAt", int.class, Class.class)),
        },
      },
      {
        Anchor.class,
        null,
        new Constructor[] {
          Anchor.class.getDeclaredConstructor(Rect2.class, int.class, long.class),
        },
        null,
      },
      {
        Bookmark.class,
        null,
        new Constructor[] {
          Bookmark.class.getDeclaredConstructor(Rect2.class, String.class),
        },
        null,
      },
      {
        IdealSize.class,
        null,
        new Constructor[] {
          IdealSize.class.getDeclaredConstructor(float.class, float.class),
        },
        null,
      },
      {
        Rect2.class,
        null,
        new Constructor[] {
          Rect2.class.getDeclaredConstructor(float.class, float.class, float.class, float.class),
        },
        null,
      },
      {
        BackgroundColor.class,
        null,
        new Constructor[] {
          BackgroundColor.class.getDeclaredConstructor(float.class, float.class, float.class),
        },
        null,
      },
      {
        FontContext.class,
        new Field[] {
          FontContext.class.getDeclaredField("a"),
        },
        new Constructor[] {
          FontContext.class.getDeclaredConstructor(),
        },
        new String[][] {
          /* 0 */ describe(FontContext.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(FontContext.class.getDeclaredMethod("nativeFinalize")),
          /* 2 */ describe(FontContext.class.getDeclaredMethod("nativeCreateDefault", Class.class)),
          /* 3 */ describe(FontContext.class.getDeclaredMethod("nativeCreate", String.class, Class.class)),
          /* 4 */ describe(FontContext.class.getDeclaredMethod("nativeCreate", ByteStream.class, Class.class)),
        },
      },
      {
        FontContextSet.class,
        new Field[] {
          FontContextSet.class.getDeclaredField("a"),
          Entry.class.getDeclaredField("a"),
          Entry.class.getDeclaredField("b"),
        },
        new Constructor[] {
          FontContextSet.class.getDeclaredConstructor(),
        },
        new String[][] {
          /* 0 */ describe(FontContextSet.class.getDeclaredMethod("nativeInitialize")),
          /* 1 */ describe(FontContextSet.class.getDeclaredMethod("nativeFinalize")),
          /* 2 */ describe(FontContextSet.class.getDeclaredMethod("nativeCreate", Entry[].class, Class.class)),
        },
      },
      {
        FontManager.class,
        new Field[] {
          FontManager.class.getDeclaredField("a"),
        },
        new Method[] {
          FontManager.class.getDeclaredMethod("a", WeakReference.class),
          FontManager.class.getDeclaredMethod("b", WeakReference.class),
          FontManager.class.getDeclaredMethod("c", WeakReference.class),
          FontManager.class.getDeclaredMethod("d", WeakReference.class),
        },
        new String[][] {
          /* 0 */ describe(FontManager.class.getDeclaredMethod("nativeInitialize", Class.class, WeakReference.class)),
          /* 1 */ describe(FontManager.class.getDeclaredMethod("nativeFinalize")),
        },
      },
      {
        ByteStream.class,
        null,
        new Method[] {
          ByteStream.class.getDeclaredMethod("close"),
          ByteStream.class.getDeclaredMethod("reset"),
          ByteStream.class.getDeclaredMethod("length"),
          ByteStream.class.getDeclaredMethod("read", ByteBuffer.class),
          ByteStream.class.getDeclaredMethod("skip", int.class),
        },
        null,
      },
      {
        BookSource.class,
        null,
        new Method[] {
          BookSource.class.getDeclaredMethod("close"),
          BookSource.class.getDeclaredMethod("read", ByteBuffer.class),
          BookSource.class.getDeclaredMethod("position"),
          BookSource.class.getDeclaredMethod("seek", BookSourceType.class, int.class),
          BookSourceType.class.getDeclaredMethod("fromValue", int.class),
        },
        null,
      },
    });
    } catch (final NoSuchFieldException e) {
      // Rethrown as an Error so it can leave the static block. The JVM passes an Error on
      // unchanged rather than wrapping it in ExceptionInInitializerError, and it marks Library as
      // failed, so later init() calls throw NoClassDefFoundError instead of retrying. Only the
      // message is carried over; the new error has no cause, so the original stack trace is
      // dropped.
      throw new NoSuchFieldError(e.getMessage());
    } catch (final NoSuchMethodException e) {
      // getDeclaredConstructor also throws NoSuchMethodException, so a missing constructor ends up
      // here too. One example is a changed parameter list on a constructor-only row, such as
      // Rect2's four floats or Anchor's (Rect2, int, long), which is then reported as
      // NoSuchMethodError.
      throw new NoSuchMethodError(e.getMessage());
    }
  }

}
