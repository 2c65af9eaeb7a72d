/*
 * Runs work on a given Looper's thread while the caller blocks for the result, and links the
 * completion of Guava futures to other futures or to a TaskBroker. The public run and call helpers
 * wrap the work in a ListenableFutureTask, hand it to postOrRun, then block on get. They turn an
 * ExecutionException into an UncheckedExecutionException carrying the original cause. The chaining
 * helpers register callbacks that pass a value, a failure or a cancellation from a source to a
 * target.
 */
package com.talbeza.android.nfbookreader.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.talbeza.android.nfbookreader.TaskBroker;
import com.talbeza.guava.base.Preconditions;
import com.talbeza.guava.util.concurrent.FutureCallback;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;
import com.talbeza.guava.util.concurrent.ListenableFutureTask;
import com.talbeza.guava.util.concurrent.MoreExecutors;
import com.talbeza.guava.util.concurrent.SettableFuture;
import com.talbeza.guava.util.concurrent.UncheckedExecutionException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

/**
 * 複数のスレッドが関わる処理手法の実装集。
 */
public class ThreadUtils {
  /**
   * 指定 {@link Looper} のスレッドで {@code runnable} を実行し、終了を待ち合わせる。
   *
   * @param looper 実行するスレッドの {@link Looper}
   */
  public static void runOnLooperAndWait(Runnable runnable, Looper looper) {
    try {
      // The task yields null on success; get serves only to wait and to surface any exception
      // thrown by the runnable.
      ListenableFutureTask<?> task = ListenableFutureTask.create(runnable, null);
      postOrRun(task, looper);
      task.get();
    } catch (ExecutionException e) {
      throw new UncheckedExecutionException(e.getCause());
    } catch (InterruptedException e) {
      // On interrupt the interrupt flag is restored and an exception is thrown, since the task
      // may not have finished.
      Thread.currentThread().interrupt();
      throw new RuntimeException(e);
    }
  }

  private static <T> T callOnLooperChecked(Callable<T> callable, Looper looper) throws ExecutionException {
    try {
      ListenableFutureTask<T> task = ListenableFutureTask.create(callable);
      postOrRun(task, looper);
      return task.get();
    } catch (InterruptedException e) {
      // interrupted は待ち合わせに影響が及んでいるため、例外をスローする。
      throw new RuntimeException(e);
    }
  }

  /**
   * 指定 {@link Looper} のスレッドで {@code callable} を実行し、終了を待ち合わせ、結果を返す。
   *
   * @param looper 実行するスレッドの {@link Looper}
   * @see #callOnLooperChecked(Callable, Looper)
   * @see #runOnLooperAndWait(Runnable, Looper)
   */
  public static <T> T callOnLooper(Callable<T> callable, Looper looper) {
    try {
      return callOnLooperChecked(callable, looper);
    } catch (ExecutionException e) {
      throw new UncheckedExecutionException(e.getCause());
    }
  }

  /**
   * 指定 {@link FutureTask} をルーパーのスレッドへ投入するか、その場の同期呼び出しによって実行する。
   *
   * @param looper   投入先の {@link Looper}
   * @param runnable 投入する {@link FutureTask}
   * @see Handler#post(Runnable)
   */
  private static <T> void postOrRun(FutureTask<T> runnable, Looper looper) {
    // When the caller already runs on the target looper, the task runs inline. Posting it and then
    // blocking in get would wait on a message that the same blocked thread would have to handle.
    if (looper == Looper.myLooper()) {
      runnable.run();
    } else if (!new Handler(looper).post(runnable)) {
      throw new RejectedExecutionException();
    }
  }

  public static <V> void chain(ListenableFuture<? extends V> future, SettableFuture<V> settableFuture) {
    chainFuture(future, settableFuture, false);
  }

  private static <V> void chainFuture(final ListenableFuture<? extends V> future, final SettableFuture<V> settableFuture, boolean propagateCancel) {
    Preconditions.checkNotNull(settableFuture);
    Futures.addCallback(future, new FutureCallback<V>() {
      @Override public final void onSuccess(V value) {
        settableFuture.set(value);
      }

      @Override public final void onFailure(Throwable t) {
        // A cancelled source also reaches onFailure, so the cancellation is passed on as a cancel
        // rather than stored as an exception.
        if (future.isCancelled()) {
          settableFuture.cancel(false);
        } else {
          settableFuture.setException(t);
        }
      }
    });

    // With propagateCancel set, cancelling the target cancels the source too; chain passes false,
    // so only the source-to-target direction applies there.
    if (propagateCancel) {
      settableFuture.addListener(new Runnable() {
        @Override public final void run() {
          if (settableFuture.isCancelled()) {
            future.cancel(false);
          }
        }
      }, MoreExecutors.sameThreadExecutor());
    }
  }


  /**
   * 指定 {@link ListenableFuture} と {@link TaskBroker} を結びつける。
   * {@link ListenableFuture} の完了時には、 {@link TaskBroker} にもそのまま完了を通知する。
   */
  public static <P, V> void bindBroker(final ListenableFuture<? extends V> future, final TaskBroker<P, V> broker) {
    Preconditions.checkNotNull(broker);
    Futures.addCallback(future, new FutureCallback<V>() {
      @Override public final void onSuccess(V value) {
        broker.setValue(value);
      }

      @Override public final void onFailure(Throwable t) {
        if (future.isCancelled()) {
          broker.cancel(false);
        } else {
          broker.setException(t);
        }
      }
    });
  }

  /**
   * 先頭の2つのフューチャーをチェインし、いずれかの完了で完了する合成フューチャーを返す。
   *
   * @param futures チェインを構成するフューチャー群
   * @return チェインによる 合成フューチャー
   */
  public static <V> ListenableFuture<V> combineFutures(ListenableFuture<? extends V>... futures) {
    SettableFuture<V> future = SettableFuture.create();
    // Only futures[0] and futures[1] are linked: further futures are ignored, and fewer than two
    // throws ArrayIndexOutOfBoundsException. The first to finish decides the result, and a later
    // set on the completed SettableFuture has no effect. Cancelling the result cancels both
    // inputs.
    for (int i = 0; i < 2; i++) {
      chainFuture(futures[i], future, true);
    }
    return future;
  }
}
