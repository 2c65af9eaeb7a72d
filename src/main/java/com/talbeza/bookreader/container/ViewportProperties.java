package com.talbeza.bookreader.container;

/**
 * Class to encapsulate viewport "display" properties.
 */
public class ViewportProperties {
    // Equality and hashing are not supported.
    @Override
    public final boolean equals(Object o) {
        // Throwing null raises NullPointerException on every call, and final stops subclasses
        // overriding this.
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
