package jp.quatenex.linemanga.android.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.util.HashMap;

/**
 * Process-wide singleton that keeps cached objects in memory alongside a disk cache.
 */
public class CacheManager {

    private static CacheManager instance;
    private HashMap<String, CachedObject> cachedObjects;
    public DiskCache diskCache;

    public static Context appContext;

    /**
     * Constructor
     * @param diskCache the cachefile have data.
     */
    private CacheManager(final DiskCache diskCache) {
        this.diskCache = diskCache;
        cachedObjects = new HashMap<String, CachedObject>();
    }

    /**
     * get CacheManager instance
     * @param diskCache the cachefile have data.
     * @param context Context
     * @return CacheManager instance
     */
    public static CacheManager getInstance(final DiskCache diskCache, final Context context) {
        // Only the first call's diskCache is kept; later diskCache arguments are ignored, but
        // appContext is replaced on every call.
        if (instance == null) {
            instance = new CacheManager(diskCache);
        }
        appContext = context;
        return instance;
    }

    /**
     * Caches an empty object under the given file name.
     * @param fileName File name
     * @return whether the file saved successfully or not.
     */
    public final boolean save(final String fileName) {
        try {
            // Gson turns null into the text null, so every entry saved here carries the same
            // payload and differs only by file name.
            String data = new Gson().toJson((Object) null);
            // create CacheObject
            CachedObject cachedObject = new CachedObject(data);

            // save CacheObject
            String jsonString = new Gson().toJson(cachedObject);
            // The map is updated before the disk write, so the entry stays in memory even when the
            // write fails and false is returned.
            cachedObjects.put(fileName, cachedObject);

            DiskCache cache = diskCache;
            DiskLruCache.Editor editor = null;
            try {
                editor = cache.diskLruCache.edit(DiskCache.normalizeKey(fileName));
                // Getting no editor still counts as success, with nothing written to disk.
                if (editor == null) {
                    return true;
                }
                if (DiskCache.writeString(jsonString, editor)) {
                    cache.diskLruCache.flush();
                }
                // commit the edit; on write errors the stale entry is removed
                editor.commit();
                return true;
            } catch (IOException e) {
                // If an editor was obtained, b() is called on it before rethrowing; the outer
                // catch turns any exception into false.
                if (editor != null) {
                    editor.abort();
                }
                throw e;
            }
        } catch (Exception e) {
            return false;
        }
    }

}
