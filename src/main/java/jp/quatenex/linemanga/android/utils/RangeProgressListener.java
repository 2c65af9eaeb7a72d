/*
 * Forwards each progress report from the range-download loop to its task as a two-element array,
 * bytes done first, then total.
 */
package jp.quatenex.linemanga.android.utils;

class RangeProgressListener implements ProgressUpdateListener {
    public final FileDownloaderImpl.MyAsyncTask task;

    public RangeProgressListener(FileDownloaderImpl.MyAsyncTask task) {
        this.task = task;
    }

    @Override
    public final void onProgressUpdate(long done, long total) {
        FileDownloaderImpl.MyAsyncTask.dispatchProgress(task, new Long[]{done, total});
    }
}
