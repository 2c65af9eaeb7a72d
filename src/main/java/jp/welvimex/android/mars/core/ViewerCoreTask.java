/*
 * Each task makes one change to a viewer core and then submits its queued commands. The command
 * path grows the command buffer and retries the writer until it completes without overflow. The
 * target and payload casts depend on type, so pairing a type with the wrong objects fails with
 * ClassCastException.
 */
package jp.welvimex.android.mars.core;

import java.nio.BufferOverflowException;
import java.util.ArrayList;

/**
 * ViewerCoreへの操作を実行するRunnableです。
 * type 0 はMarsViewのマーカー書き込み、それ以外はコマンドの実行です。
 */
public final class ViewerCoreTask implements Runnable {

  /**
   * Only 0 is special; every other value, negatives included, takes the command path.
   */
  public final int type;

  public final Object target;

  public final Object payload;

  public ViewerCoreTask(int type, Object target, Object payload) {
    this.type = type;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0:
        final MarsView marsView = (MarsView) target;

        final ArrayList markers = (ArrayList) payload;
        marsView.viewerCore.setMarkers(markers);
        marsView.viewerCore.submitCommands();
        break;
      default:
        final Runnable commandRunnable = (Runnable) payload;
        final ViewerCore viewerCore = (ViewerCore) target;
        // Without a native context nothing is written or submitted and the runnable is discarded.
        if (viewerCore.nativeContext != null) {
          // 書き込み前のコマンドの位置を取っておく
          int position = viewerCore.commandBuffer.position();

          // NOTE: 溢れたときは一旦既存位置からの書き込みを取り消して、バッファを拡張する
          while (true) {
            // The runnable may run several times, so it must write its whole command sequence on
            // each run and tolerate being repeated.
            try {
              commandRunnable.run();
              break;
            } catch (final BufferOverflowException ignored) {
              // The loop has no retry limit; it ends only when the runnable finishes or throws
              // something other than BufferOverflowException, which propagates with nothing
              // submitted.
              viewerCore.growCommandBuffer(position);
            }
          }

          // Submitted once, only after the writer has succeeded.
          viewerCore.submitCommands();
        }
        break;
    }
  }
}
