// Stand-in for the MediaDo book SDK's byte source interface (the SDK is not served here; its zip/DRM reader is in
// the app's app/content/stream): random-access reads of a book file that may still be growing.
package jp.mediado.mdbooks.io;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface ContentStream extends Closeable {

    /** Total length in bytes. */
    long length() throws IOException;

    /** Reads into buffer from position; answers the byte count (or -1). */
    int read(ByteBuffer buffer, long position) throws IOException;

    void setListener(Listener listener);

    /** Asks for the range to be kept ready; answers a token for clearBuffer, or null. */
    default Closeable fillBuffer(long offset, long length) throws IOException {
        return null;
    }

    default void clearBuffer(Closeable token) {
    }

    interface Listener {
        /** The stream got longer. */
        void onStreamExtended();
    }
}
