/*
 * Forwards each progress report from the full-download loop to its task, packed as a two-element
 * array of bytes done then total.
 */
package jp.quatenex.linemanga.android.utils;

class PublishProgressListener implements ProgressUpdateListener {
    public final FileDownloaderImpl.MyAsyncTask task;

    public PublishProgressListener(FileDownloaderImpl.MyAsyncTask task) {
        this.task = task;
    }

    @Override
    public final void onProgressUpdate(long total, long size) {
        FileDownloaderImpl.MyAsyncTask.dispatchProgress(task, new Long[]{Long.valueOf(total), Long.valueOf(size)});
    }
}
