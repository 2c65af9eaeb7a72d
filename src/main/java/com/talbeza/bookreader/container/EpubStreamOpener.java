package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class wraps a StreamOpener instance for handling keys of EPUB-specific cases.
 */
class EpubStreamOpener implements StreamOpener {
  /**
   * Every path is passed unchanged to the wrapped opener, and the caller owns and closes the
   * returned stream.
   */
  public final StreamOpener opener;

  public EpubStreamOpener(@NonNull StreamOpener opener) {
    this.opener = opener;
  }

  @NonNull
  @Override
  public InputStream openStream(@NonNull String path) throws IOException {
    InputStream inputStream = opener.openStream(path);
    if (path.endsWith(".opf")) {
      // No special handling for .opf documents.
    }
    return inputStream;
  }
}
