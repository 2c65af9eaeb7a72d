/*
 * Opens an EPUB that is fetched piece by piece. open validates the arguments, and the constructor
 * starts an AsyncTask that does the setup off the main thread. The background step asks the server
 * for the content length, builds a ContentMemoryStream over a local file, opens a reader on it and
 * loads the book. Whenever the stream needs bytes it reports a range, which is queued on the range
 * loader service. Finished downloads come back through RangeDownloadListener into the stream, and
 * the setup result reaches the AnalyticListener on the main thread as onReady or onFailed.
 */
package jp.quatenex.linemanga.android.epub;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

import jp.mediado.mdbooks.io.ContentReaderFactory;
import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.DownloadLink;
import jp.quatenex.linemanga.android.service.EPubLoaderServiceItem;
import jp.quatenex.linemanga.android.service.EPubRangeLoaderService;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.FileDownloader;
import jp.quatenex.linemanga.android.utils.FileUtils;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * EPUBを範囲ダウンロードしながら読み込むマネージャー
 */
public class EpubStreamManager extends EpubManager {
    private AnalyticListener listener;
    private boolean unencrypted;

    private EPubRangeLoaderService rangeLoaderService;

    private DownloadLink link;

    private File localFile;
    private String downloadUrl;

    private ContentMemoryStream memoryStream;

    public static void open(Context context, DownloadLink link, boolean unencrypted,
                   EPubRangeLoaderService rangeLoaderService, AnalyticListener listener) {
        // Any missing argument ends here with onFailed, and no manager is created.
        if (context == null || link == null || rangeLoaderService == null) {
            listener.onFailed();
            return;
        }
        new EpubStreamManager(context, link, unencrypted, rangeLoaderService, listener);
    }

    private EpubStreamManager(Context context, DownloadLink link, boolean unencrypted,
                              EPubRangeLoaderService rangeLoaderService, AnalyticListener listener) {
        super();
        this.rangeLoaderService = rangeLoaderService;
        this.listener = listener;
        this.link = link;
        this.unencrypted = unencrypted;

        // The download listener is attached before setup starts, so ranges queued during setup
        // report back to this instance.
        rangeLoaderService.loadListener = new RangeDownloadListener();
        initTask = new EpubManagerInitTask(context);
        initTask.execute();
    }

    public interface ContentReadingListener {
        void onRangeRequested(int startOffset, int endOffset);
    }

    public EpubManagerInitTask initTask;

    public class EpubManagerInitTask extends AsyncTask<Void, Void, Boolean> {
        private Context context;

        EpubManagerInitTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return initialize();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            EpubRecord.record("Epub init finished : " + result);
            // The stream state is marked active only after a successful setup, before the listener
            // receives the ready manager.
            if (result) {
                if (memoryStream.streamState != null) {
                    memoryStream.streamState.active = true;
                }
                if (listener != null) {
                    listener.onReady(EpubStreamManager.this);
                }
            } else {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }

        private Boolean initialize() {
            try {
                downloadUrl = link.downloadLink;
                if (TextUtils.isEmpty(downloadUrl)) return false;

                localFile = new File(FileUtils.getEpubDir(context), link.getLocalName());

                // A content length of zero or less, like an empty download link, fails setup
                // before any stream or reader exists.
                int length = FileDownloader.getContentLength(downloadUrl);
                if (length <= 0) return false;
                EpubRecord.record("HeadRequest finished");

                byte key[] = null;

                // Encrypted content takes its key from the license key. Unencrypted content passes
                // a null key to the reader factory.
                if (!unencrypted) {
                    key = Utils.toKeyBytes(link.licenseKey);
                }

                ContentMemoryStream stream = new ContentMemoryStream(context, localFile, length, downloadUrl);
                stream.readingListener = new ContentReadingListener() {
                    @Override
                    public final void onRangeRequested(int startOffset, int endOffset) {
                        EPubLoaderServiceItem item = new EPubLoaderServiceItem();
                        item.file = localFile;
                        item.url = downloadUrl;
                        item.start = startOffset;
                        item.end = endOffset;
                        EPubRangeLoaderService service = rangeLoaderService;
                        // Invalid items are dropped silently. A range already requested is only
                        // logged, so repeated requests for the same bytes do not enqueue
                        // duplicates.
                        if (EPubRangeLoaderService.isValidItem(item)) {
                            if (!service.isRequested(item)) {
                                DebugLog.log("------ Accept task : %d to %d;", item.start, item.end);
                                service.queue.add(item);
                                service.loadNext();
                            } else {
                                DebugLog.log("------ Deprecated task : %d to %d;", item.start, item.end);
                            }
                        }
                    }
                };
                memoryStream = stream;

                reader = ContentReaderFactory.createReader(memoryStream, key);

                reader.open();

                loadBook();

                // Setup counts as failed when no book was loaded or the book has no pages, even if
                // the reader opened.
                if (book == null || CollectionUtils.isEmpty(book.pages)) {
                    return false;
                }

                return true;
            } catch (Exception e) {
                if (AppConfig.DEBUG) e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Forwards each completed range to the stream. Failures are only printed in debug builds and
     * are not passed to the AnalyticListener.
     */
    private class RangeDownloadListener implements EPubRangeLoaderService.EPubRangeLoadListener {
        @Override
        public final void onItemLoaded(EPubLoaderServiceItem item) {
            // memoryStream is only assigned inside setup, so callbacks arriving before that are
            // ignored.
            if (memoryStream != null) {
                memoryStream.onRangeDownloaded(item.start, item.end);
            }
        }

        @Override
        public final void onLoadFailure(Exception e) {
            if (AppConfig.DEBUG) e.printStackTrace();
        }

        @Override
        public final void onLoadException(Exception e) {
            if (AppConfig.DEBUG) e.printStackTrace();
        }
    }

    public interface AnalyticListener {
        void onReady(EpubStreamManager epubManager);
        void onFailed();
    }
}
