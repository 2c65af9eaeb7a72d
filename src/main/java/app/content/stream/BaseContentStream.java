/*
 * Shared base that stores the listener subclasses notify and opts out of buffering: fillBuffer
 * always returns a null token and clearBuffer does nothing.
 */
package app.content.stream;

import androidx.annotation.Nullable;

import java.io.Closeable;

import jp.mediado.mdbooks.io.ContentStream;

public abstract class BaseContentStream implements ContentStream {
  public Listener listener;

  @Override
  public final void setListener(@Nullable Listener listener) {
    this.listener = listener;
  }

  @Override
  public final Closeable fillBuffer(long offset, long length) {
    return null;
  }

  @Override
  public final void clearBuffer(Closeable token) {}
}
