package com.talbeza.guava.collect;

import java.util.Comparator;
import java.util.Iterator;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public abstract class Ordering<T> implements Comparator<T> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <C extends Comparable> Ordering<C> natural() {
        return new Ordering<C>() {
            @Override
            public int compare(C a, C b) {
                return a.compareTo(b);
            }
        };
    }

    /** The lesser of the two; the first when they are equal. */
    public <E extends T> E min(E a, E b) {
        return compare(a, b) <= 0 ? a : b;
    }

    /** The greater of the two; the first when they are equal. */
    public <E extends T> E max(E a, E b) {
        return compare(a, b) >= 0 ? a : b;
    }

    /** The greatest element; the first of equal ones. The iterable must not be empty. */
    public <E extends T> E max(Iterable<E> iterable) {
        Iterator<E> iterator = iterable.iterator();
        E result = iterator.next();
        while (iterator.hasNext()) {
            result = max(result, iterator.next());
        }
        return result;
    }
}
