/*
 * Wraps a DiskLruCache that stores one string value per key in a given directory, capped at 10 MB.
 * Keys pass through normalizeKey on both read and write, and writeString fills the editor's single
 * value slot.
 */
package jp.quatenex.linemanga.android.cache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class DiskCache {
    private final String digestAlgorithm = "MD5";
    private final String charsetName = "UTF-8";
    /**
     * 10485760 is 10 × 1024 × 1024 bytes.
     */
    private final int defaultMaxSize = 10485760; // 10MB
    /**
     * One value per entry, so index 0 is the only slot that get and writeString use.
     */
    private final int valueCount = 1;

    private File directory;
    private int appVersion;
    private int maxSize;
    public DiskLruCache diskLruCache;

    public DiskCache(File directory) throws IOException {

        this.directory = directory;
        this.appVersion = 1000480;
        this.maxSize = this.defaultMaxSize;

        // A size of zero or less would fall back to the default.
        long maxsize = this.maxSize <= 0 ? defaultMaxSize : this.maxSize;

        this.diskLruCache = DiskLruCache.open(this.directory, this.appVersion, valueCount, maxsize);
    }

    public final String get(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = null;
        try {
            // Returns null when no entry exists; the snapshot is closed in finally even if
            // getString throws.
            snapshot = this.diskLruCache.get(normalizeKey(key));
            if (snapshot == null) {
                return null;
            }
            return snapshot.getString(0);
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
    }

    static boolean writeString(String value, DiskLruCache.Editor editor) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(editor.newOutputStream(0));
            // The stream is closed in finally so the editor's file is released before the caller
            // commits or aborts.
            out.write(value.getBytes("UTF-8"));
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return true;
    }

    static String normalizeKey(String key) {
        // Example: "Top.Json" becomes "top_json"; a null key is returned unchanged.
        if (key != null) {
            // the key is lower-cased and dots are replaced so the disk cache accepts it
            key = key.toLowerCase(Locale.US).replace('.', '_');
        }
        return key;
    }
}
