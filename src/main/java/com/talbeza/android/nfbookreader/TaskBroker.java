/*
 * A settable future that also carries the input it was created for. A worker completes it with
 * setValue or setException. sendWhenDone lets a requester receive a Message on completion, and
 * getUninterruptibly blocks for the result without giving up when interrupted.
 */
package com.talbeza.android.nfbookreader;

import android.os.Message;

import com.talbeza.guava.util.concurrent.AbstractFuture;
import com.talbeza.guava.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutionException;

/**
 * 入力値を保持し、完了時にMessageを送信できるFuture。
 */
public final class TaskBroker<P, R> extends AbstractFuture<R> {

    public final P input;

    public TaskBroker(P inputTask) {
        super();
        input = inputTask;
    }

    /**
     * 完了時にmessageを送信する。
     */
    public final void sendWhenDone(final Message message) {
        if(message == null) {
            throw new NullPointerException();
        }
        //  完了時にmessageを送信するリスナーを登録する
        addListener(
                new Runnable() {
                    @Override
                    public void run() {
                        // The listener runs on the completing thread, or at once if the future is
                        // already done; sendToTarget delivers the message to its target Handler.
                        message.sendToTarget();
                    }
                },
                MoreExecutors.sameThreadExecutor()
        );
    }

    public final boolean setValue(R value) {
        boolean success;
        // set fails only when the future is already completed or cancelled; cancellation returns
        // false, and a second completion throws IllegalStateException.
        if(set(value)) {
            success = true;
        } else {
            if(isCancelled()) {
                success = false;
            } else {
                //  完了済みは呼べないことになっている.
                throw new IllegalStateException();
            }
        }
        return success;
    }

    @Override
    public final boolean setException(Throwable e) {
        boolean success;
        if(super.setException(e)) {
            success = true;
        } else {
            if(isCancelled()) {
                success = false;
            } else {
                //  完了済みは呼べないことになっている.
                throw new IllegalStateException();
            }
        }
        return success;
    }

    //  割り込みを無視して完了を待ち、割り込み状態は最後に復元する.
    public final R getUninterruptibly() throws ExecutionException {
        boolean interrupted = false;
        try {
            while(true) {
                try {
                    // Each interrupt is recorded and the wait retried; the flag is set again on
                    // exit, whether get returned or threw.
                    return get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if(interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
