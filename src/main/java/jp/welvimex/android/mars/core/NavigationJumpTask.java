/*
 * Runnable that, when run, registers the bookmark callback with its view's navigation point
 * notifier. It then posts a TextCommandTask to the viewer core's main thread, carrying the href
 * and a command code taken from mode. Nothing happens at construction: all four inputs are kept in
 * public final fields and read only in run. So the core used is whichever one the view holds when
 * the task runs, and each run registers the callback again.
 */
package jp.welvimex.android.mars.core;

import com.talbeza.bookreader.PageNumberCallback;

public final class NavigationJumpTask implements Runnable {

  /**
   * Selects the command code: 0 and 1 pass through unchanged, and any other value, including
   * negatives, is sent as 2.
   */
  public final int mode;

  public final MarsView view;

  public final String href;

  public final PageNumberCallback bookmark;

  /**
   * Note the argument order: type comes last here but is stored in the first field, mode.
   */
  public NavigationJumpTask(MarsView view, String href, PageNumberCallback bookmark, int type) {
    this.mode = type;
    this.view = view;
    this.href = href;
    this.bookmark = bookmark;
  }

  @Override
  public final void run() {
    // The three branches differ only in the final TextCommandTask argument; for example a mode of
    // 7 falls to default and sends 2.
    switch (mode) {
      case 0: {
        final ViewerCore viewerCore = view.viewerCore;

        // Registration runs on whatever thread executes this task, before the post, and its return
        // value becomes the task's second argument; only the TextCommandTask itself is handed to
        // the main thread.
        viewerCore.postToMainThread(
            new TextCommandTask(
                viewerCore,
                ViewerCore.NavigationPointNotifier.register(
                    viewerCore.navigationPointNotifier, bookmark),
                href,
                0));
        break;
      }
      case 1: {
        final ViewerCore viewerCore = view.viewerCore;

        viewerCore.postToMainThread(
            new TextCommandTask(
                viewerCore,
                ViewerCore.NavigationPointNotifier.register(
                    viewerCore.navigationPointNotifier, bookmark),
                href,
                1));
        break;
      }
      default: {
        final ViewerCore viewerCore = view.viewerCore;

        viewerCore.postToMainThread(
            new TextCommandTask(
                viewerCore,
                ViewerCore.NavigationPointNotifier.register(
                    viewerCore.navigationPointNotifier, bookmark),
                href,
                2));
        break;
      }
    }
  }
}
