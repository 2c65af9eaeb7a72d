/*
 * Contract for a byte source read into a ByteBuffer, with int length and skip counts, that can be
 * rewound and closed.
 */
package jp.co.sydatra.ebook.core.renderer.io;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ResettableInputStream {
    int read(ByteBuffer buf) throws IOException;
    int length();
    int skip(int n) throws IOException;
    void reset() throws IOException;
    void close() throws IOException;
}
