/*
 * Presents the window of a ContentStream that starts at offset and spans length bytes as an
 * InputStream whose position counts from the window start. The caller fills the public fields
 * before use. Reads and skips are capped at length - position. close releases only the closeable,
 * not the ContentStream.
 */
package app.content.stream;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import jp.mediado.mdbooks.io.ContentStream;

public class ContentStreamInputStream extends InputStream {
  public ContentStream contentStream;
  public Closeable closeable;
  public long offset;
  public long length;
  public long markPosition;
  public long position;

  @Override
  public final boolean markSupported() {
    return true;
  }

  @Override
  public final void mark(int readlimit) {
    markPosition = position;
  }

  @Override
  public final synchronized void reset() throws IOException {
    // markPosition starts at 0, so reset before any mark rewinds to the window start; after close
    // it is -1 and reset throws until mark is called again.
    if (markPosition < 0) throw new IOException();
    position = markPosition;
  }

  @Override
  public final int read() throws IOException {
    if (available() == 0) return -1;
    final byte[] b = new byte[1];
    read(b, 0, 1);
    return b[0] & 0xff;
  }

  @Override
  public final int read(@NonNull byte[] b, int off, int len) throws IOException {
    if (off < 0 || len < 0 || off + len > b.length) throw new IndexOutOfBoundsException();
    final int available = available();
    if (available == 0) return -1;
    if (len == 0) return 0;
    // Example: offset 100, length 50, position 10 reads at absolute 110, at most 40 bytes;
    // wrapping with the capped length keeps the stream from writing past the window.
    final ByteBuffer buffer = ByteBuffer.wrap(b, off, Math.min(len, available));
    final long offset = this.offset + position;
    final int read = contentStream.read(buffer, offset);
    // A zero or negative result leaves position unchanged.
    if (read > 0) position += read;
    return read;
  }

  @Override
  public final long skip(long n) throws IOException {
    final long skip = Math.min(n, available());
    position += skip;
    return skip;
  }

  @Override
  public final int available() throws IOException {
    return (int)(length - position);
  }

  @Override
  public final void close() throws IOException {
    if (closeable != null) closeable.close();
    position = 0;
    markPosition = -1;
  }
}
