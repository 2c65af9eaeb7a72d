/*
 * Implements HBBookFile over a RandomAccessFile. It supports typed reads, whose multi-byte values
 * are big-endian as in DataInput, and byte-array reads. Seeking works from the start of the file
 * only, and position and size are available. Reading into a ByteBuffer is unsupported and returns
 * 0. Open failures become AndroidException.
 */
package jp.co.sydatra.ebook.reader;

import android.util.AndroidException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import jp.co.sydatra.ebook.core.common.reader.HBBookFile;

public class RawBookFile implements HBBookFile {

    private RandomAccessFile raf = null;

    /**
     * An invalid mode string surfaces as "illegal arguments.", and a missing file as "file not
     * found.".
     */
    public RawBookFile(String name, String mode) throws AndroidException {
        try {
            raf = new RandomAccessFile(name, mode);
        } catch (FileNotFoundException e) {
            raf = null;
            throw new AndroidException("file not found.");
        } catch (IllegalArgumentException e) {
            raf = null;
            throw new AndroidException("illegal arguments.");
        } catch (SecurityException e) {
            raf = null;
            throw new AndroidException("security exception !");
        }
    }

    @Override
    public byte get() throws IOException {
        // readByte throws EOFException at end of file, whereas the array reads return -1.
        return (raf != null) ? raf.readByte() : 0x00;
    }

    @Override
    public int get(byte[] buffer) throws IOException {
        return (raf != null) ? raf.read(buffer) : 0;
    }

    @Override
    public int get(ByteBuffer buffer) {
        // unsupported
        return 0;
    }

    @Override
    public int get(byte[] buffer, int offset, int length) throws IOException {
        return (raf != null) ? raf.read(buffer, offset, length) : 0;
    }

    @Override
    public short getShort() throws IOException {
        // Big-endian: the bytes 0x01 0x02 give 258.
        return (raf != null) ? raf.readShort() : 0x0000;
    }

    @Override
    public int getInt() throws IOException {
        return (raf != null) ? raf.readInt() : 0x00000000;
    }

    @Override
    public float getFloat() throws IOException {
        // The int literal fallback widens to 0.0f.
        return (raf != null) ? raf.readFloat() : 0x00000000;
    }

    @Override
    public int seek(int offset, int pos) throws IOException {
        // only seeking from the beginning of the file is supported
        if (pos == 0) {
            if (raf != null) {
                raf.seek(offset);
            }
        } else {
            throw new IOException("not supported.");
        }
        return 0;
    }

    @Override
    public int getPosition() throws IOException {
        // The long file pointer is cast to int.
        return (raf != null) ? (int) raf.getFilePointer() : 0;
    }

    @Override
    public int setPosition(int offset) throws IOException {
        if (null != raf) {
            raf.seek(offset);
        }
        return 0;
    }

    @Override
    public int getFileSize() {
        // Stays 0 when no file is open or the length can't be read.
        int length = 0;
        if (null != raf) {
            try {
                length = (int) raf.length();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return length;
    }

    @Override
    public void close() {
        if (null != raf) {
            try {
                raf.close();
            } catch (IOException e) {
                e.printStackTrace();
                raf = null;
            }
        }
    }

}
