package com.talbeza.android.nfbookreader;

/**
 * A thread that stops when it sees its cancelled flag set.
 */
public class CancellableThread extends Thread {
    public volatile boolean cancelled = false;
}
