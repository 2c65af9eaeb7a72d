package com.talbeza.guava.util.concurrent;

import java.util.concurrent.Executor;

/* Part of the reader engine's repackaged Guava (com.talbeza.guava), written from its callers. */
public final class MoreExecutors {
    private MoreExecutors() {
    }

    /** Runs each task at once on the calling thread. */
    public static Executor sameThreadExecutor() {
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
    }
}
