package com.talbeza.guava.io;

import java.io.IOException;
import java.io.Reader;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public final class CharStreams {
    private CharStreams() {
    }

    /** Opens the reader, reads all of it and closes it. */
    public static String toString(InputSupplier<? extends Reader> supplier) throws IOException {
        Reader r = supplier.getInput();
        try {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = r.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } finally {
            r.close();
        }
    }
}
