/*
 * Adapts a FontManager font stream to the ResettableInputStream that the native font loader reads.
 * Reads pass straight through, reset seeks back to 0, and length narrows the stream size to an
 * int.
 */
package jp.co.sydatra.ebook.core.renderer;

import java.io.IOException;
import java.nio.ByteBuffer;

import jp.co.sydatra.ebook.core.renderer.io.ResettableInputStream;

class EpubRenderer$ResettableFontStream implements ResettableInputStream {
    final EpubRenderer renderer;
    private FontManager$FontStream fontStream;

    EpubRenderer$ResettableFontStream(EpubRenderer renderer, FontManager$FontStream param) {
        super();
        this.renderer = renderer;
        fontStream = null;

        fontStream = param;
    }

    @Override
    public void close() throws IOException {
        // After close the wrapped stream is dropped, so this wrapper cannot be used again.
        fontStream.close();
        fontStream = null;
    }

    @Override
    public int length() {
        long size = fontStream.getSize();
        return (int)size;
    }

    @Override
    public int read(ByteBuffer param) throws IOException {
        return fontStream.read(param);
    }

    @Override
    public void reset() throws IOException {
        fontStream.seek(0L);
    }

    @Override
    public int skip(int param) throws IOException {
        // Returns how far the position actually moved. For example, starting at 100 with param 50
        // and landing at 150 returns 50.
        long offset = fontStream.getPosition();
        FontManager$FontStream stream = fontStream.seek(offset+param);
        return (int) (stream.getPosition()-offset);
    }
}
