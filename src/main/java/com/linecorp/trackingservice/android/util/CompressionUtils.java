/*
 * Compresses a whole byte array in memory with DeflaterOutputStream, giving zlib-wrapped deflate
 * output.
 */
package com.linecorp.trackingservice.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * Deflates request bodies (sent with Content-Encoding: deflate).
 */
public final class CompressionUtils {
    private CompressionUtils() {
    }

    public static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(data);
        }
        // Read only after the stream has closed, because closing writes the final compressed
        // block.
        return out.toByteArray();
    }
}
