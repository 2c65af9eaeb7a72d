package com.talbeza.guava.base;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public interface Predicate<T> {
    boolean apply(T input);
}
