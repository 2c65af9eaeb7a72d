package jp.quatenex.linemanga.android.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class CacheUtil {
    /**
     * Example: a cache dir of /c gives /c/jp.quatenex.linemanga.android/response.
     */
    private static String getCacheDirPath(Context context) {
        return context.getCacheDir().getPath() + File.separator + "jp.quatenex.linemanga.android" + File.separator + "response";
    }

    /**
     * Use this method to get the path of a cache file.
     */
    public static String getCacheFilePath(Context context, String fileName) {
        // Example: fileName top gives .../response/top.0, the file for value index 0 of that key.
        return getCacheDirPath(context) + File.separator + fileName + ".0";
    }

    private static CacheManager sCacheManager;

    /**
     * Returns null when the DiskCache cannot be opened, so callers must check for null.
     */
    public static synchronized CacheManager getCacheManager(Context context) {
        if (sCacheManager != null) {
            return sCacheManager;
        }
        CacheManager cache = null;
        File prevCacheDirectory = new File(getCacheDirPath(context));
        DiskCache diskCache = null;
        try {
            diskCache = new DiskCache(prevCacheDirectory);
            cache = CacheManager.getInstance(diskCache, context);
            sCacheManager = cache;
        } catch (IOException e) {
            // the cache could not be opened; null is returned
        }
        return cache;
    }
}
