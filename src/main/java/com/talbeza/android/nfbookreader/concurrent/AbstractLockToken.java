package com.talbeza.android.nfbookreader.concurrent;

/**
 * {@link #release()} メソッドが1回だけ呼び出されることを保証する抽象クラス。
 * 実装クラスはそれぞれのメソッドにおいて、明示的に {@link #ensureNotReleased()} を呼び出さなければならない。
 */
public abstract class AbstractLockToken implements LockToken {
  /**
   * Set once by release() and never cleared, so a token cannot be reused after release.
   */
  private boolean released = false;

  /**
   * 現在の状態が釈放済みではないことを保証する。
   * {@link #release()} を除く各メソッドの実装において、最初にこのメソッドを呼び出さなければならない。
   * @throws IllegalStateException 釈放済みの場合
   */
  public final void ensureNotReleased() {
    if (released) {
      throw new IllegalStateException("Already released");
    }
  }

  @Override
  public void release() {
    // The check comes before the flag is set, so a second release() throws IllegalStateException
    // instead of releasing twice.
    ensureNotReleased();
    released = true;
  }

}
