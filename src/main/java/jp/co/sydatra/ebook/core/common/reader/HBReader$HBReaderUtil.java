/*
 * Reports whether EpubRenderer accepts the given reader as an EPUB source.
 */
package jp.co.sydatra.ebook.core.common.reader;

import jp.co.sydatra.ebook.core.renderer.EpubRenderer;

public class HBReader$HBReaderUtil {
    public static boolean canReadEpub(HBReader reader) {
        return EpubRenderer.canOpen(reader);
    }
}
