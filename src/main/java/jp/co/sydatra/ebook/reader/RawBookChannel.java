/*
 * Implements HBBookFile over a FileChannel taken from a RandomAccessFile, supporting bulk reads,
 * seeking, position and size. The single-value reads return 0. The constructor turns open failures
 * into AndroidException, so a built instance holds a channel, yet every method still guards
 * against null and then returns 0. Positions and sizes are narrowed to int.
 */
package jp.co.sydatra.ebook.reader;

import android.util.AndroidException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import jp.co.sydatra.ebook.core.common.reader.HBBookFile;

public class RawBookChannel implements HBBookFile {

    private FileChannel channel = null;

    /**
     * The mode goes straight to RandomAccessFile, for example "r". An invalid mode string surfaces
     * as "illegal arguments.".
     */
    public RawBookChannel(String name, String mode) throws AndroidException {
        try {
            channel = new RandomAccessFile(name, mode).getChannel();
        } catch (FileNotFoundException e) {
            channel = null;
            throw new AndroidException("file not found.");
        } catch (IllegalArgumentException e) {
            channel = null;
            throw new AndroidException("illegal arguments.");
        } catch (SecurityException e) {
            channel = null;
            throw new AndroidException("security exception !");
        }
    }

    @Override
    public byte get() {
        // unsupported
        return 0;
    }

    @Override
    public int get(byte[] buffer) throws IOException {
        // Reads up to buffer.length bytes from the current position and advances it, returning -1
        // at end of file.
        return (null != channel) ? channel.read(ByteBuffer.wrap(buffer)) : 0;
    }

    @Override
    public int get(byte[] buffer, int offset, int length) throws IOException {
        // Uses a positional read, which does not move the channel, then advances by hand. For
        // example, with position 100, length 16 and 10 bytes left, it returns 10, moves to 110 and
        // copies 10 bytes into buffer at offset. At end of file it returns -1 and leaves the
        // position unchanged.
        int result = 0;
        if (null != channel) {
            final long position = channel.position();
            final ByteBuffer buf = ByteBuffer.allocate(length);
            result = channel.read(buf, position);
            if (result < 0) {
                return result;
            }
            channel.position(position + result);

            System.arraycopy(buf.array(), 0, buffer, offset, result);
        }
        return result;
    }

    @Override
    public int get(ByteBuffer buffer) throws IOException {
        return (null != channel) ? channel.read(buffer) : 0;
    }

    @Override
    public short getShort() {
        // unsupported
        return 0;
    }

    @Override
    public int getInt() {
        // unsupported
        return 0;
    }

    @Override
    public float getFloat() {
        // unsupported
        return 0.0f;
    }

    @Override
    public int seek(int offset, int pos) throws IOException {
        // The pos values 0, 1 and 2 mean start, current and end, and any other value is ignored.
        // On a 100-byte file, offset -4 with pos 2 moves to 96. The return value is 0 in every
        // case.
        if (null != channel) {
            switch (pos) {
                case 0: // beginning of the file
                    channel.position(offset);
                    break;
                case 1: // current position in the file
                    channel.position(channel.position() + offset);
                    break;
                case 2: // end of the file
                    channel.position(channel.size() + offset);
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    @Override
    public int getPosition() throws IOException {
        // The long position is cast to int.
        return (null != channel) ? (int) channel.position() : 0;
    }

    @Override
    public int setPosition(int offset) throws IOException {
        if (null != channel) {
            channel.position(offset);
        }
        return 0;
    }

    @Override
    public int getFileSize() {
        // Returns 0 when there is no channel or the size can't be read.
        int size = 0;
        try {
            size = (null != channel) ? (int) channel.size() : 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public void close() {
        if (null != channel) {
            try {
                channel.close();
            } catch (IOException e) {
                e.printStackTrace();
                channel = null;
            }
        }
    }

}
