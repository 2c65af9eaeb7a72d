/*
 * Keeps one ReentrantLock per key, with a reference count, so callers that use the same key share
 * one lock object. lock and unlock only count references and hand out the lock; they never acquire
 * or release it themselves.
 */
package jp.quatenex.toybox.common.util;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class LockPool<K> {

    public final HashMap<K, LockHolder> holders = new HashMap();

    public static final class LockHolder {
        public final ReentrantLock lock = new ReentrantLock();
        public int refCount = 0;

        public LockHolder(){
        }
    }

    public LockPool() {
    }

    public final synchronized ReentrantLock lock(String k) {
        // The String is cast to K without a check, so the map's keys are Strings whatever K is.
        final K key = (K) k;
        int i = 0;
        LockHolder lockholder = (LockHolder)holders.get(key);
        if (lockholder == null) {
            lockholder = new LockHolder();
            holders.put(key, lockholder);
        }
        i = lockholder.refCount + 1;
        lockholder.refCount = i;
        return lockholder.lock;
    }

    public final synchronized void unlock(String k) {
        final K key = (K) k;
        LockHolder lockingholder = null;
        // The key must still be in the pool from an earlier lock call. When the count reaches zero
        // the holder is dropped, so the next lock call for that key gets a new ReentrantLock.
        lockingholder = holders.get(key);
        int i = lockingholder.refCount;
        i--;
        lockingholder.refCount = i;
        if (i <= 0)
            holders.remove(key);
    }
}
