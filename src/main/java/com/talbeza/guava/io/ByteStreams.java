package com.talbeza.guava.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public final class ByteStreams {
    private ByteStreams() {
    }

    /** Opens the input, copies all of it to the output, closes both; returns the byte count. */
    public static long copy(InputSupplier<? extends InputStream> from, OutputSupplier<? extends OutputStream> to) throws IOException {
        InputStream in = from.getInput();
        try {
            OutputStream out = to.getOutput();
            try {
                byte[] buf = new byte[8192];
                long total = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    total += n;
                }
                return total;
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Reads the whole input once to count its bytes. */
    public static long length(InputSupplier<? extends InputStream> supplier) throws IOException {
        InputStream in = supplier.getInput();
        try {
            byte[] buf = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                total += n;
            }
            return total;
        } finally {
            in.close();
        }
    }
}
