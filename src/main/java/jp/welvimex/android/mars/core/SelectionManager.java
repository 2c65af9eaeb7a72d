/*
 * Holds the state of a text selection (text, parameters, a rectangle and a handle hit state) and
 * forwards events to an optional listener. notifySelectionChanged stores the new selection and
 * fires a start event on the first call only. It fires a change event on every call. Both
 * notifications must run on the main looper's thread.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Rect;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class SelectionManager {
  /**
   * This class never clears the flag, so onSelectionStarted fires at most once per manager unless
   * other code resets it.
   */
  public boolean started;
  public String selectedText;
  public MarsView.SelectionParams selectionParams;

  public Rect selectionRect;

  public HandleHitsState handleHitsState;

  @Nullable
  public MarsView.SelectionEventListener selectionEventListener;

  @Nullable
  public MarsView.TouchEventWithSelectingListener touchEventListener;

  public enum HandleHitsState {
    UNDECIDED,
    HIT,
    NOT_HIT
  }

  public SelectionManager() {
  }

  /**
   * Compares the caller's looper with the main looper; a thread with no looper or a different one
   * gets IllegalStateException.
   */
  public static void ensureUiThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Must be invoked from the ui thread.");
    }
  }

  public final void notifySelectionChanged(@NonNull String selectedText,
                                           @NonNull MarsView.SelectionParams selectionParams) {
    this.selectedText = selectedText;
    this.selectionParams = selectionParams;

    // 選択範囲の開始イベントをリスナーへ発行する（開始済みでなければ１回のみ）
    if (!started) {
      ensureUiThread();
      // Read into a local once, so the null check and the call use the same reference even if the
      // field is reassigned in between.
      MarsView.SelectionEventListener listener = selectionEventListener;
      // Set before notifying, so a re-entrant call from onSelectionStarted does not start again.
      started = true;
      // started is already true even when no listener is set, so a listener attached later never
      // receives onSelectionStarted for this selection.
      if (listener != null) {
        listener.onSelectionStarted();
      }
    }

    // 選択範囲の変更イベントをリスナーへ発行する（呼ばれるたびに通知）
    ensureUiThread();
    // Read again after the start event, so a listener swapped inside onSelectionStarted receives
    // this change event.
    MarsView.SelectionEventListener listener = selectionEventListener;
    if (listener != null) {
      listener.onSelectionChanged(selectionParams);
    }
  }
}
