package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Provides a function for opening an InputStream from a given path.
 */
public interface StreamOpener {
    /**
     * Opens a stream to the resource at the given path.
     *
     * @param relativeUriPath the path of the resource
     * @return the opened InputStream
     * @throws IOException if the resource cannot be opened
     */
    @NonNull InputStream openStream(@NonNull String relativeUriPath) throws IOException;
}
