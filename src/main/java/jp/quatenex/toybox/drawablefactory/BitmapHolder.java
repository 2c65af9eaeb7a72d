/*
 * Reference-counted, lock-guarded slot for a BitmapWrapper, tied to an optional DrawableFactory. A
 * negative refCount marks the holder as released: retain then throws, and trySetWrapper clears the
 * slot and refuses the new wrapper.
 */
package jp.quatenex.toybox.drawablefactory;

import java.util.concurrent.locks.ReentrantLock;

public class BitmapHolder {

    public BitmapWrapper wrapper;

    public final ReentrantLock lock = new ReentrantLock();

    public int width;

    public int height;

    /**
     * Volatile for unlocked reads; the methods here change it only while holding the lock.
     */
    public volatile int refCount;

    public final DrawableFactory factory;

    public boolean owned = true;

    public BitmapHolder() {
        this.factory = null;
    }

    public BitmapHolder(final DrawableFactory factory, final boolean owned) {
        this.factory = factory;
        this.owned = owned;
    }

    public final void unlock() {
        this.lock.unlock();
    }

    public final void retain() {
        this.lock.lock();
        // Unlock before throwing, because otherwise this thread would keep holding the lock.
        if (this.refCount < 0) {
            this.unlock();
            throw new IllegalStateException("Alread released BitmapHolder.");
        }
        this.refCount++;
        this.unlock();
    }

    // Leaves the lock held; the caller releases it with unlock().
    public final BitmapWrapper getBitmapWrapper() {
        this.lock.lock();
        // The lock stays held on this null return too, so the caller must unlock even when no
        // wrapper comes back.
        if (this.wrapper == null || this.wrapper.isRecycled()) {
            return null;
        }
        return this.wrapper;
    }

    /**
     * Returns false and leaves the slot empty when the holder is already released.
     */
    public final boolean trySetWrapper(final BitmapWrapper wrapper) {
        this.lock.lock();
        try {
            if (this.refCount < 0) {
                this.wrapper = null;
                return false;
            }
            this.wrapper = wrapper;
            return true;
        } finally {
            this.unlock();
        }
    }
}
