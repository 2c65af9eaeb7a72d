/*
 * Guards a queue with a lock object passed in by the caller, so code that synchronizes on the same
 * lock is kept in step with add and toString.
 */
package com.naver.ads.collect;

import java.util.ArrayList;
import java.util.Queue;

/** Wraps a queue so that every access holds the given lock. */
public class SynchronizedQueue<E> {
    private final Queue<E> queue;
    private final Object lock;

    public SynchronizedQueue(Queue<E> queue, Object lock) {
        this.queue = queue;
        this.lock = lock;
    }

    public boolean add(E element) {
        synchronized (lock) {
            return queue.add(element);
        }
    }

    @Override
    public String toString() {
        synchronized (lock) {
            // Copies under the lock so the string comes from one consistent snapshot.
            return new ArrayList<>(queue).toString();
        }
    }
}
