package com.talbeza.bookreader;

/**
 * 実行されると NullPointerException を投げる Runnable です。
 */
public final class NullRunnable implements Runnable {

    @Override
    public final void run() {
        // Throwing null raises a NullPointerException.
        throw null;
    }
}
