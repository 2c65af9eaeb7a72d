package com.talbeza.android.nfbookreader;

import android.os.MemoryFile;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes into a MemoryFile from its start. Closing the stream leaves the file open.
 */
public final class MemoryFileOutputStream extends OutputStream {
    private final MemoryFile file;
    private int position = 0;

    public MemoryFileOutputStream(MemoryFile file) {
        this.file = file;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        file.writeBytes(buffer, offset, position, count);
        position += count;
    }
}
