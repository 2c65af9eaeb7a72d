/*
 * Runs queued ranged downloads through FileDownloader with at most maxParallel running at once.
 * Callers fill the public queue and call startNextDownload, which starts at most one item per
 * call. Each further start comes from a DownloadListener terminal callback once a running item
 * ends. onDownloadStart adds the item to activeItems and raises activeCount, and startNextDownload
 * uses that count as the queue index of the next pending item, so running items are expected at
 * the front of queue. Outcomes go to loadListener, and onBind hands out one shared LocalBinder.
 */
package jp.quatenex.linemanga.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.FileDownloader;

public class EPubRangeLoaderService extends Service {
    public final List<EPubLoaderServiceItem> queue = new ArrayList<EPubLoaderServiceItem>();
    public int maxParallel = 1;
    public EPubRangeLoadListener loadListener;
    private boolean stopRequested;
    /**
     * Counts items whose onDownloadStart has fired and whose terminal callback has not, and
     * doubles as the queue index of the next item to start.
     */
    private int activeCount;
    private List<EPubLoaderServiceItem> activeItems = new ArrayList<EPubLoaderServiceItem>();
    IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Replaces all queue contents with the running items, so pending items are dropped;
     * activeCount is left unchanged.
     */
    public final void requeueActiveItems() {
        if (queue != null) {
            queue.clear();
            queue.addAll(activeItems);
        }
    }

    /**
     * An entry matches by identity, by equals, or by equal url, rangeStart and rangeEnd, so a new
     * object describing the same range counts as queued. item must be non-null once an entry with
     * a url is compared, since item.url is read.
     */
    public final boolean isQueued(EPubLoaderServiceItem item) {
        boolean queued = false;
        if (!CollectionUtils.isEmpty(queue)) {
            synchronized (queue) {
                for (EPubLoaderServiceItem aItem : queue) {
                    if (aItem == item || (aItem != null && aItem.equals(item)) || (aItem != null && aItem.url != null && aItem.url.equals(item.url) && aItem.rangeStart == item.rangeStart && aItem.rangeEnd == item.rangeEnd)) {
                        queued = true;
                        break;
                    }
                }
            }
        }
        return queued;
    }

    /**
     * Requires a target file, a non-empty url and 0 <= rangeStart <= rangeEnd: 0..0 passes, 10..5
     * fails; item itself must not be null.
     */
    public static boolean isValidItem(EPubLoaderServiceItem item) {
        return !(item.file == null || TextUtils.isEmpty(item.url) || item.rangeStart < 0 || item.rangeEnd < 0 || item.rangeEnd < item.rangeStart);
    }

    /**
     * A null entry at queue[activeCount] is removed and the loop retries, while a real entry gets
     * a new FileDownloader and ends the loop. Example: with maxParallel 2, activeCount 1 and three
     * queued items, queue[1] starts; with activeCount 2, nothing starts.
     */
    public final void startNextDownload() {
        while (!CollectionUtils.isEmpty(queue) && activeCount < queue.size() && activeCount < maxParallel) {
            EPubLoaderServiceItem item = queue.get(activeCount);
            if (item != null) {
                FileDownloader downloader = new FileDownloader(EPubRangeLoaderService.this, item.url, item.file, new DownloadListener(item));
                downloader.startRangeDownload(item.rangeStart, item.rangeEnd, item.threadCount);
                DebugLog.log("------ Start task : %d to %d;", item.rangeStart, item.rangeEnd);
                break;
            } else {
                queue.remove(activeCount);
            }
        }
    }

    public static interface EPubRangeLoadListener {
        void onItemLoaded(EPubLoaderServiceItem item);

        void onLoadFailure(Exception exception);

        void onLoadException(Exception exception);
    }

    /**
     * Bound to one item; every terminal callback undoes the start bookkeeping, drops the item from
     * queue, then calls startNextDownload.
     */
    class DownloadListener implements FileDownloader.DownloadListener {
        private EPubLoaderServiceItem item;

        public DownloadListener(EPubLoaderServiceItem item) {
            this.item = item;
        }

        @Override
        public void onDownloadStart(FileDownloader downloader) {
            activeItems.add(item);
            activeCount++;
        }

        @Override
        public void onDownloadProgress(FileDownloader downloader, long downloadedLength, long totalLength) {
            // Only the download that reports progress first after the flag is set gets cancelled,
            // because the flag is then cleared.
            if (stopRequested) {
                downloader.cancel(false);
                stopRequested = false;
            }
        }

        @Override
        public void onDownloadSuccess(FileDownloader downloader) {
            DebugLog.log("------ Task success : %d to %d;", item.rangeStart, item.rangeEnd);

            // Removal must come before startNextDownload, or the finished item would still sit at
            // the index activeCount now points to and be started again.
            activeCount--;
            if (activeItems.contains(item)) {
                activeItems.remove(item);
            }
            if (!CollectionUtils.isEmpty(queue) && queue.contains(item)) {
                queue.remove(item);
            }
            if (loadListener != null) {
                loadListener.onItemLoaded(item);
            }
            startNextDownload();
            // Clearing once the queue is empty keeps an unconsumed stop request from carrying into
            // a later batch.
            if (CollectionUtils.isEmpty(queue)) {
                stopRequested = false;
            }
        }

        @Override
        public void onDownloadFailure(FileDownloader downloader, Exception error) {
            activeCount--;
            if (activeItems.contains(item)) {
                activeItems.remove(item);
            }
            if (!CollectionUtils.isEmpty(queue) && queue.contains(item)) {
                queue.remove(item);
            }
            if (loadListener != null) {
                loadListener.onLoadFailure(error);
            }
            startNextDownload();
            if (CollectionUtils.isEmpty(queue)) {
                stopRequested = false;
            }
        }

        @Override
        public void onDownloadException(FileDownloader downloader, Exception ex) {
            activeCount--;
            if (activeItems.contains(item)) {
                activeItems.remove(item);
            }
            if (!CollectionUtils.isEmpty(queue) && queue.contains(item)) {
                queue.remove(item);
            }
            if (loadListener != null) {
                loadListener.onLoadException(ex);
            }
            startNextDownload();
            if (CollectionUtils.isEmpty(queue)) {
                stopRequested = false;
            }
        }

        @Override
        public void onDownloadCancel(FileDownloader downloader) {
            // Same cleanup as the other terminal callbacks, but loadListener is not told.
            activeCount--;
            if (activeItems.contains(item)) {
                activeItems.remove(item);
            }
            if (!CollectionUtils.isEmpty(queue) && queue.contains(item)) {
                queue.remove(item);
            }
            startNextDownload();
            if (CollectionUtils.isEmpty(queue)) {
                stopRequested = false;
            }
        }
    }
    public class LocalBinder extends Binder {
    }
}
