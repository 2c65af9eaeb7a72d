/*
 * Reads data through the native pdfcfs library, addressed by an int handle, as a byte InputStream
 * that can also read char, int, float and long values. The typed reads turn a native
 * RuntimeException into an IOException whose message starts with "rt:", which
 * TextAttribute.restore catches to abandon a record. available() and skip() both measure the
 * native location against size, and mark and reset do nothing.
 */
package jp.co.sydatra.ebook.core.renderer.io;

import java.io.IOException;
import java.io.InputStream;

public class PdfCacheFileInputStream extends InputStream {
    static {
        System.loadLibrary("pdfcfs");
    }
    
    /**
     * Native entry points; every one except n_100 takes the handle field as its first argument.
     */
    private native int n_100(String fileName, int readOnly);
    private native int n_101(int handle);
    private native int n_102(int handle, byte buffer[], int offset, int length);
    private native long n_103(int handle);
    private native long n_104(int handle);
    private native int n_105(int handle, long offset);
    private native char n_106(int handle);
    private native int n_107(int handle);
    private native float n_108(int handle);
    private native long n_109(int handle);
    
    /**
     * 0 means closed; close() only calls into native code when this is nonzero.
     */
    private int handle;
    private long size;
    
    public char readChar() throws IOException {
        try {
            return n_106(handle);
        } catch (RuntimeException e) {
            throw new IOException("rt:" + e.getMessage());
        }
    }
    
    @Override
    public int available() {
        
        // Any RuntimeException in the block, including the one thrown below, is swallowed and
        // leaves s at 0.
        int s = 0;
        try {
            long loc = n_104(handle);
            long remaining = size - loc;
            //4GB以上は0扱い
            if (remaining >= (1L << 32)) {
                throw new RuntimeException();
            }
            // Between 2^31 and 2^32 the value is clamped: 3,000,000,000 remaining bytes is
            // reported as 2147483647.
            if (remaining > Integer.MAX_VALUE) {
                remaining = Integer.MAX_VALUE;
            }
            s = (int) remaining;
        } catch (RuntimeException e) {
            
        }
        return s;
    }
    
    public int readInt() throws IOException {
        try {
            return n_107(handle);
        } catch (RuntimeException e) {
            throw new IOException("rt:" + e.getMessage());
        }
    }
    
    public float readFloat() throws IOException {
        try {
            return n_108(handle);
        } catch (RuntimeException e) {
            throw new IOException("rt:" + e.getMessage());
        }
    }
    
    @Override
    public void close() throws IOException {
        // Handle and size are cleared before the native close, so even when n_101 throws, the
        // stream counts as closed and a second close() does nothing.
        if (handle != 0) {
            try {
                int h = handle;
                handle = 0;
                size = 0;
                n_101(h);
            } catch (RuntimeException e) {
                throw new IOException();
            }
            handle = 0;
        }
    }
    
    public long readLong() throws IOException {
        try {
            return n_109(handle);
        } catch (RuntimeException e) {
            throw new IOException("rt:" + e.getMessage());
        }
    }
    
    @Override
    public void mark(int readlimit) {
    }
    
    @Override
    public boolean markSupported() {
        return false;
    }
    
    @Override
    public int read() throws IOException {
        try {
            byte[] buffer = new byte[1];
            // A result of 0 or less from n_102 is read as end of stream; a RuntimeException from
            // n_102 is not caught here and reaches the caller unchanged.
            if (this.n_102(handle, buffer, 0, 1) <= 0) {
                return -1;
            }
            // Masking maps the signed byte into 0..255, so a stored byte of -1 returns 255 and
            // cannot be mistaken for end of stream.
            return buffer[0] & 0xFF;
        } catch (OutOfMemoryError e) {
            throw new IOException();
        }
    }
    
    @Override
    public int read(byte buffer[]) throws IOException {
        try {
            return this.n_102(handle, buffer, 0, buffer.length);
        } catch (RuntimeException e) {
            throw new IOException();
        }
    }
    
    @Override
    public int read(byte buffer[], int offset, int length) throws IOException {
        // Only the end of the range is checked: with a 10-byte buffer, offset 8 and length 4 give
        // 12 and throw.
        if (offset + length > buffer.length) {
            throw new IndexOutOfBoundsException();
        }
        try {
            return this.n_102(handle, buffer, offset, length);
        } catch (RuntimeException e) {
            throw new IOException();
        }
    }
    
    @Override
    public synchronized void reset() {
    }
    
    @Override
    public long skip(long n) {
        long skipped = 0L;
        try {
            long position = n_104(this.handle);
            long offset = position + n;
            // Clamped to size: at position 90 with size 100, skip(25) seeks to 100 and returns 10;
            // if n_104 or n_105 throws, 0 is returned.
            if (offset > size) {
                offset = size;
            }
            n_105(this.handle, offset);
            skipped = offset - position;
        } catch (RuntimeException e) {
        }
        return skipped;
    }
}
