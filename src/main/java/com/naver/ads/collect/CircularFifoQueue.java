/*
 * A fixed-capacity FIFO built on an ArrayDeque. offer evicts the head before adding when the deque
 * already holds maxElements, and the inherited add, remove and element of AbstractQueue go through
 * offer, poll and peek. Nulls are rejected.
 */
package com.naver.ads.collect;

import java.util.AbstractQueue;
import java.util.ArrayDeque;
import java.util.Iterator;

/** A first-in first-out queue of fixed capacity: adding to a full queue drops its oldest element. */
public class CircularFifoQueue<E> extends AbstractQueue<E> {
    private final int maxElements;
    private final ArrayDeque<E> elements;

    public CircularFifoQueue(int maxElements) {
        if (maxElements <= 0) {
            throw new IllegalArgumentException("The size must be greater than 0");
        }
        this.maxElements = maxElements;
        this.elements = new ArrayDeque<>(maxElements);
    }

    @Override
    public boolean offer(E element) {
        if (element == null) {
            throw new NullPointerException("Attempted to add null object to queue");
        }
        // With capacity 3 holding a, b and c, offering d first polls a, leaving b, c and d.
        if (elements.size() == maxElements) {
            elements.poll();
        }
        return elements.offer(element);
    }

    @Override
    public E poll() {
        return elements.poll();
    }

    @Override
    public E peek() {
        return elements.peek();
    }

    @Override
    public Iterator<E> iterator() {
        return elements.iterator();
    }

    @Override
    public int size() {
        return elements.size();
    }
}
