/*
 * Base for HBReader implementations that holds the source path and the list of entry names that
 * subclasses fill. It also provides a helper that reads a fixed number of bytes from a stream into
 * a heap ByteBuffer.
 */
package jp.co.sydatra.ebook.reader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import jp.co.sydatra.ebook.core.common.reader.HBReader;

public abstract class AbstractFileReader implements HBReader {

    protected ArrayList<String> mEntries;

    protected String mPath;

    protected AbstractFileReader(String path) {
        mPath = path;
        mEntries = new ArrayList<String>(1);
    }

    @Override
    public ArrayList<String> getEntries() {
        return mEntries;
    }

    /**
     * Loops because one read may return fewer bytes than asked. At end of stream it stops, leaving
     * the unread tail zero-filled, so the buffer still holds exactly length bytes. It returns null
     * on IOException.
     */
    protected ByteBuffer getByteBuffer(InputStream stream, int length) {
        ByteBuffer buffer = null;
        try {
            byte[] buf = new byte[length];
            int read;
            for (int offset = 0; offset < length; offset += read) {
                read = stream.read(buf, offset, length - offset);
                if (read == -1) {
                    break;
                }
            }
            buffer = ByteBuffer.wrap(buf);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
