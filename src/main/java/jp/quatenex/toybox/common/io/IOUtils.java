package jp.quatenex.toybox.common.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;

import jp.quatenex.toybox.common.util.Wrappers;

/** File and stream helpers of the toybox. */
public final class IOUtils {

    private IOUtils() {
    }

    /** Closes the stream, ignoring null and any error. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The directory the toybox caches live under: the app's cache directory. */
    public static String getCacheRootPath() {
        if (Wrappers.application == null) {
            throw new IllegalStateException("ToyboxContext isn't initialized.");
        }
        File dir = Wrappers.application.context.getExternalCacheDir();
        if (dir == null) {
            dir = Wrappers.application.context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** Accepts every file except ".nomedia". */
    public static class NoMediaFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            return !".nomedia".equals(file.getName());
        }
    }
}
