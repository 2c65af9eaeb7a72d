package com.talbeza.guava.collect;

import com.talbeza.guava.base.Function;
import java.util.AbstractList;
import java.util.List;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public final class Lists {
    private Lists() {
    }

    /** A view of the list that applies the function to each element as it is read. */
    public static <F, T> List<T> transform(final List<F> from, final Function<? super F, ? extends T> function) {
        return new AbstractList<T>() {
            @Override
            public T get(int index) {
                return function.apply(from.get(index));
            }

            @Override
            public int size() {
                return from.size();
            }
        };
    }
}
