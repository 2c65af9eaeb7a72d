/*
 * Exposes a file through a FileChannel as a ContentStream and, when an observer is attached, tells
 * the listener each time the file is modified. Access to the channel and the listener locks on the
 * stream instance, so a notification, a read and close never interleave. After close, length and
 * read throw ClosedChannelException.
 */
package app.content.stream;

import android.os.FileObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;

public class FileContentStream extends BaseContentStream {
  public FileChannel channel;

  @Nullable public FileGrowthObserver observer;

  public class FileGrowthObserver extends FileObserver {
    public FileGrowthObserver(@NonNull String path) {
      // Only MODIFY events are watched, so every write triggers onStreamExtended, whether or not
      // the file grew.
      super(path, MODIFY);
    }

    @Override
    public final void onEvent(int event, @Nullable String path) {
      synchronized (FileContentStream.this) {
        final Listener l = listener;
        if (l != null) {
          l.onStreamExtended();
        }
      }
    }
  }

  @Override
  public final long length() throws IOException {
    synchronized (this) {
      if (channel == null) throw new ClosedChannelException();
      return channel.size();
    }
  }

  @Override
  public final int read(@NonNull ByteBuffer buffer, long position) throws IOException {
    synchronized (this) {
      if (channel == null) throw new ClosedChannelException();
      // Positional read that leaves the channel's own position untouched; it returns -1 at end of
      // file.
      return channel.read(buffer, position);
    }
  }

  @Override
  public final void close() {
    synchronized (this) {
      setListener(null);
      if (observer != null) {
        observer.stopWatching();
        observer = null;
      }
      if (channel != null) try {
        channel.close();
      } catch (IOException ignored) {
      } finally {
        // Set in finally so the stream counts as closed even when closing the channel throws.
        channel = null;
      }
    }
  }
}
