/*
 * Tracks one download's file, stream, worker thread and downloader, and tears them down. release
 * swaps the references out under the task's monitor, so a later release or cancel finds nulls and
 * leaves the downloader and thread alone.
 */
package jp.quatenex.toybox.downloader.basic;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable.CircleType;

import java.io.File;
import java.io.InputStream;

import jp.quatenex.toybox.downloader.io.Cancelable;
import jp.quatenex.toybox.downloader.io.CancelableImpl;

public class BasicFileDownloadTask<P> extends CancelableImpl implements Cancelable {

    public final String key;

    public final CircleType circleType;

    public volatile File file;

    public volatile InputStream inputStream;

    public volatile Thread thread;

    public volatile BasicFileDownloader downloader;

    /**
     * コンストラクタ
     *
     * @param key
     * @param circleType
     */
    public BasicFileDownloadTask(String key, CircleType circleType) {
        super();
        this.key = key;
        this.circleType = circleType;
        // Records the constructing thread; a later cancel interrupts this thread.
        this.thread = Thread.currentThread();
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.quatenex.toybox.downloader.io.Cancelable#cancel()
     */
    @Override
    public final void cancel() {
        // The flag is set before release, so it is already visible when the thread is interrupted.
        cancelled = true;
        release(true);
    }

    public final void release(boolean cancel) {
        Thread t;
        BasicFileDownloader d;
        InputStream in;

        synchronized (this) {
            t = this.thread;
            this.thread = null;
            d = this.downloader;
            this.downloader = null;
            in = this.inputStream;
            this.inputStream = null;
        }

        this.file = null;

        if (cancel) {
            if (d != null) {
                // On cancel the downloader is flagged before it is released with the stream, and
                // the recorded thread is interrupted to break out of blocking waits.
                d.cancelled = true;
                d.release(in);
            }
            if (t != null) {
                t.interrupt();
            }
        } else {
            if (d != null) {
                // A normal release frees the downloader with the stream but does not interrupt the
                // thread.
                d.release(in);
            }
        }
    }
}
