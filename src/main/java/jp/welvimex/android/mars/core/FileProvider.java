package jp.welvimex.android.mars.core;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file provider interface to open content files.
 */
@UsedByNative
public interface FileProvider {

    /**
     * Provides a size of the content file.
     *
     * @param path A full path to the file.
     * @return The content size, or -1.
     * @throws IOException Failed to access the file.
     */
    @IntRange(from = -1)
    long getContentSize(@NonNull String path) throws IOException;

    /**
     * Returns an InputStream of the content file.
     *
     * @param path A full path to the file.
     * @throws IOException Failed to access the file.
     */
    @Nullable
    InputStream getInputStream(@NonNull String path) throws IOException;

    /**
     * Returns whether the content file is scrambled.
     *
     * @param path A full path to the file.
     */
    boolean isScrambled(@NonNull String path);
}
