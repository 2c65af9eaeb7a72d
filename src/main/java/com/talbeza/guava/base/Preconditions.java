package com.talbeza.guava.base;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
