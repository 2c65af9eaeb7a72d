/*
 * Stores BitmapHolder values under string keys within a byte budget, evicting the least recently
 * used entries when the total exceeds maxSize. The map is access-ordered, so its first entry is
 * always the least recently used one, and that entry is what trimToSize removes. size is the
 * running sum of sizeOf over every mapped value. Each insert, replace and removal keeps it in step
 * under the cache's own lock, and removed holders are recycled after that lock is released.
 */
package jp.quatenex.toybox.drawablefactory.util;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderMemCache;

/**
 * A thread-safe implementation of a cache with the LRU algorithm
 */
public class CustomLruCache<K, V> implements Serializable {

    public final LinkedHashMap<K, V> map;

    /**
     * Volatile so that the unsynchronized early check in trimToSize reads a current total.
     */
    public volatile long size;

    public final long maxSize;
    
    /**
     * Updated only under the cache lock and read by toString.
     */
    public int hitCount;
    public int missCount;

    public CustomLruCache(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // The third argument, true, makes iteration follow access order, least recently used
        // first.
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    /**
     * 캐시에서 키와 일치하는 엔트리를 찾아서 반환한다.
     *
     * @param key
     * @return value
     * @throws NullPointerException 가 키 == null 인 경우
     */
    public final Object get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V mapValue;
        synchronized (this) {
            // Removing and reinserting a hit moves it to the most recent end. A miss is only
            // counted and returns null.
            mapValue = map.remove(key);
            if (mapValue == null) {
            	missCount++;
                return null;
            }
            hitCount ++;
            map.put((K) key, mapValue);
            return mapValue;
        }
    }

    /**
     * 키에 대한 값을 캐시에 넣습니다。
     * 이미 엘리먼트가 만들어지고 있었던 경우는 그것을 반환합니다。
     *
     * @throws NullPointerException 가 키 == null 인 경우
     */
    public final Object put(String key, BitmapHolder value) {
        if (key == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            // The new value's size is added first and a replaced value's size is subtracted after.
            // For example, replacing a 300-byte holder with a 500-byte one raises size by 200.
            size += sizeOf((K) key, (V) value);
            previous = map.put((K) key, (V) value);
            if (previous != null) {
                size -= sizeOf((K) key, (V) previous);
            }
        }
        // 既存のキーについては解放
        if (previous != null) {
            // A replaced holder is recycled with false outside the lock, and the total is trimmed
            // afterwards.
            BitmapHolderMemCache.recycleHolder((BitmapHolder) previous, false);
        }
        trimToSize(maxSize);
        return previous;
    }

    
    public final void removeValue(Object value) {
        synchronized(this) {
            for(Map.Entry<K, V> entry: map.entrySet()) {
                // Matches by identity and removes only the first matching entry; the holder is not
                // recycled here.
                if (entry.getValue() == value) {
                    K key = entry.getKey();
                    V v = map.remove(key);
                    size -= sizeOf(key, v);
                    return;
                }
            }
        }
    }


    public final long sizeOf(K key, V value) {
        // Every value is treated as a BitmapHolder, and a negative byte size is rejected with
        // IllegalStateException.
        long result = BitmapHolderMemCache.byteSize(((BitmapHolder)value));
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }

    /**
     * 합계가 사용자 지정의 제한 값보다 지나치는 동안 엔트리를 제거한다。
     *
     * @param maxSize 캐시의 최대 크기。
     */
    public final void trimToSize(long maxSize) {
        // A quick check on the volatile size before taking the lock.
        if (size <= maxSize) {
            return;
        }
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // Rechecked under the lock because other threads may have changed the map. An
                // empty map ends the loop even if size is still above the limit.
                if (size <= maxSize || map.isEmpty()) {                    
                    return;
                }
                // The first entry in access order is the least recently used. For example, with
                // maxSize 100 and entries A, B and C of 40 bytes each (size 120), only A is
                // evicted, leaving 80.
                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= sizeOf(key, value);
            }
            // Evicted holders are recycled with true, unlike holders that are replaced or
            // explicitly removed.
            BitmapHolderMemCache.recycleHolder((BitmapHolder) value, true);
        }
    }
    
    @Override
    public final synchronized String toString() {
    	int accesses = hitCount + missCount;
        // The percentage is an integer rounded down: 3 hits and 1 miss give 75, and no accesses
        // give 0 instead of dividing by zero.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", maxSize, hitCount, missCount, hitPercent);	
    	
    }
}
