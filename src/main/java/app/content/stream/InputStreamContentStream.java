/*
 * Turns a resettable InputStream into random-access reads: each call rewinds to the stream's mark,
 * which must sit at the content start, then skips forward. Calls lock on the instance because each
 * one moves the shared stream.
 */
package app.content.stream;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;

public class InputStreamContentStream extends BaseContentStream {
  public InputStream stream;

  @Override
  public final long length() throws IOException {
    synchronized (this) {
      if (stream == null) throw new ClosedChannelException();
      // Rewind to the marked start before measuring
      stream.reset();
      return stream.available();
    }
  }

  @Override
  public final int read(@NonNull ByteBuffer buffer, long position) throws IOException {
    synchronized (this) {
      if (stream == null) throw new ClosedChannelException();
      stream.reset();
      long toSkip = position;
      while (toSkip > 0) {
        long skipped = stream.skip(toSkip);
        // skip may return 0 before the end; reading one byte either makes progress or detects the
        // end, which stops the loop.
        if (skipped <= 0) {
          if (stream.read() == -1) break;
          skipped = 1;
        }
        toSkip -= skipped;
      }
      // Needs an array-backed buffer; bytes land at its current position, which then advances by
      // the count read.
      int read = stream.read(buffer.array(), buffer.position(), buffer.remaining());
      if (read > 0) ((Buffer) buffer).position(buffer.position() + read);
      return read;
    }
  }

  @Override
  public final void close() {
    synchronized (this) {
      if (stream != null) try {
        stream.close();
      } catch (IOException ignored) {
      } finally {
        stream = null;
      }
    }
  }
}
