package com.talbeza.android.nfbookreader.concurrent;

import android.os.Handler;
import android.os.Message;

import com.talbeza.guava.util.concurrent.AbstractFuture;
import com.talbeza.guava.util.concurrent.UncheckedExecutionException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * {@link android.os.Handler} のメッセージを受け取って完了状態になる {@link com.talbeza.guava.util.concurrent.AbstractFuture} の実装。
 * 通常の {@link com.talbeza.guava.util.concurrent.AbstractFuture} と異なり、 {@link #get()} で取得した例外はまとめて {@link com.talbeza.guava.util.concurrent.UncheckedExecutionException} に変換される。
 */
public class MessageFuture<T> extends AbstractFuture<T> {
  /*
   * 受け取ったメッセージで {@link #setFromMessage(Message)} を呼び出すハンドラ。
   */
  public final Handler handler = new Handler() {
    // The no-argument Handler binds to the Looper of the thread that constructs this object, so
    // that thread must have a Looper.
    @Override public void handleMessage(Message msg) {
      setFromMessage(msg);
    }
  };

  /**
   * 完了を待って、例外をまとめて {@link UncheckedExecutionException} に変換して返す
   */
  @Override
  public T get() {
    // Callers need not handle checked exceptions: a failure comes back as
    // UncheckedExecutionException carrying the original cause.
    try {
      return super.get();
    } catch (InterruptedException e) {
      // An interrupt while waiting is raised as AssertionError, not as InterruptedException.
      throw new AssertionError(e);
    } catch (ExecutionException e) {
      throw new UncheckedExecutionException(e.getCause());
    }
  }


  /**
   * @see #get()
   */
  @Override
  public T get(long timeout, TimeUnit unit) throws TimeoutException {
    try {
      return super.get(timeout, unit);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    } catch (ExecutionException e) {
      throw new UncheckedExecutionException(e.getCause());
    }
  }

  /**
   * 指定 {@link Message} の {@link Message#obj} を値として {@link #set(Object)} を呼び出す。
   * {@link #handler} を構成するメッセージハンドラから呼び出される。
   */
  public void setFromMessage(Message msg) {
    // The cast is unchecked, so a Message whose obj has the wrong type only fails where the caller
    // uses the value.
    @SuppressWarnings("unchecked")
    T newValue = (T) msg.obj;
    set(newValue);
  }
}
