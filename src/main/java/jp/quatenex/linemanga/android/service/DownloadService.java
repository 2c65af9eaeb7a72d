/*
 * Runs a queue of book downloads inside an Android Service. Callers bind through LocalBinder or
 * use the static instance, then call enqueue. Each queued book is handled in order by a background
 * MyAsyncTask, which reserves the book's licence and starts a FileDownloader. The
 * DownloadListenerImpl callbacks then update the bookshelf database, broadcast the result locally
 * and post notifications. Every outcome ends with cancelDownloadTask and scheduleNextDownload,
 * which starts the task again after a short delay or stops the service once the queue is empty.
 * The items list is the shared state; it is guarded by synchronizing on the list, and the
 * taskRunning flag keeps at most one task in flight.
 */
package jp.quatenex.linemanga.android.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.ReserveBookRequestUtil;
import jp.quatenex.linemanga.android.data.api.response.ReserveResult;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDetailResult;
import jp.quatenex.linemanga.android.data.DistributorType;
import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.ViewerDrmType;
import jp.quatenex.linemanga.android.data.error.SendNeloThrowable;
import jp.quatenex.linemanga.android.data.utils.DateUtil;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor;
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData;
import jp.quatenex.linemanga.android.download.DownloadStatus;
import jp.quatenex.linemanga.android.fcm.FCMRegisterUtil;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.realm.EpubOriginalDeliveryMetaDataManager;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.tracking.NeloUtil;
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater;
import jp.quatenex.linemanga.android.utils.DownloadListener;
import jp.quatenex.linemanga.android.utils.FileDownloader;
import jp.quatenex.linemanga.android.utils.FileDownloaderImpl;
import jp.quatenex.linemanga.android.utils.FileDownloaderImplForList;
import jp.quatenex.linemanga.android.utils.FileUtils;
import jp.quatenex.linemanga.android.utils.ImageDownloader;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.viewer.util.DrmUtils;

import timber.log.Timber;

/**
 * A started and bound service whose queue lives in memory only: onDestroy drops every pending
 * item, and anything queued must be enqueued again after the service is recreated.
 */
@Deprecated
public class DownloadService extends Service{
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
     * is not running; callers must check for null.
     */
    public static DownloadService instance = null;

    public static DownloadService getInstance() {
        return instance;
    }

    /**
     * Fetched in onCreate; buildNotification and every listener callback use it, so nothing that
     * posts a notification may run before onCreate.
     */
    public NotificationManager notificationManager;

    /**
     * The downloader for the book currently in progress; each new download replaces it.
     */
    public FileDownloader downloader;
    /**
     * FIFO queue; index 0 is always the book being processed or about to be. Access to it is
     * guarded by synchronizing on the list itself.
     */
    public java.util.ArrayList<DownloadServiceItem> items = new ArrayList<>();

    /**
     * Keeps a second task from starting. It is set by startDownloadTask and cleared only by
     * scheduleNextDownload, either immediately or from the delayed runnable.
     */
    public boolean taskRunning;
    public AsyncTask<Void, Void, Void> downloadTask;

    /**
     * Created when the service is constructed, which the platform does on the main thread, so
     * posted toasts and delayed restarts run on the main looper.
     */
    public Handler handler = new Handler();

    /**
     * One-shot: the failure, exception and cancel callbacks each invoke it and then set it to
     * null. A successful download leaves it in place.
     */
    public DownloadService.OnServiceDownloadCancelledListener cancelledListener;

    public DownloadService.LocalBinder binder = new DownloadService.LocalBinder();

    /**
     * Processes the head of the queue once per run. It holds the service only through a
     * WeakReference, so the task does nothing if the service has already been collected.
     */
    public static class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<DownloadService> serviceRef;

        public MyAsyncTask(DownloadService s) {
            serviceRef = new WeakReference<DownloadService>(s);
        }

        @Override
        public final Void doInBackground(Void... params) {
            boolean isEnable = false;

            // A null service means it has been collected; the task returns without rescheduling.
            DownloadService service = serviceRef.get();
            if(service != null) {
                // An empty queue stops the service at once. stopSelf is requested before the task
                // reference is dropped.
                if (CollectionUtils.isEmpty(service.items)) {
                    service.stopSelf();
                    service.cancelDownloadTask();
                } else {
                    DownloadServiceItem item = null;
                    // The item is only read here, not removed; removal happens later, once the
                    // outcome is known.
                    synchronized (service.items) {
                        if (service.items.size() > 0) {
                            item = service.items.get(0);
                        }
                    }

                    if (item == null) {
                        service.cancelDownloadTask();
                        service.scheduleNextDownload();
                    } else {
                        final Book book = item.book;
                        // Status is checked and changed to DOWNLOADING while holding the service's
                        // monitor, which is a separate lock from the one on items.
                        synchronized (service) {
                            DownloadServiceItem currentItem = service.findItem(book.id);
                            DownloadStatus status = service.getDownloadStatus(book.id);

                            // NOT_FOUND comes from getDownloadStatus when the item is no longer in
                            // the queue or its status is null; such an item is skipped.
                            if (DownloadStatus.NOT_FOUND == status) {
                                isEnable = false;
                            } else if (DownloadStatus.CANCEL == status) {
                                Timber.d("cancel remove book id = %s", new Object[]{book.id});
                                // A cancelled item is removed here, and removed again below in the
                                // !isEnable path; the second removal finds nothing and has no
                                // effect.
                                service.removeItem(currentItem);
                                isEnable = false;
                            } else {
                                if (currentItem != null) {
                                    currentItem.status = DownloadStatus.DOWNLOADING;
                                }
                                isEnable = true;
                            }
                        }

                        // Skipped items never reach the network. The next item is started after
                        // the 200 ms delay in scheduleNextDownload.
                        if (!isEnable) {
                            service.removeItem(item);
                            service.cancelDownloadTask();
                            service.scheduleNextDownload();
                        } else {
                            DistributorType distributorType = book.getDistributorType();
                            ReserveResult result = null;
                            try {
                                // Any exception from the reservation is turned into a null result,
                                // so the code below handles a thrown error the same way as an
                                // invalid response.
                                result = ReserveBookRequestUtil.reserveBookAndStoreLicenceKey(service, book.id, ViewerDrmType.getLatestValue(), distributorType, true);
                            } catch (Exception e) {
                                Timber.e(e);
                                result = null;
                            }

                            // A failed reservation shows a toast, broadcasts DOWNLOAD_FAIL with
                            // the Book and moves on. It posts no notification and does not touch
                            // the bookshelf record.
                            if (result == null || !result.isValid()) {
                                service.showMessage(service.getString(R.string.error_cannot_start_download));
                                service.removeItem(item);
                                Intent intent = new Intent();
                                intent.setAction("jp.quatenex.linemanga.DOWNLOAD_FAIL");
                                intent.putExtra("BOOK", book);
                                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                                service.cancelDownloadTask();
                                service.scheduleNextDownload();
                            } else {
                                // Two paths. Original-delivery books that are not light novels are
                                // fetched as a list of image URLs; everything else, including
                                // original-delivery light novels, is fetched as one file.
                                if (!book.is_light_novel && result.isOriginalDelivery()) {
                                    final Book target = item.book;

                                    String action;
                                    // Missing imageData counts as failure. Error code 20002 goes
                                    // to handleTermExpired, which also deletes the shelf entry;
                                    // 10007 shows the not-supported toast; any other code shows
                                    // the generic toast.
                                    if (result.result.imageData == null) {
                                        if (result.getError().getErrorCode() == null) {
                                            service.showMessage(service.getString(R.string.error_cannot_start_download));
                                        } else if (result.getError().getErrorCode().equals("20002")) {
                                            service.handleTermExpired(target);
                                        } else if (result.getError().getErrorCode().equals("10007")) {
                                            service.showMessage(service.getString(R.string.error_book_not_supported));
                                        } else {
                                            service.showMessage(service.getString(R.string.error_cannot_start_download));
                                        }
                                        action = "jp.quatenex.linemanga.DOWNLOAD_FAIL";
                                    } else {
                                        action = "jp.quatenex.linemanga.DOWNLOAD_SUCCESS";
                                    }

                                    if ("jp.quatenex.linemanga.DOWNLOAD_SUCCESS".equals(action)) {
                                        // The DRM type is written to the shelf before the output
                                        // directory is checked, so it stays written even if
                                        // getBooksDir fails.
                                        BookShelfManager.getInstance().updateDrmType(target.id, result.getResult().type);

                                        File baseOutDir;
                                        try {
                                            baseOutDir = FileUtils.getBooksDir();
                                        } catch (FileNotFoundException e) {
                                            NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, e, "0202_0003");
                                            Utils.showErrorCode(service,"0202_0003");
                                            // Drops the item and schedules the next download
                                            // without broadcasting; only the error code is shown.
                                            service.removeItem(item);
                                            service.cancelDownloadTask();
                                            service.scheduleNextDownload();
                                            return null;
                                        }
                                        // The target is named by the bare book id, whereas the
                                        // single-file path below uses FileUtils.getBookFileName.
                                        final File outFile = new File(baseOutDir, target.id);
                                        ArrayList<String> urlList = new ArrayList<>();
                                        // Only cdnUrl is taken from each Image, in the order
                                        // getImages returns them.
                                        for (Image image : result.result.imageData.getImages()) {
                                            urlList.add(image.cdnUrl);
                                        }
                                        // The listener is an inner class, so it is created through
                                        // service.new and reports back to this same service
                                        // instance.
                                        service.downloader = new FileDownloaderImplForList(urlList, outFile, service.new DownloadListenerImpl(target, result));
                                        BookShelfData bookShelfData = BookShelfManager.getInstance().getBookShelfData(target.id);
                                        // Thumbnails are requested only when a shelf record exists
                                        // and the URL is non-empty; the two requests run alongside
                                        // the book download.
                                        if (bookShelfData != null && !TextUtils.isEmpty(bookShelfData.thumbnail)) {
                                            ImageDownloader.getInstance().downloadBookThumbnail(bookShelfData.fetchBookId(), bookShelfData.thumbnail);
                                        }
                                        if (bookShelfData != null && !TextUtils.isEmpty(bookShelfData.integratedThumbnail)) {
                                            ImageDownloader.getInstance().downloadIntegratedImage(bookShelfData.integratedProductId, bookShelfData.integratedThumbnail);
                                        }
                                        // After execute, this task returns without scheduling
                                        // anything; the listener callbacks remove the item and
                                        // call scheduleNextDownload.
                                        service.downloader.execute();
                                    } else {
                                        service.removeItem(item);
                                        Intent intent = new Intent();
                                        intent.setAction(action);
                                        intent.putExtra("BOOK", target);
                                        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                                        service.cancelDownloadTask();
                                        service.scheduleNextDownload();
                                    }
                                } else {
                                    // Original-delivery light novels must carry a CDN URL in
                                    // imageData; for all other books, hasDownloadLink decides.
                                    Boolean cantDownload = (result.isOriginalDelivery() && item.book.is_light_novel ?
                                            result.result.imageData.getCdnUrl() == null
                                            : !result.hasDownloadLink());
                                    final Book target = item.book;

                                    String action;
                                    if (cantDownload) {
                                        if (result.getError().getErrorCode() == null) {
                                            service.showMessage(service.getString(R.string.error_cannot_start_download));
                                        } else if (result.getError().getErrorCode().equals("20002")) {
                                            service.handleTermExpired(target);
                                        } else if (result.getError().getErrorCode().equals("10007")) {
                                            service.showMessage(service.getString(R.string.error_book_not_supported));
                                        } else {
                                            service.showMessage(service.getString(R.string.error_cannot_start_download));
                                        }
                                        action = "jp.quatenex.linemanga.DOWNLOAD_FAIL";
                                    } else {
                                        action = "jp.quatenex.linemanga.DOWNLOAD_SUCCESS";
                                    }

                                    ViewerDrmType resultType = result.getResult().type;
                                    // INFOCITY overrides any earlier action after handleDotBook
                                    // runs, so no file download starts for it, even when a toast
                                    // was already shown for a missing link.
                                    if (resultType == ViewerDrmType.INFOCITY) {
                                        BookShelfManager.getInstance().handleDotBook(service, target.id);
                                        action = "jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK";
                                    }

                                    if ("jp.quatenex.linemanga.DOWNLOAD_SUCCESS".equals(action)) {

                                        BookShelfManager.getInstance().updateDrmType(target.id, result.getResult().type);

                                        File baseOutDir;
                                        try {
                                            baseOutDir = FileUtils.getBooksDir();
                                        } catch (FileNotFoundException e) {
                                            NeloUtil.sendLog(NeloUtil.NeloDebugLevel.INFO, e, "0202_0003");
                                            Utils.showErrorCode(service,"0202_0003");
                                            // Drops the item and schedules the next download
                                            // without broadcasting; only the error code is shown.
                                            service.removeItem(item);
                                            service.cancelDownloadTask();
                                            service.scheduleNextDownload();
                                            return null;
                                        }
                                        final File outFile = new File(baseOutDir, FileUtils.getBookFileName(target.id));
                                        // Must use the same source that the cantDownload test
                                        // above checked: the imageData CDN URL for
                                        // original-delivery light novels, otherwise the reserved
                                        // download link.
                                        String downloadLink = (target.is_light_novel && result.isOriginalDelivery() ? result.result.imageData.getCdnUrl() : result.getDownloadLink());
                                        service.downloader = new FileDownloaderImpl(downloadLink, outFile, service.new DownloadListenerImpl(target, result));
                                        BookShelfData bookShelfData = BookShelfManager.getInstance().getBookShelfData(target.id);
                                        if (bookShelfData != null && !TextUtils.isEmpty(bookShelfData.thumbnail)) {
                                            ImageDownloader.getInstance().downloadBookThumbnail(bookShelfData.fetchBookId(), bookShelfData.thumbnail);
                                        }
                                        if (bookShelfData != null && !TextUtils.isEmpty(bookShelfData.integratedThumbnail)) {
                                            ImageDownloader.getInstance().downloadIntegratedImage(bookShelfData.integratedProductId, bookShelfData.integratedThumbnail);
                                        }
                                        service.downloader.execute();
                                    } else {
                                        service.removeItem(item);
                                        Intent intent = new Intent();
                                        intent.setAction(action);
                                        intent.putExtra("BOOK", target);
                                        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                                        service.cancelDownloadTask();
                                        service.scheduleNextDownload();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
        }

        @Override
        public final void onCancelled(Void result) {
        }
    }

    /**
     * Receives the callbacks of one FileDownloader for one book. It keeps the ReserveResult so
     * that DRM keys and metadata can be stored once the file exists.
     */
    public class DownloadListenerImpl implements DownloadListener {
        public ReserveResult reserveResult;
        public int progress;
        public Book book;

        public DownloadListenerImpl(Book book, ReserveResult reserveResult) {
            this.reserveResult = reserveResult;
            // Starting at -1 means the first report, even at 0 %, passes the percent > progress
            // check and gets broadcast.
            this.progress = -1;
            this.book = book;
        }

        @Override
        public void onDownloadStart(FileDownloader downloader) {
            Intent intent = new Intent();
            intent.setAction("jp.quatenex.linemanga.DOWNLOAD_START");
            intent.putExtra("BOOK", book);
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
            // Each download start re-enters the foreground; startForegroundNotification swallows
            // its own failures.
            startForegroundNotification();
        }

        @Override
        public void onDownloadProgress(FileDownloader downloader, long progress, long max) {
            // Float arithmetic on the byte counts. For example, 512 of 2048 bytes gives 512 *
            // 100.0 / 2048 = 25.0, which is cast to 25.
            int percent = (int)(progress * 100.0F / max);

            final DownloadServiceItem item = findItem(book.id);
            // The download is stopped when its item has left the queue or was marked CANCEL.
            // item.selected is passed through to the cancel call, and onDownloadCancel reads the
            // same flag to decide on silence.
            if(item == null || item.status == DownloadStatus.CANCEL) {
                downloader.cancel((item != null) ? item.selected : false);
                return;
            }

            // Only a higher whole percent is broadcast and notified, so updates are limited to
            // about 101 per download however often the downloader reports.
            if (percent > this.progress) {
                this.progress = percent;

                Intent intent = new Intent();
                intent.setAction("jp.quatenex.linemanga.DOWNLOAD_PROGRESS");
                intent.putExtra("BOOK", book);
                intent.putExtra("PROGRESS", this.progress);
                intent.putExtra("MAX", 100);
                LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);

                Intent goIntent = new Intent(DownloadService.this, LineMangaMainActivity.class);
                goIntent.putExtra("tab_type", LineMangaBaseTabActivity.TabType.BOOKSHELF);
                goIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across books.
                // FLAG_IMMUTABLE is needed because Android 12 and later require a mutability flag.
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, goIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification n = buildNotification(
                        android.R.drawable.stat_sys_download
                        , book.getName()
                        , getString(R.string.downloading)
                        , String.format("%d%%", percent)
                        , percent
                        , 100
                        , pendingIntent
                        , true);

                // The notification id comes from the book id's hash, so the progress, completion,
                // failure, cancel and term-expired notices for a book replace one another.
                notificationManager.notify(book.id.hashCode(), n);
            }
        }

        @Override
        public void onDownloadSuccess(FileDownloader downloader) {
            final DownloadServiceItem item = findItem(book.id);
            // The item is dropped from the queue first, so scheduleNextDownload at the end sees
            // the queue without it.
            removeItem(item);
            final File out = downloader.getOutputFile();

            final String path = out.toString();

            try {
                // DRM material is stored only if none exists for the book yet: the AES key text
                // for original delivery, otherwise the converted licence key. A failure here is
                // logged and the download still counts as complete.
                if(!DrmUtils.checkDrm(getApplicationContext(), book.id)){
                    if (reserveResult.isOriginalDelivery()){
                        DrmUtils.storeDrmText(getApplicationContext(), book.id, reserveResult.result.imageData.getAesKey());
                    }else {
                        DrmUtils.storeDrmConverted(getApplicationContext(),book.id, reserveResult.getLicenseKey());
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
            }

            // The shelf gets the final output path and isComplete true, which also triggers the
            // detail fetch inside syncBookShelf.
            syncBookShelf(DownloadService.this, book.id, path, downloader.getContentLength(), true, reserveResult.getDistributorType());

            if(reserveResult.isOriginalDelivery()){
                ReserveResult rr = this.reserveResult;
                if (rr != null) {
                    // Image metadata is saved only when the reservation returned imageData,
                    // together with the reserved file size.
                    if( rr.result.imageData != null){
                        OriginalDeliveryMetaData metaData = new OriginalDeliveryMetaData();
                        metaData.setImageData(book.id, rr.result.fileSize, rr.result.imageData);
                        EpubOriginalDeliveryMetaDataManager.INSTANCE.storeOriginalDeliveryMetaData(metaData);
                    }
                }
            }

            Intent intent = new Intent();
            intent.setAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS");
            intent.putExtra("BOOK", book);
            // Receivers get the output File as well as the Book.
            intent.putExtra("FILE", out);
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);

            // The completion notice opens the bookshelf through the app's URL scheme, unlike the
            // progress notice, which opens the tab directly.
            Intent goIntent = new Intent(DownloadService.this, LineMangaMainActivity.class);
            goIntent.putExtra("has_url_scheme", true);
            goIntent.setData(Uri.parse(getString(R.string.scheme) + "://bookshelf/"));
            goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, goIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The ongoing progress notice is removed before the auto-cancel completion notice is
            // posted under the same id.
            notificationManager.cancel(book.id.hashCode());

            String notificationText = getString(R.string.download_complete);
            if (!AppConfig.isReleaseMode()) {
                notificationText += " : " + DateUtil.getNowDateString();
            }
            // 完了通知にすり替えるときに直接Notificationを作成して表示している。
            Notification n = buildNotification(
                    android.R.drawable.stat_sys_download_done
                    , book.getName()
                    , notificationText
                    , ""
                    , 0
                    , 0

                    , pendingIntent
                    , false);

            n.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(book.id.hashCode(), n);

            // 完了通知を出してからforegroundNotificationは外す
            stopForeground(true);
            // Cancelling the finished task only drops its reference; the delayed restart in
            // scheduleNextDownload picks up the next book.
            cancelDownloadTask();
            scheduleNextDownload();
        }

        @Override
        public void onDownloadFailure(FileDownloader downloader, Exception e) {
            final DownloadServiceItem item = findItem(book.id);
            removeItem(item);

            // On failure the shelf records the temporary file's path with isComplete false, which
            // skips the detail fetch in syncBookShelf.
            syncBookShelf(DownloadService.this, book.id, downloader.getTempFile().toString(), downloader.getContentLength(), false, reserveResult.getDistributorType());

            Intent intent = new Intent();
            intent.setAction("jp.quatenex.linemanga.DOWNLOAD_FAIL");
            intent.putExtra("BOOK", book);
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);

            // The content length is passed so that showFailureNotification can tell a full disk
            // apart from other IOExceptions.
            showFailureNotification(e, downloader.getContentLength());

            if(cancelledListener != null) {
                cancelledListener.onDownloadCancelled();
                cancelledListener = null;
            }

            // Failure, exception and cancel all leave the foreground in the same order: listener,
            // then stopForeground, then reschedule.
            stopForeground(true);
            cancelDownloadTask();
            scheduleNextDownload();
        }

        @Override
        public void onDownloadException(FileDownloader downloader, final Exception e) {
            Timber.e(e);

            final DownloadServiceItem item = findItem(book.id);
            removeItem(item);

            syncBookShelf(DownloadService.this, book.id, downloader.getTempFile().toString(), downloader.getContentLength(), false, reserveResult.getDistributorType());

            Intent intent = new Intent();
            intent.setAction("jp.quatenex.linemanga.DOWNLOAD_FAIL");
            intent.putExtra("BOOK", book);
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);

            // The toast is posted through the main-thread handler because download callbacks may
            // arrive on another thread.
            handler.post(new Runnable() {
                public void run() {
                    Utils.showExceptionError(DownloadService.this, e, null);
                }
            });

            showFailureNotification(e, downloader.getContentLength());

            // A log with free space and file size is sent only when the network is up and the
            // exception is neither an interruption nor a socket error.
            if (new NetworkStater(DownloadService.this).isNetworkConnected() && !(e instanceof InterruptedIOException) && !(e instanceof SocketException)) {
                String extra = "Free Space: " + FileUtils.getFreeSpace() + ", File Size: " + downloader.getContentLength();
                NeloUtil.logWithClass(NeloUtil.NeloDebugLevel.INFO, e, this.getClass(), extra);
            }

            if(cancelledListener != null) {
                cancelledListener.onDownloadCancelled();
                cancelledListener = null;
            }
            stopForeground(true);
            cancelDownloadTask();
            scheduleNextDownload();
        }

        @Override
        public void onDownloadCancel(FileDownloader downloader) {
            final DownloadServiceItem item = findItem(book.id);
            removeItem(item);

            // The item is looked up before removal, so its selected flag is still readable here. A
            // missing item counts as not silent.
            boolean silent = (item != null ? item.selected : false);

            syncBookShelf(DownloadService.this, book.id, downloader.getTempFile().toString(), downloader.getContentLength(), false, reserveResult.getDistributorType());

            Intent intent = new Intent();
            intent.setAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL");
            intent.putExtra("BOOK", book);
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);

            // A selected item is cancelled without a notification. Otherwise the notice shows the
            // last percent that was broadcast.
            if(!silent) {
                Intent goIntent = new Intent(DownloadService.this, LineMangaMainActivity.class);
                goIntent.putExtra("tab_type", LineMangaBaseTabActivity.TabType.BOOKSHELF);
                goIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, goIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification n = buildNotification(
                        android.R.drawable.stat_sys_download_done
                        , book.getName()
                        , getString(R.string.download_canceled)
                        , String.format("%d%%", progress)
                        , progress
                        , 100

                        , pendingIntent
                        , false);
                notificationManager.notify(book.id.hashCode(), n);
            }

            if(cancelledListener != null) {
                cancelledListener.onDownloadCancelled();
                cancelledListener = null;
            }
            stopForeground(true);
            cancelDownloadTask();
            scheduleNextDownload();
        }

        /**
         * Maps the exception to a message and replaces the book's notification with a warning that
         * the user can dismiss.
         */
        public void showFailureNotification(Exception e, long fileSize) {
            String text;
            if(e == null) {
                text = getString(R.string.error_download_failed, DownloadErrorCode.ERROR_DOWNLOAD_FAILED.getError());
            } else if (e instanceof SocketException) {
                text = getString(R.string.error_download_failed, DownloadErrorCode.ERROR_SOCKET_EXCEPTION.getError());
            } else if (e instanceof SocketTimeoutException) {
                text = getString(R.string.error_download_failed, DownloadErrorCode.ERROR_SOCKET_TIMEOUT_EXCEPTION.getError());
            } else if (e instanceof IOException) {
                // An IOException counts as out of space when the expected size is at least the
                // free space. For example, 500 MB expected with 300 MB free shows the no-space
                // message.
                if (fileSize >= FileUtils.getFreeSpace()) {
                    text = getString(R.string.error_no_space_left);
                } else {
                    text = getString(R.string.error_download_failed, DownloadErrorCode.ERROR_IO_EXCEPTION.getError());
                }
            } else {
                text = getString(R.string.error_download_failed, DownloadErrorCode.ERROR_OTHER.getError());
            }

            Notification n = buildNotification(
                    android.R.drawable.stat_sys_warning
                    , book.getName()
                    , text
                    , ""
                    , 0
                    , 0

                    , null
                    , false);
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            // The null PendingIntent above makes buildNotification fall back to opening the app's
            // root URL scheme.
            notificationManager.cancel(book.id.hashCode());
            notificationManager.notify(book.id.hashCode(), n);

        }
    }

    /**
     * Short codes placed in the error_download_failed message; showFailureNotification picks E0,
     * E1, E3, E5 or E99.
     */
    public enum DownloadErrorCode {
        ERROR_DOWNLOAD_FAILED("E0"),
        ERROR_IO_EXCEPTION("E1"),
        @Deprecated
        ERROR_CLIENT_PROTOCOL_EXCEPTION("E2"),
        ERROR_SOCKET_EXCEPTION("E3"),
        @Deprecated
        ERROR_CONNECT_TIMEOUT_EXCEPTION("E4"),
        ERROR_SOCKET_TIMEOUT_EXCEPTION("E5"),
        ERROR_OTHER("E99");

        private String mError;
        DownloadErrorCode(String error) {
            mError = error;
        }

        public String getError() {
            return mError;
        }
    }

    /**
     * Records the result on the shelf. After a complete download it also fetches book details once
     * and fills in only the shelf fields that are still empty.
     */
    public static void syncBookShelf(DownloadService service, final String bookId, final String path, final long contentLength, final boolean isComplete, final DistributorType distributorType) {
        // Fails fast on a null service even though the body never reads it.
        Objects.requireNonNull(service);
        BookShelfManager.getInstance().updateDownloadResult(bookId, path, contentLength, isComplete, distributorType);
        if(isComplete) {
            BookShelfData shelf = BookShelfManager.getInstance().getBookShelfData(bookId);
            if(shelf != null) {
                // Each flag records which fields were empty before the request. Values already
                // stored are never overwritten by the fetched details.
                final boolean updateLightNovel = shelf.lightNovel == null;
                final boolean updateReadWay = shelf.enableChangeWayOfRead == null;
                final boolean updateWayOfRead = shelf.wayOfRead == null;
                final boolean updateNextBook = shelf.nextBook == null;
                final boolean updatePrevBook = shelf.prevBook == null;
                // True only when the stored distributorType is non-null and
                // DistributorType.isOriginalDelivery reports false for it.
                final boolean originalDelivery = (shelf.distributorType == null || DistributorType.isOriginalDelivery(shelf.distributorType) ? false : true);
                final String realmBookId = shelf.fetchBookId();

                // The network call is made only when at least one field needs filling, so a book
                // with complete metadata costs no request.
                if(updateLightNovel || updateReadWay || updateWayOfRead || updateNextBook || updatePrevBook || originalDelivery == true) {

                    LineManga.apiClient.create(BookApi.class)
                            .getBookDetail(realmBookId, 0, 1)
                            .enqueue(new ApiCallback<BookDetailResult>() {
                        @Override
                        public void success(BookDetailResult response) {
                            super.success(response);
                            try {
                                final Book book = response.getResult().getBook();
                                final Product product = response.getResult().getProduct();
                                final Book nextBook = response.getResult().getNextBook();
                                final Book prevBook = response.getResult().getPrevBook();

                                // The record is read again inside the transaction instead of using
                                // the earlier shelf object. If the book was deleted while the
                                // request was in flight, nothing is written.
                                BookShelfRealmExecutor.INSTANCE.executeTransaction(realm -> {
                                    BookShelfData stored = realm.where(BookShelfData.class).equalTo("id", realmBookId).findFirst();
                                    if (stored == null) {
                                        return null;
                                    }
                                    if (updateLightNovel && book != null) {
                                        stored.lightNovel = book.is_light_novel;
                                    }
                                    if (updateReadWay && product != null) {
                                        stored.enableChangeWayOfRead = product.enableChangeWayOfRead;
                                    }
                                    if (updateWayOfRead && product != null) {
                                        stored.wayOfRead = product.wayOfRead;
                                    }
                                    if (updateNextBook && nextBook != null) {
                                        stored.nextBook = BookShelfData.bookToJson(nextBook);
                                    }
                                    if (updatePrevBook && prevBook != null) {
                                        stored.prevBook = BookShelfData.bookToJson(prevBook);
                                    }
                                    // The distributor type is rewritten only when the server
                                    // reports the book as original delivery.
                                    if (originalDelivery && book != null && book.isOriginalDelivery()) {
                                        stored.setDistributorTypeOrDefault(book.distributorType);
                                    }
                                    return null;
                                });

                            } catch (Exception e) {
                                // Parse or database errors are only logged; the shelf keeps its
                                // earlier values.
                                Timber.e(e);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Invoked once by the next failure, exception or cancel callback, then cleared.
     */
    public interface OnServiceDownloadCancelledListener {
        void onDownloadCancelled();
    }

    /**
     * In-process binding: clients call getService on the binder to reach this instance directly.
     */
    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returns at once while a task is in flight. The flag set here is cleared only by
     * scheduleNextDownload.
     */
    public final void startDownloadTask() {
        if(taskRunning) return;
        taskRunning = true;
        // The thread-pool executor is used instead of AsyncTask's default serial executor, so this
        // task cannot queue behind unrelated AsyncTasks.
        downloadTask = new MyAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Cancels with interruption and drops the reference. It is also called from inside the running
     * task, where it has no effect on code that is already executing.
     */
    public final void cancelDownloadTask() {
        if(downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    /**
     * Toasts are posted to the main-thread handler because callers include doInBackground.
     */
    public final void showMessage(final String message) {
        handler.post(new Runnable() {
            public void run() {
                LineManga.getInstance().showToast(message, 0);
            }
        });
    }

    /**
     * Builds notifications on the silent channel. A null pendingIntent opens the app's root
     * scheme, and the progress bar is shown only while 0 < max and progress != max.
     */
    public final Notification buildNotification(int icon, String title, String ticker, String info, int progress, int max, PendingIntent pendingIntent, boolean isOnGoing) {


        if(pendingIntent == null) {
            Intent notificationIntent = new Intent(this, LineMangaMainActivity.class);
            notificationIntent.putExtra("has_url_scheme", true);
            notificationIntent.setData(Uri.parse(getString(R.string.scheme) + "://"));
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        NotificationCompat.Builder builder;
        // Channels exist from Android O on. The silent channel is created on first use; older
        // versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel("line_manga_silent");
            if (channel == null) {
                FCMRegisterUtil.createNotificationChannel(getApplicationContext(), "line_manga_silent");
            }

            builder = new NotificationCompat.Builder(getApplicationContext(), "line_manga_silent");
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
        }

        builder.setSmallIcon(icon);
        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(isOnGoing);
        builder.setTicker(ticker);
        builder.setContentTitle(title);
        builder.setContentText(ticker);
        builder.setContentInfo(info);

        // With max 0 no bar is set. When progress equals max, setProgress(0, 0, false) removes the
        // bar; for example, 100 of 100 shows no bar.
        if(max > 0) {
            if(progress != max) {
                builder.setProgress(max, progress, false);
            } else {
                builder.setProgress(0, 0, false);
            }
        }
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    /**
     * The flag stays true during the 200 ms delay, so enqueue does not start a second task
     * meanwhile. An empty queue clears the flag and stops the service.
     */
    public final void scheduleNextDownload() {
        if (CollectionUtils.isEmpty(items)) {
            taskRunning = false;
            stopSelf();
        } else {
            // The handler is recreated if something cleared it, so the restart can still be
            // posted.
            if (handler == null) handler = new Handler();
            // The restart runs on the handler's looper and re-enters startDownloadTask with the
            // flag cleared, which lets the next head of the queue start.
            handler.postDelayed(new Runnable() {
                public void run() {
                    DownloadService.this.taskRunning = false;
                    DownloadService.this.startDownloadTask();
                }
            }, 200);
        }
    }

    /**
     * An empty queue reports false for any id. An empty id on a non-empty queue reports true, so
     * enqueue will not add it.
     */
    public final boolean isQueued(String id) {
        if(CollectionUtils.isEmpty(items)) return false;
        if(TextUtils.isEmpty(id)) return true;
        return (findItem(id) != null);
    }

    /**
     * An item with a null status reports NOT_FOUND, the same as a missing item, which makes
     * MyAsyncTask skip it.
     */
    public final DownloadStatus getDownloadStatus(String bookId) {
        DownloadServiceItem item = findItem(bookId);
        if(item != null && item.status != null) {
            return item.status;
        } else {
            return DownloadStatus.NOT_FOUND;
        }
    }

    /**
     * Deletes the book from the shelf, broadcasts DOWNLOAD_TERM_EXPIRED and replaces the book's
     * notification with a warning that the user can dismiss.
     */
    public final void handleTermExpired(final Book book) {
        BookShelfManager.getInstance().deleteBook(book.id);

        Intent intent = new Intent();
        intent.setAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED");
        intent.putExtra("BOOK", book);
        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);

        Notification n = buildNotification(
                android.R.drawable.stat_sys_warning
                , book.getName()
                , getString(R.string.download_term_expired)
                , ""
                , 0
                , 0

                , null
                , false);
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.cancel(book.id.hashCode());
        notificationManager.notify(book.id.hashCode(), n);
    }

    /**
     * Searches a copy of the queue taken under the lock, so the loop is not disturbed by
     * concurrent adds or removes. The first match wins, items without a book are skipped, and any
     * throwable is logged and gives null.
     */
    public final DownloadServiceItem findItem(String id) {
        if(CollectionUtils.isEmpty(items) || TextUtils.isEmpty(id)) return null;
        try {
            ArrayList<DownloadServiceItem> it;
            synchronized (items) {
                it = new ArrayList<>(items);
            }
            for (DownloadServiceItem s : it) {
                if (s != null && id.equals((s.book == null ? null : s.book.id))) {
                    return s;
                }
            }
        } catch (Throwable tr) {
            Timber.e(new SendNeloThrowable(tr));
        }

        return null;
    }

    /**
     * A null book is ignored and an id already in the queue is not added twice. The foreground
     * notification is requested in both cases.
     */
    public final void enqueue(Book book) {
        if(book == null) return;

        if (!isQueued(book.id)) {
            final DownloadServiceItem item = new DownloadServiceItem();
            item.book = book;
            item.status = DownloadStatus.WAITING;

            synchronized (items) {
                items.add(item);
            }
            // A task is started only when none is running; otherwise the item waits for
            // scheduleNextDownload.
            if (!taskRunning) {
                startDownloadTask();
            }
        }

        startForegroundNotification();
    }

    /**
     * Each book goes through enqueue, so duplicates within the list are skipped as well.
     */
    public final void enqueueAll(java.util.List<Book> books) {
        for (Book book : books) {
            enqueue(book);
        }
    }

    /**
     * Reads the size without taking the items lock.
     */
    public final int getQueueSize() {
        return items.size();
    }

    /**
     * Ignores a null item. Otherwise it removes the first element equal to item under the lock,
     * and errors are logged, never thrown.
     */
    public final void removeItem(DownloadServiceItem item) {
        try {
            synchronized (items) {
                if (item != null && !items.isEmpty()) {
                    if (items.contains(item)) {
                        items.remove(item);
                    }
                }
            }
        } catch (Throwable tr) {
            Timber.e(new SendNeloThrowable(tr));
        }
    }

    /**
     * Puts the service in the foreground with a fixed notification id of 1, separate from the
     * per-book ids. If this fails, the service continues without foreground status.
     */
    public final void startForegroundNotification() {
        try {
            FCMRegisterUtil.createNotificationChannel(this, "linemanga");
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "linemanga");

            String text = getString(R.string.download_service_notification_download_start);
            if (!AppConfig.isReleaseMode()) {
                text += " : " + DateUtil.getNowDateString();
            }

            // Channel "linemanga" is created first, since the builder names it. Non-release builds
            // append a timestamp to the text.
            startForeground(1, notification.setOngoing(true)
                    .setSmallIcon(R.drawable.adaptive_system)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(text)
                    .build());

        } catch (Exception e) {
            // On Android 12 and later, a start from the background can throw
            // ForegroundServiceStartNotAllowedException; it is logged under its own message, apart
            // from other failures.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e instanceof ForegroundServiceStartNotAllowedException) {
                NeloUtil.sendLog(NeloUtil.NeloDebugLevel.WARN, e, "Service.startForeground() not allowed. This will be occurred until ForegroundService running on WorkManager.");
            } else {
                NeloUtil.sendLog(NeloUtil.NeloDebugLevel.WARN, e, "Exception on startMyOwnForeground");
            }
        }
    }

    /**
     * notificationManager must be ready before any notification or listener code runs; instance is
     * published only after that.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        instance = this;
    }

    /**
     * Clears the queue under its lock, so a task still running afterwards finds it empty. The
     * static instance is then cleared.
     */
    @Override
    public void onDestroy() {
        synchronized (items) {
            items.clear();
        }
        stopForeground(true);
        instance = null;
        super.onDestroy();
    }
}
