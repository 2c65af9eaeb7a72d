/*
 * A FileFilter that accepts a file exactly when FileUtils2.acceptOldTempBookCacheDir returns true
 * for it.
 */
package jp.quatenex.linemanga.android.data.utils;

import java.io.File;
import java.io.FileFilter;

public final class FileAcceptFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return FileUtils2.acceptOldTempBookCacheDir(file);
    }

}
