/*
 * Exposes an EPUB fixed-layout package as a Book by sending every resource read to this
 * container's own openStream. The loader asks the EPUB stream opener, and that opener asks this
 * object. A reflowable view of the same package uses the same route, so reflowable helpers such as
 * getPublication also work on fixed-layout content. The loader's caches last as long as the
 * container, and close empties them.
 */
package com.talbeza.bookreader.container;

import android.util.LruCache;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.epub.AbstractEpubLoader;
import jp.welvimex.android.chogazo.core.epub.EpubBook;
import jp.welvimex.android.chogazo.core.epub.EpubBookParams;
import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.util.BitmapCache;

/**
 * A base class of classes that represents EPUB fixed-layout contents.
 */
public abstract class AbstractFixedLayoutEpubContainer extends AbstractFixedLayoutContainer
                                                       implements Container, StreamOpener {
  /**
   * Sends reads to the outer container. Closing this view does nothing, and getContentSize throws
   * UnsupportedOperationException, so callers must not ask it for sizes.
   */
  public final AbstractReflowableEpubContainer reflowableContainer
      = new AbstractReflowableEpubContainer() {
    @Override
    @NonNull
    public final InputStream openStream(@NonNull String path) throws IOException {
      return AbstractFixedLayoutEpubContainer.this.openStream(path);
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getContentSize(@NonNull String path) {
      throw new UnsupportedOperationException();
    }
  };

  public final EpubStreamOpener streamOpener = new EpubStreamOpener(this);
  public final EpubBook.NonLinearSpineItemMode nonLinearMode
      = EpubBook.NonLinearSpineItemMode.SHOWN_AS_NORMAL_PAGES;

  public final AbstractEpubLoader loader = new AbstractEpubLoader() {
    @Override
    public final void close() {
    }

    @Override
    @NonNull
    public final InputStream openInputStream(@NonNull String path) throws IOException {
      return streamOpener.openStream(path);
    }
  };

  /**
   * Field initializers run before this body, so the loader already exists here. Any cache it came
   * with is emptied before a BitmapCache of capacity 20480 replaces it.
   */
  public AbstractFixedLayoutEpubContainer() {
    // Replace the loader's bitmap cache.
    LruCache cache = loader.normalImageRenderer.bitmapCache;
    if (cache != null) {
      cache.evictAll();
    }
    loader.normalImageRenderer.bitmapCache = new BitmapCache<>(20480);
  }

  /**
   * Only empties the three loader caches; it neither opens nor closes any stream.
   */
  @Override
  @CallSuper
  public final void close() throws IOException {
    // Clear the loader's caches.
    loader.decoderCache.evictAll();
    loader.bitmapCache.evictAll();
    LruCache cache = loader.normalImageRenderer.bitmapCache;
    if (cache != null) {
      cache.evictAll();
    }
  }

  @Override
  @NonNull
  public Book openBook() throws CgvError {
    EpubBook.NonLinearSpineItemMode mode = nonLinearMode;
    if (mode == null) {
      throw new IllegalArgumentException("mode is null");
    }
    EpubBookParams params = new EpubBookParams();
    params.nonLinearSpineItemMode = mode;
    // The spine mode comes from nonLinearMode, which is initialized to SHOWN_AS_NORMAL_PAGES, and
    // each call builds a new book on the shared loader.
    return new EpubBook(loader, params) {
    };
  }
}
