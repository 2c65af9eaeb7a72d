/*
 * Presents the entries of a keyed content package as an OCF container by delegating to a
 * ContentReader built from either a file or an in-memory stream plus a key. Each constructor opens
 * the reader at once, so a failing open surfaces as an IOException from the constructor; entry
 * lookups then go through getItemStream, and close releases the reader.
 */
package jp.quatenex.linemanga.android.viewer.access;

import com.talbeza.util.epub.AbstractOCFContainer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.mediado.mdbooks.io.ContentReader;
import jp.mediado.mdbooks.io.ContentReaderFactory;
import jp.quatenex.linemanga.android.viewer.access.md.ContentMemoryStream;

public class EncryptOCFZipContainer extends AbstractOCFContainer {

    public ContentReader contentReader;

    public EncryptOCFZipContainer(final File file, final byte[] key) throws IOException {
        contentReader = ContentReaderFactory.createReader(file, key);
        contentReader.open();
    }

    public EncryptOCFZipContainer(ContentMemoryStream contentMemoryStream, byte[] key) throws IOException {
        contentReader = ContentReaderFactory.createReader(contentMemoryStream, key);
        contentReader.open();
    }

    // Returns the size of the named item, or 0 if it is not available
    @Override
    public final long getEntryLength(final String name) throws IOException {
        if (contentReader == null) {
            return 0;
        }
        InputStream inputStream = contentReader.getItemStream(name);
        long size = 0;
        if (inputStream != null) {
            try {
                // The length is the available() count of a freshly opened item stream; the finally
                // block closes that stream even when available() throws.
                size = inputStream.available();
            } finally {
                inputStream.close();
            }
        }
        return size;
    }

    // Returns the stream of the named item
    @Override
    public final InputStream openEntry(final String name) throws IOException {
        if (contentReader == null) {
            return null;
        }
        // The caller owns the returned stream and must close it.
        return contentReader.getItemStream(name);
    }

    @Override
    public void close() throws IOException {
        if (contentReader != null) {
            contentReader.close();
        }
    }
}
