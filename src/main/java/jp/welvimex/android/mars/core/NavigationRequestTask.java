/*
 * Runnable that, when run, registers the bookmark callback with the view's navigation point
 * notifier. It then posts a TripleIntCommandTask, built from that registration result and the
 * stored x and y, to the viewer core's main thread. The core is looked up on the view at run time,
 * not at construction.
 */
package jp.welvimex.android.mars.core;

import com.talbeza.bookreader.PageNumberCallback;

public final class NavigationRequestTask implements Runnable {

  public final MarsView view;

  public final int positionX;

  public final int positionY;

  public final PageNumberCallback bookmark;

  public NavigationRequestTask(
      MarsView view, int positionX, int positionY, PageNumberCallback bookmark) {
    this.view = view;
    this.positionX = positionX;
    this.positionY = positionY;
    this.bookmark = bookmark;
  }

  @Override
  public final void run() {
    final ViewerCore viewerCore = view.viewerCore;

    // Registration happens on the thread running this task, and each run registers anew, so
    // running the task twice posts two commands.
    viewerCore.postToMainThread(
        new TripleIntCommandTask(
            viewerCore,
            ViewerCore.NavigationPointNotifier.register(
                viewerCore.navigationPointNotifier, bookmark),
            positionX,
            positionY));
  }
}
