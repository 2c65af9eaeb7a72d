package com.talbeza.guava.base;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public interface Function<F, T> {
    T apply(F input);
}
