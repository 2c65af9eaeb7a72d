package com.talbeza.guava.collect;

import com.talbeza.guava.base.Function;
import java.util.Iterator;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public final class Iterators {
    private Iterators() {
    }

    /** A view that applies the function to each element as it is read. */
    public static <F, T> Iterator<T> transform(final Iterator<F> from, final Function<? super F, ? extends T> function) {
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return from.hasNext();
            }

            @Override
            public T next() {
                return function.apply(from.next());
            }

            @Override
            public void remove() {
                from.remove();
            }
        };
    }
}
