package com.talbeza.guava.io;

import java.io.IOException;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public interface InputSupplier<T> {
    T getInput() throws IOException;
}
