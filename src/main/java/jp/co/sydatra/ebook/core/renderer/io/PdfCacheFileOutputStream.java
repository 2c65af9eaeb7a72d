/*
 * Writes bytes and char, int, float and long values through the native pdfcfs library, addressed
 * by an int handle. TextAttribute.store uses the typed writes to lay out a record that the
 * matching reads of PdfCacheFileInputStream take back. None of the write methods declares
 * IOException, so a native failure reaches callers as a RuntimeException, and flush does nothing.
 */
package jp.co.sydatra.ebook.core.renderer.io;

import java.io.IOException;
import java.io.OutputStream;

public class PdfCacheFileOutputStream extends OutputStream {
    static {
        System.loadLibrary("pdfcfs");
    }
    
    private native int n_000(String fileName, int createNew);
    private native int n_001(int handle);
    private native int n_002(int handle, byte buffer[], int offset, int length);
    private native int n_006(int handle, char value);
    private native int n_007(int handle, int value);
    private native int n_008(int handle, float value);
    private native int n_009(int handle, long value);
    
    /**
     * 0 means closed; the write methods pass it to native code as it stands.
     */
    private int handle;
    
    /**
     * A RuntimeException from the native call is passed on by every write method, so callers such
     * as TextAttribute.store learn that a write failed.
     */
    public void writeChar(char c) {
        
        try {
            this.n_006(handle, c);
        } catch (RuntimeException e) {
            throw e;
        }
    }
    
    public void writeFloat(float value) {
        
        try {
            this.n_008(handle, value);
        } catch (RuntimeException e) {
            throw e;
        }
    }
    
    public void writeInt(int value) {
        
        try {
            this.n_007(handle, value);
        } catch (RuntimeException e) {
            throw e;
        }
    }
    
    public void writeLong(long value) {
        
        try {
            this.n_009(handle, value);
        } catch (RuntimeException e) {
            throw e;
        }
    }
    
    @Override
    public void close() throws IOException {
        
        // The handle is cleared only after n_001 returns, so if it throws the stream stays open
        // and a later close() calls it again.
        if(this.handle != 0) {
            try {
                this.n_001(this.handle);
            } catch (RuntimeException e) {
                throw new IOException();
            }
            this.handle = 0;
        }
    }
    
    @Override
    public void flush() {
        
    }
    
    @Override
    public void write(int oneByte) {
        
        try {
            byte buffer[] = new byte[1];
            // Only the low 8 bits are kept: write(0x1FF) writes the byte 0xFF.
            buffer[0] = (byte)oneByte;
            this.n_002(handle, buffer, 0, 1);
        } catch (RuntimeException e) {
            throw e;
        } catch (OutOfMemoryError e) {
            throw e;
        }
    }
    
    @Override
    public void write(byte buffer[]) {
        
        try {
            this.n_002(handle, buffer, 0, buffer.length);
        } catch (RuntimeException e) {
            throw e;
        }
    }
    
    @Override
    public void write(byte buffer[], int offset, int count) {
        
        // Only the end of the range is checked: a 10-byte buffer with offset 8 and count 4 throws.
        if (offset + count > buffer.length) {
            throw new IndexOutOfBoundsException();
        }
        try {
            this.n_002(handle, buffer, offset, count);
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
