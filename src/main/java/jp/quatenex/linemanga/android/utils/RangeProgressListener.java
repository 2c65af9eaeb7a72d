package jp.quatenex.linemanga.android.utils;

/**
 * Holds only the task; downloadRange reaches the download listener through it.
 */
class RangeProgressListener implements ProgressUpdateListener {
    public final FileDownloaderImpl.MyAsyncTask task;

    public RangeProgressListener(FileDownloaderImpl.MyAsyncTask task) {
        this.task = task;
    }
}
