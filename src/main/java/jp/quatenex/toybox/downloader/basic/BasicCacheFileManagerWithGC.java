/*
 * Cache file manager that also owns a GarbageCollector for its cache directory and keeps that
 * collector's file count in step when it deletes a file.
 */
package jp.quatenex.toybox.downloader.basic;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable.CircleType;

import java.io.File;
import java.io.IOException;

/**
 * ガベージコレクション対応のキャッシュファイルマネージャークラスです。
 */
public class BasicCacheFileManagerWithGC<P> extends BasicCacheFileManager<P> {

    /**
     * Static, so the collector of every instance is built with the same options object.
     */
    public static final GCOption gcOption = new GCOption();

    public final GarbageCollector garbageCollector;

    public BasicCacheFileManagerWithGC(String subDirectory) {
        super(subDirectory);
        garbageCollector = new GarbageCollector(super.getCacheDirectory(), gcOption);
    }

    public final boolean deleteFile(Object resizeTo, String key) throws IOException {
        // resizeTo must be a CircleType, otherwise the cast throws ClassCastException.
        File file = new File(getCacheFilePath(key, (CircleType) resizeTo));
        if (!file.isFile()) {
            file = null;
        }

        if (file != null) {
            file.setLastModified(System.currentTimeMillis());
        }

        if (file != null) {
            if (file.isFile()) {
                // The count is lowered under the collector's monitor, and only while it is not
                // negative.
                if (file.delete()) {
                    synchronized (garbageCollector) {
                        if (garbageCollector.fileCount >= 0) {
                            garbageCollector.fileCount--;
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return true; // ファイルがないのだからそりゃ成功さ
            }
        } else {
            return true; // ファイルがないのだからそりゃ成功さ
        }
    }
}
