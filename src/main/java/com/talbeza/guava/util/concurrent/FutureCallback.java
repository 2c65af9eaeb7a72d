package com.talbeza.guava.util.concurrent;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public interface FutureCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
