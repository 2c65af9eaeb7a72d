package com.talbeza.bookreader;

/** Receives the result of an asynchronous viewer request (null when there is none). */
public interface ResultCallback<T> {
    void accept(T result);
}
