/*
 * Adapts a LinkedBlockingDeque to the BlockingQueue interface so that it behaves as a stack. Every
 * insert goes to the tail, and take, poll, peek, element and remove() all read from the tail, so
 * the most recently added element comes out first. The iterator walks from tail to head to match
 * that order, and the other methods delegate to the deque unchanged.
 * DefaultCreateDrawableExecutorService uses this queue when lifo is set, so the newest submitted
 * task runs first.
 */
package jp.quatenex.toybox.drawablefactory.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * {@link LinkedBlockingDeque} を stack(LIFO)として利用する BlockingQueue を提供。
 * 
 * 
 * @param <T>
 */
public class BlockingLifoQueue<T> implements BlockingQueue<T> {

    /**
     * Created with no capacity bound, so its capacity is Integer.MAX_VALUE and offerLast fails
     * only once that many elements are held.
     */
    public final LinkedBlockingDeque<T> deque = new LinkedBlockingDeque<T>();
    
    // BlockingQueue methods
    
    @Override
    public final boolean add(T obj) {
        // Unlike offer, add must throw when the element cannot be inserted, as the BlockingQueue
        // contract requires.
        if (!deque.offerLast(obj)) {
            throw new IllegalStateException("Deque full");
        }
        return true;
    }

    @Override
    public final boolean addAll(Collection<? extends T> list) {
        // Elements are pushed in list order, so the last element of the list is taken first. If
        // one insert fails, the elements already pushed stay in the deque.
        for (T obj : list) {
            if (!deque.offerLast(obj)) {
                throw new IllegalStateException("Deque full");
            }
        }
        return true;
    }

    @Override
    public final void clear() {
        deque.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return deque.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection<?> list) {
        return deque.containsAll(list);
    }

    @Override
    public final int drainTo(Collection<? super T> coll, int maxElements) {
        return deque.drainTo(coll, maxElements);
    }

    @Override
    public final T element() {
        // element() and remove() throw NoSuchElementException on an empty stack, while peek() and
        // poll() return null.
        if (deque.isEmpty()) {
            throw new NoSuchElementException("empty stack");    
        }
        return deque.peekLast();
    }

    @Override
    public final boolean isEmpty() {
        return deque.isEmpty();
    }

    @Override
    public final Iterator<T> iterator() {
        // Descending order makes iteration match removal order. For example, after adding A, B and
        // C, both iteration and repeated take give C, B, A.
        return deque.descendingIterator();
    }

    @Override
    public final boolean offer(T obj) {
        return deque.offerLast(obj);
    }

    @Override
    public final T peek() {
        return deque.peekLast();
    }

    @Override
    public final T poll(long timeout, TimeUnit unit) throws InterruptedException {
        return deque.pollLast(timeout, unit);
    }

    @Override
    public final void put(T obj) throws InterruptedException {
        deque.putLast(obj);
    }

    @Override
    public final int remainingCapacity() {
        return deque.remainingCapacity();
    }

    @Override
    public final boolean remove(Object obj) {
        return deque.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection<?> list) {
        return deque.removeAll(list);
    }

    @Override
    public final boolean retainAll(Collection<?> list) {
        return deque.retainAll(list);
    }

    @Override
    public final int size() {
        return deque.size();
    }

    @Override
    public final T take() throws InterruptedException {
        // Blocks until an element is available, then returns the newest one.
        return deque.takeLast();
    }

    @Override
    public final Object[] toArray() {
        return deque.toArray();
    }

    @Override
    public final <T> T[] toArray(T[] arr) {
        return deque.toArray(arr);
    }

    @Override
    public final int drainTo(Collection<? super T> coll) {
        // Using Integer.MAX_VALUE as the limit drains every element present.
        return deque.drainTo(coll, Integer.MAX_VALUE);
    }

    @Override
    public final boolean offer(T obj, long time, TimeUnit unit) throws InterruptedException {
        return deque.offerLast(obj, time, unit);
    }

    @Override
    public final T remove() {
        if (deque.isEmpty()) {
            throw new NoSuchElementException("empty stack");    
        }
        return deque.pollLast();
    }

    @Override
    public final T poll() {
        return deque.pollLast();
    }
}
