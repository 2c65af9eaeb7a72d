package com.talbeza.guava.collect;

import com.talbeza.guava.base.Predicate;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public final class Iterables {
    private Iterables() {
    }

    /** The first element that satisfies the predicate, or null. */
    public static <T> T find(Iterable<? extends T> iterable, Predicate<? super T> predicate) {
        for (T t : iterable) {
            if (predicate.apply(t)) {
                return t;
            }
        }
        return null;
    }
}
