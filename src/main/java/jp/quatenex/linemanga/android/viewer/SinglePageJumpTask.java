/*
 * Runnable that moves the viewer to a stored page index; BookNavigationResultCallback posts it
 * after a delay. The activity is fetched from the launcher when the task runs, not when it is
 * created.
 */
package jp.quatenex.linemanga.android.viewer;

public final class SinglePageJumpTask implements Runnable {
    public final BaseBookViewerActivity.BookNavigationActivityLauncher launcher;
    public final int pageIndex;

    public SinglePageJumpTask(BaseBookViewerActivity.BookNavigationActivityLauncher launcher, int pageIndex) {
        this.launcher = launcher;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        BaseBookViewerActivity.BookNavigationActivityLauncher launcher = this.launcher;
        int pageIndex = this.pageIndex;
        launcher.getActivity().moveToPage(pageIndex);
    }
}
