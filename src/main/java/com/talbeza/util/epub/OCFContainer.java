package com.talbeza.util.epub;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * An OCF container (the EPUB zip): gives its entries by path and the publications that
 * META-INF/container.xml lists.
 */
public interface OCFContainer extends Closeable {

    /** Uncompressed length of the entry, or -1 when there is none. */
    long getEntryLength(String path) throws IOException;

    /** Opens the entry, or null when there is none. */
    InputStream openEntry(String path) throws IOException;

    default InputStream getInputStream(String path) throws IOException {
        return openEntry(path);
    }

    EPUBPublication getPublication();

    EPUBPublication getPublicationById(String id);
}
