/*
 * Downloads one URL to a file on an AsyncTask and reports start, progress and outcome to a
 * DownloadListener on the main thread. start builds a task that runs download on the thread-pool
 * executor. download writes the body to a ".TMP" sibling, resumes with a Range request when that
 * sibling already holds bytes, and renames it onto the target once its length matches the expected
 * total. downloadRange instead writes a byte range straight into the target at startOffset. All
 * instances share one static OkHttpClient, and cancel and both download methods coordinate through
 * the instance lock over cancelRequested and call.
 */
package jp.quatenex.linemanga.android.utils;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.api.network.ApiInterceptor;
import jp.quatenex.linemanga.android.data.extensions.ThrowableExtensionsKt;
import jp.quatenex.linemanga.android.di.entrypoint.RootOkHttpClient;
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class FileDownloaderImpl implements FileDownloader {

    public final File file;
    public final String url;
    /**
     * Bytes received so far; download starts it at the temp file's length when resuming and resets
     * it to 0 when the server sends the whole body.
     */
    public long bytesDone;
    /**
     * Expected final size, reported as the progress total; for a resumed download it is the bytes
     * already saved plus the response length.
     */
    public long totalBytes;
    /**
     * The call in flight, published under the instance lock; the read loops poll its canceled
     * state between chunks.
     */
    public Call call;
    public final DownloadListener listener;
    public final File tmpFile;
    /**
     * File position that downloadRange seeks to before writing; start sets it to -1.
     */
    public int startOffset;
    /**
     * Set by cancel and cleared by start, and read under the instance lock when a call is created,
     * so a cancel that arrives before the call exists is still applied.
     */
    private boolean cancelRequested;

    public FileDownloaderImpl(String url, File file, DownloadListener listener) {
        this.listener = listener;
        this.url = url;
        this.file = file;
        // The partial download sits beside the target under the same name plus ".TMP" until it is
        // complete.
        this.tmpFile = new File(this.file.toString() + ".TMP");
        this.bytesDone = 0L;
        this.totalBytes = 0L;
        // The first instance builds the client from the application and all later ones share it.
        // Connect, read and write timeouts are 20 s each.
        if (FileDownloaderImpl.sharedClient == null) {

            final OkHttpClient.Builder builder = RootOkHttpClient.INSTANCE.createClientBuilder(LineManga.getInstance(), SharedThreadPoolExecutors.INSTANCE.getSharedExecutor());

            builder.connectTimeout(20000, TimeUnit.MILLISECONDS);
            builder.readTimeout(20000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(20000, TimeUnit.MILLISECONDS);

            builder.addInterceptor(new ApiInterceptor(DeviceInfo.INSTANCE.getUSER_AGENT()));
            FileDownloaderImpl.sharedClient = builder.build();
        }
        Timber.d("%s => %s", url, file);
    }

    /**
     * Runs one download off the main thread; error carries an exception from doInBackground to
     * onPostExecute, which runs on the main thread.
     */
    public static class MyAsyncTask extends AsyncTask<Void, Long, File> {
        public FileDownloaderImpl downloader;
        public Exception error;
        public int rangeStart;
        public int rangeEnd;

        // Lets the progress listeners outside this class publish progress.
        public static void dispatchProgress(MyAsyncTask task, Long[] values) {
            task.publishProgress(values);
        }

        @Override
        public final File doInBackground(Void... params) {
            try {
                // Both bounds must be set, since -1 in either means fetch the whole file; start
                // sets both to -1, so tasks it launches always take the full-download path.
                if (this.rangeStart != -1 && this.rangeEnd != -1) {
                    return FileDownloaderImpl.downloadRange(this.downloader, new RangeProgressListener(this), this.rangeStart, this.rangeEnd);
                } else {
                    return FileDownloaderImpl.download(this.downloader, new PublishProgressListener(this));
                }
            } catch (Exception e) {
                this.error = e;
                Timber.e(e);
                return null;
            }
        }

        @Override
        public final void onPreExecute() {
            this.downloader.listener.onDownloadStart(this.downloader);
        }

        @Override
        public final void onProgressUpdate(Long... values) {
            // Index 0 is bytes done and index 1 is the total, the order both progress listeners
            // pack.
            Long bytesDone = values[0];
            Long totalBytes = values[1];
            this.downloader.listener.onDownloadProgress(this.downloader, bytesDone, totalBytes);
        }

        @Override
        public final void onPostExecute(File result) {
            // A stored error is reported in preference to any result, unless the call was cancelled.
            if (this.error != null && !(this.downloader.call != null && this.downloader.call.isCanceled())) {
                this.downloader.listener.onDownloadException(this.downloader, this.error);
                return;
            }

            // A failed call that was cancelled also arrives here with a null result and is
            // reported as a cancel; a null without a cancel is reported as a failure.
            if (result != null) {
                this.downloader.listener.onDownloadSuccess(this.downloader);
            } else if (this.downloader.call != null && this.downloader.call.isCanceled()) {
                this.downloader.listener.onDownloadCancel(this.downloader);
            } else {
                this.downloader.listener.onDownloadFailure(this.downloader, null);
            }
        }
    }

    public final void start() throws RejectedExecutionException {
        // Only the calling thread's priority changes; the download itself runs on the executor.
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        MyAsyncTask downloader = new MyAsyncTask();
        // Cleared under the lock that cancel uses, so an earlier cancel does not stop a restarted
        // downloader.
        synchronized (this) {
            this.cancelRequested = false;
        }
        this.startOffset = -1;
        downloader.rangeStart = this.startOffset;
        downloader.rangeEnd = -1;
        downloader.downloader = this;
        // Throws RejectedExecutionException when the shared AsyncTask pool refuses the task.
        downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the target file only after a complete temp file has been renamed onto it, and null
     * otherwise. If an exception is thrown, the temp file stays on disk, so a later call resumes
     * from its length.
     */
    public static File download(FileDownloaderImpl downloader, ProgressUpdateListener listener) throws IOException {
        InputStream htmlResponse = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        Request.Builder requestBuilder = new Request.Builder().url(downloader.url);
        /*
         * 0 바이트 파일일 경우는 넘어가야 한다.
         */
        if (downloader.tmpFile.exists() && downloader.tmpFile.length() > 0) {
            // Both counters start at the saved length; a 300-byte temp file sends "bytes=300-".
            downloader.bytesDone = downloader.tmpFile.length();
            downloader.totalBytes = downloader.tmpFile.length();
            final String bytesRange = String.format(Locale.US, "bytes=%d-", downloader.bytesDone);
            requestBuilder.addHeader("Range", bytesRange);
        }

        final Request request = requestBuilder.build();

        IOException exception = null;
        try {
            final Call newCall = sharedClient.newCall(request);
            // A cancel that ran before this point is applied to the new call at once.
            synchronized (downloader) {
                downloader.call = newCall;
                if (downloader.cancelRequested) {
                    newCall.cancel();
                }
            }
            final Response response = FirebasePerfOkHttpClient.execute(newCall);
            // Any status outside 200 to 299 returns null before the length check, so the temp file
            // is left untouched.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            final long contentLength = response.body().contentLength();

            boolean append = false;
            /*
             * 이어받기 로직
             */
            if (response.code() == 206 && downloader.bytesDone > 0) {
                // The saved bytes are kept: 300 saved plus a 206 body of 700 gives totalBytes
                // 1000.
                append = true;
                downloader.totalBytes += contentLength;
            } else {
                // A full response restarts the count, and the stream below overwrites the temp
                // file from its start.
                downloader.totalBytes = contentLength;
                downloader.bytesDone = 0;
            }
            htmlResponse = response.body().byteStream();

            in = new BufferedInputStream(htmlResponse, 128 * 1024);
            out = new BufferedOutputStream(new FileOutputStream(downloader.tmpFile, append));
            final byte data[] = new byte[128 * 1024];
            int count;

            // Stops at end of stream or after the chunk during which the call is cancelled; each
            // chunk of up to 128 KiB is written and then reported.
            while (downloader.call.isCanceled() == false && (count = in.read(data)) > 0) {
                out.write(data, 0, count);

                downloader.bytesDone += count;

                listener.onProgressUpdate(downloader.bytesDone, downloader.totalBytes);
            }
        } catch (OutOfMemoryError ome) {
            Timber.e(ome);
            // The OutOfMemoryError is logged and turned into an IOException, so the task reports
            // it through onDownloadException.
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, ome, "FileDownloaderImpl executeHttp OOM: " + request.toString());
            throw new IOException("OutOfMemoryError");
        } catch (IOException httpError) {
            ThrowableExtensionsKt.checkNoLeftSpaceError(httpError);
            throw httpError;
        } finally {
            // Each stream is closed even when an earlier close fails; the last close failure is
            // thrown, and it replaces any exception already leaving the try block.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    exception = e;
                }
            }
            if (out != null) {
                try {
                    try {
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    exception = e;
                }
            }
            try {
                if (htmlResponse != null) htmlResponse.close();
            } catch (IOException e) {
                exception = e;
            }
            if (exception != null) {
                throw exception;
            }

        }
        // Only a temp file whose length equals the expected total is moved into place; a cancelled
        // or short download fails this test.
        if (downloader.tmpFile.exists() && downloader.tmpFile.length() == downloader.totalBytes) {
            final boolean check = downloader.tmpFile.renameTo(downloader.file);
            Timber.d("check:%s", check);
            if (!check) {
                Timber.e("rename fail:%s => %s", downloader.tmpFile, downloader.file);
                return null;
            }
            return downloader.file;
        } else {
            Timber.d("mTmpFile:%s", downloader.tmpFile);
            // The partial file is removed so the next download starts over; the path check keeps
            // the target from being deleted when both paths are the same.
            if (downloader.tmpFile.exists() && !downloader.tmpFile.getAbsolutePath().equals(downloader.file.getAbsolutePath())) {
                downloader.tmpFile.delete();
            }
            return null;
        }
    }

    /**
     * Writes the requested range into the target without a temp file or length check and returns
     * the target even when the loop stopped on a cancel; only a status outside 200 to 299 returns
     * null.
     */
    public static File downloadRange(FileDownloaderImpl downloader, ProgressUpdateListener listener, int start, int end) throws IOException {
        InputStream htmlResponse = null;
        BufferedInputStream in = null;
        RandomAccessFile out = null;
        final OkHttpClient httClient = sharedClient;
        // Start 100 and end 199 give a reported total of 99 and the header "bytes=100-199";
        // bytesDone is not reset here.
        downloader.totalBytes = end - start;

        Request.Builder requestBuilder = new Request.Builder().url(downloader.url);
        requestBuilder.addHeader("Range", String.format(Locale.US, "bytes=%d-%d", start, end));
        final Request request = requestBuilder.build();

        IOException exception = null;
        try {
            final Call newCall = httClient.newCall(request);
            synchronized (downloader) {
                downloader.call = newCall;
                if (downloader.cancelRequested) {
                    newCall.cancel();
                }
            }
            final Response response = FirebasePerfOkHttpClient.execute(newCall);
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            htmlResponse = response.body().byteStream();

            in = new BufferedInputStream(htmlResponse, 128 * 1024);
            // "rwd" opens the target for reading and writing and makes each write reach storage
            // before returning; bytes outside the written region are kept.
            out = new RandomAccessFile(downloader.file, "rwd");

            // The write position comes from the startOffset field, not from the start argument.
            out.seek(downloader.startOffset);

            final byte data[] = new byte[128 * 1024];
            int count;
            while (downloader.call.isCanceled() == false && (count = in.read(data)) > 0) {
                out.write(data, 0, count);

                downloader.bytesDone += count;

                listener.onProgressUpdate(downloader.bytesDone, downloader.totalBytes);
            }
        } catch (OutOfMemoryError ome) {
            Timber.e(ome);
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, ome, "FileDownloaderImpl executeRangeHttp OOM: " + request.toString());
            throw new IOException("OutOfMemoryError");
        } catch (IOException httpError) {
            // Unlike download, this passes the I/O error on without the free-space check.
            throw httpError;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    exception = e;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    exception = e;
                }
            }
            if (htmlResponse != null) {
                try {
                    htmlResponse.close();
                } catch (IOException e) {
                    exception = e;
                }
            }
            if (exception != null) {
                throw exception;
            }
        }
        return downloader.file;
    }

    /**
     * Static and shared by every instance; it stays null until the first constructor runs.
     */
    public static OkHttpClient sharedClient;


    @Override
    public long getContentLength() {
        return totalBytes;
    }

    @Override
    public File getTempFile() {
        return tmpFile;
    }

    @Override
    public File getOutputFile() {
        return file;
    }

    @Override
    public void execute() {
        start();
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        synchronized (this) {
            cancelRequested = true;
            if (call != null) {
                call.cancel();
            }
        }
    }
}
