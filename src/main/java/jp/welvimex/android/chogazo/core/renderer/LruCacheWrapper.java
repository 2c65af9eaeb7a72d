/* Stand-in for the chogazo core renderer library (the page viewer's image/PDF renderer), which is not served here:
 * images are decoded with the platform decoders; PDF pages go through the pdfium binding, whose
 * native library is absent, so they fail to load. Only what the app's viewer code calls. */
package jp.welvimex.android.chogazo.core.renderer;

import android.util.LruCache;

/** A typed view of a cache that several renderers share. */
public abstract class LruCacheWrapper<T> {

    public final LruCache<String, Object> cache;

    public LruCacheWrapper(LruCache<String, Object> cache) {
        this.cache = cache;
    }

    @SuppressWarnings("unchecked")
    public T get(String key) {
        return (T) cache.get(key);
    }

    public void put(String key, T value) {
        cache.put(key, value);
    }
}
