// Stand-in for the MediaDo book SDK's buffered stream (the SDK is not served here): wraps another ContentStream and
// passes every call through to it.
package jp.mediado.mdbooks.io;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public class BufferedContentStream implements ContentStream {

    private final ContentStream source;

    public BufferedContentStream(ContentStream source) {
        this.source = source;
    }

    @Override
    public long length() throws IOException {
        return source.length();
    }

    @Override
    public int read(ByteBuffer buffer, long position) throws IOException {
        return source.read(buffer, position);
    }

    @Override
    public void setListener(Listener listener) {
        source.setListener(listener);
    }

    @Override
    public Closeable fillBuffer(long offset, long length) throws IOException {
        return source.fillBuffer(offset, length);
    }

    @Override
    public void clearBuffer(Closeable token) {
        source.clearBuffer(token);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
