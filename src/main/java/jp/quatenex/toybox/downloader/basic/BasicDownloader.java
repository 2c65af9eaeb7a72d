/*
 * Fetches one key through a task manager and decodes the result, retrying some kinds of failure.
 * download checks its collaborators, gets a task from the task manager and has it download. It
 * then decodes either the task's file or its stream, and each pass ends by releasing the task. The
 * decoding paths cast this to BasicImageDownloader, so only that subclass can use them.
 * Cancellation is polled between steps with checkCancelled, and a failure after a cancel is
 * reported as CancelException.
 */
package jp.quatenex.toybox.downloader.basic;

import android.graphics.BitmapFactory;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable.CircleType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.io.IOUtils;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Logger;
import jp.quatenex.toybox.downloader.io.CancelException;
import jp.quatenex.toybox.downloader.io.Cancelable;
import jp.quatenex.toybox.downloader.io.CancelableImpl;
import jp.quatenex.toybox.downloader.io.CancelableInputStream;
import jp.quatenex.toybox.imagedownloader.basic.BasicBitmapDecoder;
import jp.quatenex.toybox.imagedownloader.basic.BasicImageDownloader;

public class BasicDownloader<P, R> extends CancelableImpl implements Cancelable {
    public final Logger logger2 = ToyboxDownloaderContext.logger;

    public final String key;

    public final CircleType circleType;

    /**
     * cacheFileManager, taskManager and bitmapDecoder must be assigned before download, which
     * throws IllegalStateException if any of them is null.
     */
    public CacheFileManager<P> cacheFileManager;

    public BasicFileDownloadTaskManager taskManager;

    public BasicBitmapDecoder bitmapDecoder;

    /**
     * Holds the task of the pass in progress; download's finally block clears it.
     */
    public volatile BasicFileDownloadTask currentTask;

    /**
     * コンストラクタ
     *
     * @param key
     * @param circleType
     */
    public BasicDownloader(String key, CircleType circleType) {
        super();
        this.key = key;
        this.circleType = circleType;
    }

    /**
     * ファイルをデコード
     *
     * @param file 対象のファイル
     * @return デコード結果のオブジェクト
     * @throws FileNotFoundException
     * @throws Exception
     */
    public final R decodeFile(File file) throws FileNotFoundException, Exception {
        // Throws NullPointerException when no decoder is set, before any file is opened.
        bitmapDecoder.getClass();
        InputStream in = null;
        try {
            // Without options the stream is wrapped in a CancelableInputStream tied to this
            // downloader, so a cancel can stop the read. With options the plain buffered stream is
            // used.
            if (((BasicImageDownloader)this).options == null) {
                in = new CancelableInputStream(new BufferedInputStream(new FileInputStream(file)), (BasicImageDownloader) this);
            } else {
                in = new BufferedInputStream(new FileInputStream(file));
            }
            return (R) ((BasicImageDownloader)this).bitmapDecoder.decode(in, ((BasicImageDownloader)this).options);
        } finally {
            // The stream is closed even when decoding throws.
            IOUtils.closeQuietly(in);
        }
    }

    public final R decodeFileWithRetry(File file) throws FileNotFoundException, Exception {
        boolean retried = false;
        // Tries at most twice: the first IOException is logged and retried, and the second is
        // rethrown. Any other exception or Error passes straight out.
        while (true) {
            try {
                return decodeFile(file);
            } catch (IOException e) {
                if (retried) {
                    throw e;
                } else {
                    LogLevel level = LogLevel.VERBOSE;
                    logger2.getClass();
                    level.ordinal();
                    retried = true;
                }
            }
        }
    }

    public final R download() throws CancelException, Exception, OutOfMemoryError {
        if (cacheFileManager == null) {
            throw new IllegalStateException("CacheFileManager isn't initialized.");
        }
        if (taskManager == null) {
            throw new IllegalStateException("FileDownloadTaskManager isn't initialized.");
        }
        if (bitmapDecoder == null) {
            throw new IllegalStateException("Decoder isn't initialized.");
        }

        {
            Logger logger1 = logger2;
            LogLevel level = LogLevel.VERBOSE;
            logger1.getClass();
            level.ordinal();
        }

        // 内容のIOでリトライが発生しても良いようにする
        boolean retriedAll = false;
        // Two one-shot flags bound the loop: one retry after deleting a corrupt cache file and one
        // after a StaleConnectionException. A call therefore makes at most three passes.
        boolean retriedStale = false;
        while (true) {
            try {
                // Each pass gets a new task, because finally has already released the previous
                // one.
                currentTask = taskManager.createTask(key, circleType);

                this.checkCancelled();
                taskManager.download(currentTask);

                this.checkCancelled();

                File file = currentTask.file;
                InputStream in = currentTask.inputStream;
                R result = null;

                if (file != null) {
                    // A file that is not an existing regular file leaves result null. That ends in
                    // DecodingFailException below unless only bounds are being decoded.
                    if (file.isFile()) {
                        result = decodeFileWithRetry(file);
                        this.checkCancelled();
                        if (result == null) {
                            BitmapFactory.Options options = ((BasicImageDownloader)this).options;
                            // 内容のエラーの場合はリトライをおこなう
                            if ((options == null || options.inJustDecodeBounds == false) && !retriedAll) {
                                Logger logger = this.logger2;
                                LogLevel level = LogLevel.VERBOSE;
                                logger.getClass();
                                level.ordinal();
                                // 破損ファイルと考えられるのでキャッシュファイルを削除
                                ((BasicCacheFileManagerWithGC) cacheFileManager).deleteFile(circleType, key);
                                // リトライするので完了扱いにならない
                                retriedAll = true;
                                // continue still runs the finally block, so this task is released
                                // before the next pass.
                                continue;
                            }
                        }
                    }
                } else {
                    if (in != null) {
                        // With no file but a stream, the stream is decoded directly, without the
                        // IOException retry.
                        result = (R) ((BasicImageDownloader)this).bitmapDecoder.decode(in, ((BasicImageDownloader)this).options);
                    } else {
                        Logger logger = this.logger2;
                        LogLevel level = LogLevel.WARN;
                        logger.getClass();
                        level.ordinal();
                    }
                }

                currentTask.getClass();
                this.checkCancelled();

                // A null result from a full decode means the content could not be decoded, even
                // after the retry.
                if (result == null) {
                	BitmapFactory.Options options = ((BasicImageDownloader)this).options;
                	if (options == null || options.inJustDecodeBounds == false) {
                		throw new DecodingFailException();
                	}
                }

                {
                    Logger logger = this.logger2;
                    LogLevel level = LogLevel.VERBOSE;
                    logger.getClass();
                    level.ordinal();
                }

                return result;
            } catch (OutOfMemoryError e) {
                Logger logger = this.logger2;
                LogLevel level = LogLevel.VERBOSE;
                {
                    logger.getClass();
                    level.ordinal();
                }

                // OutOfMemoryError is rethrown at once and never retried.
                throw e;
            } catch (Exception e) {
                // Only the first StaleConnectionException is retried; a second one falls through
                // and is thrown.
                if (e instanceof StaleConnectionException && !retriedStale) {
                    Logger logger = this.logger2;
                    LogLevel level = LogLevel.VERBOSE;
                    logger.getClass();
                    level.ordinal();
                    retriedStale = true;
                    continue;
                }

                // CancelException に変換する
                if (cancelled && !(e instanceof CancelException)) {
                    e = new CancelException(e);
                }

                LogLevel logLevelVerbose = LogLevel.VERBOSE;
                logger2.getClass();
                logLevelVerbose.ordinal();

                throw e;
            } finally {
                // release(false) frees the task's downloader and stream without interrupting its
                // thread. Nulling currentTask lets a retry start with a fresh task.
                if (currentTask != null) {
                    currentTask.release(false);
                    currentTask = null;
                }
            }
        }
    }

}
