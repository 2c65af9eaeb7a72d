package com.talbeza.guava.base;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static <T> T requireNonNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
