package com.talbeza.android.nfbookreader.concurrent;

/** Holds a resource until released; release may be called once. */
public interface LockToken {
    void release();
}
