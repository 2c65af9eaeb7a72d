/*
 * Fetches one URL through a shared HTTP client wrapper and delivers it either into a temp file or
 * as an open stream, with cancellation inherited from CancelableImpl. createRequest builds a GET,
 * and executeWithRedirects follows up to three 30x redirects and accepts only 200 or 206. Then
 * either writeResponseToFile copies the body and verifies its size, or openStream keeps the
 * response in a field for getContentLength2 and release. Every close goes through
 * closeStreamAndResponse, which clears httpClient, so httpClient must be set again before another
 * transfer.
 */
package jp.quatenex.toybox.downloader.basic;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.io.IOUtils;
import jp.quatenex.toybox.common.net.GzipHttpResponseHelper;
import jp.quatenex.toybox.common.net.HttpClientUtils;
import jp.quatenex.toybox.common.net.HttpClientWrapperImpl;
import jp.quatenex.toybox.common.net.HttpResponseClosingRun;
import jp.quatenex.toybox.common.net.InvalidHttpStatusCodeException;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Logger;
import jp.quatenex.toybox.common.util.SingleThreadExecutor;
import jp.quatenex.toybox.downloader.io.CancelException;
import jp.quatenex.toybox.downloader.io.Cancelable;
import jp.quatenex.toybox.downloader.io.CancelableImpl;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * FileDownloader の基底クラス。
 */
public class BasicFileDownloader<P> extends CancelableImpl implements Cancelable {

    /**
     * Set only by openStream, read by getContentLength2, and closed and cleared by release.
     */
    public HttpResponse response;
    
    public final Logger logger3 = ToyboxDownloaderContext.logger;

    public final String url;

    public BasicFileDownloader(String url, final CircleBitmapHolderDrawable.CircleType circleType) {
        this.url = url;
    }

    /** リリースを行う。ファイルに対応。 */
    public final void release(InputStream inputStream) {
        closeStreamAndResponse(inputStream, this.response);
        this.response = null;
        this.httpClient = null;
    }

    /** ストリームとレスポンスを close する。キャンセル済みのときは別スレッドで close する。 */
    public final void closeStreamAndResponse(InputStream inputStream, HttpResponse response) {
        // After cancellation the close is handed to a shared background thread, created and
        // started lazily under the class lock; notifyAll on the class wakes it to take the queued
        // item.
        if (cancelled) {
            final HttpResponseClosingRun r = new HttpResponseClosingRun();
            r.stream = inputStream;
            r.response = response;
            synchronized (SingleThreadExecutor.class) {
                if (SingleThreadExecutor.instance == null) {
                    (SingleThreadExecutor.instance = new SingleThreadExecutor()).start();
                }
                SingleThreadExecutor.instance.queue.add(r);
                SingleThreadExecutor.class.notifyAll();
            }
        } else {
            IOUtils.closeQuietly(inputStream);
            HttpClientUtils.closeQuietly(response);
        }
        // Cleared on every call, so openStream's null check fails until httpClient is set again.
        this.httpClient = null;
    }

    public volatile HttpClientWrapperImpl httpClient;

    /** Response からレスポンスヘッダのコンテントの長さを取得する。 */
    public final long getContentLength2() {
        // Returns -1 when openStream has not stored a response or release has cleared it.
        return response != null ? response.getEntity().getContentLength() : -1;
    }
    
    /**
     * ダウンロード用の request を構築して返す。
     */
    public final HttpUriRequest createRequest(File tempFile) throws IOException {
        
        // URL と host を分離
        String urlAndHost[] = splitUrlAndHost(url);
        final String url = urlAndHost[0];
        final String host = urlAndHost[1];
        
        HttpUriRequest request =  new HttpGet(url);
        
        // With splitUrlAndHost as written this stays null, so no Host header is added.
        if (host != null) {
            request.setHeader("Host", host);
        }
        
        return request;
    }

    /** URL と Host ヘッダの値に分けて返す。Host は常に null。 */
    public final String[] splitUrlAndHost(String orgUrl) throws IOException {
        return new String[] { orgUrl, null };
    }
    
    private static final int MAX_REDIRECT_TIMES = 3;

    /**
     * request を実行して結果を返す。
     * 30X のときは Location に従って MAX_REDIRECT_TIMES 回までリダイレクトする。
     * @return 正常な response (status code が 200 か 206)。
     * @throws InvalidHttpStatusCodeException 正常な status code 以外のときに投げられる。
     */
    public final HttpResponse executeWithRedirects(HttpUriRequest request, File tempFile)
            throws IOException {
        
    	HttpResponse res = null;
        try {

            int redirectCount = 0;
            int statusCode;
            
            while (true) {
                
                Logger.checkLevel(LogLevel.VERBOSE);
                
                // Reads the field, so httpClient must be set before calling; each pass sends the
                // current request, which is replaced by the redirect target further down.
                res = this.httpClient.execute(request);
                statusCode = res.getStatusLine().getStatusCode();

                // 30Xリダイレクション処理
                boolean retry = statusCode == 300 /* MULTIPLE CHOICES  */
                        || statusCode == 301 /* Moved PERMANENTLY */
                        || statusCode == 302 /* MOVED TEMPORARILY */
                        || statusCode == 303 /* see other */
                        || statusCode == 307 /* temporary redirect */;
                if (!retry) {
                    break;
                }

                // リダイレクトは MAX_REDIRECT_TIMES 回まで
                if (++redirectCount > MAX_REDIRECT_TIMES) {
                    // Example: a fourth consecutive redirect makes redirectCount 4, the loop stops
                    // with a 30x status, and the status check below throws
                    // InvalidHttpStatusCodeException.
                    break;
                }
                
                final Header firstHeader = res.getFirstHeader("Location");
                final String value = firstHeader != null ? firstHeader.getValue() : null;

                // A redirect without a usable Location also ends the loop and then fails the
                // status check.
                if (value == null || value.length() <= 0) {
                    break;
                }

                String[] split = splitUrlAndHost(value);
                final String url = split[0];
                final String host = split[1];
                
                HttpGet resourceDownloader = new HttpGet(url);
                
                // 元の request に入っていた header を コピー
                Header[] allHeader = request.getAllHeaders();

                // Headers from the previous request are carried over except Host, which is set
                // from the split target instead.
                if (allHeader != null) {
                    for (Header h : allHeader) {
                        // host header はコピーしない。
                        if ("Host".equals(h.getName())) {
                            continue;
                        }
                        
                        resourceDownloader.setHeader(h);
                    }
                }
                
                // host はコピーから除いているのでここで入れる。
                if (host != null) {
                    resourceDownloader.setHeader("Host", host);
                }

                // The redirect response is closed before the next request is sent.
                HttpClientUtils.closeQuietly(res);
                
                request = resourceDownloader;
            }
            
            // error の場合は InvalidHttpStatusCodeException を投げる。
            if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
                throw new InvalidHttpStatusCodeException(statusCode);
            }
            
            res.getAllHeaders();
            
            //gzip 時の処理
            GzipHttpResponseHelper.decompressIfGzip(res);
            // Returned open, so the caller must close it: downloadToCache does so in its finally,
            // and openStream does so through release.
            return res;

        } catch (InvalidHttpStatusCodeException e) {

            // 存在しないファイルの場合は 404。このときに Cache へ書いてしまったファイルはすぐ削除。
            // 4XX のエラーコードのときは削除しておく
            if (tempFile != null) {
                final int statusCode = e.statusCode;
                // Example: a 404 deletes the temp file while a 500 keeps it; openStream passes
                // null, so nothing is deleted there.
                if (400 <= statusCode && statusCode < 500) {
                    tempFile.delete();
                }
            }

            // Each failure path closes the current response before rethrowing, because the caller
            // never receives it.
            HttpClientUtils.closeQuietly(res);
            
            throw e;

        } catch (IOException e) {

            HttpClientUtils.closeQuietly(res);
            
            throw e;
        } catch (RuntimeException e) {

            HttpClientUtils.closeQuietly(res);

            throw e;
        }
    }
    
    /** レスポンスの内容をファイルに保存する。 */
    public final void writeResponseToFile(HttpResponse response, File tempFile) throws CancelException, IOException {

        // Local flag recording that the copy loop stopped on cancellation; it shadows the
        // inherited cancelled field.
        boolean cancelled = false;

        InputStream is = null;
        InputStream responseInput = null;
        OutputStream os = null;
        
        // Checked before any stream or file is opened, so an early cancel leaves the temp file
        // untouched.
        checkCancelled();
        
        try {
            responseInput = (is = response.getEntity().getContent());
            
            // 保存する
            os = new FileOutputStream(tempFile, false);
            
            final long contentLength = response.getEntity().getContentLength();
            long threashold_file_size;
            // Expected final size: the file was just truncated, so a Content-Length of 5000 gives
            // 0 + 5000 = 5000, while an unknown length (-1) leaves -1 and disables the size check.
            if (0 <= contentLength && tempFile.isFile()) {
                threashold_file_size = tempFile.length() + contentLength;
            }
            else {
                threashold_file_size = contentLength;
            }
            
            // 8KB
            final int BUFFER_SIZE = 8 * 1024;
            
            Logger.checkLevel(LogLevel.VERBOSE);
            
            byte[] buf = new byte[BUFFER_SIZE];
            int idx = 0;
            while (true) {
                // Reads fill the 8 KB buffer from idx onward, and it is written only when full;
                // for example, reads of 3000, 3000 and 2192 bytes reach 8192 and trigger one
                // write.
                int size = is.read(buf, idx, BUFFER_SIZE - idx);
                if (size == -1) {
                    break;
                } else if (size > 0) {
                    idx += size;
                    if (idx == BUFFER_SIZE) {
                        os.write(buf);
                        idx = 0;
                    }
                }
                
                // Cancellation is polled after every read, including a read that returned zero
                // bytes.
                if (isCancelled()) {
                    cancelled = true;
                    break;
                }
            }

            // The partly filled tail is written even after cancellation, so the size checks below
            // see every byte received.
            if (idx > 0) {
                os.write(buf, 0, idx);
            }
            os.flush();
            
            // cancel されて、contentlength が不明なときか、書きだしたファイルサイズが足りないときは CancelException を投げる。
            if (cancelled && (contentLength < 0 || tempFile.length() < threashold_file_size)) {
                // A cancel that arrives after the full body was read does not throw, because the
                // file already reaches the expected size.
                throwCancelException();
            }
            
            // ファイル書き込み成功と同時に
            // Content-Length が合致しなければ、ファイルが破損していたのが原因と決め付ける
            if (0 <= threashold_file_size) {
                // A size mismatch, short or long, deletes the temp file, so the exception stops
                // downloadToCache before it renames anything into the cache.
                long file_size2 = tempFile.length();
                if (threashold_file_size != file_size2) {
                    long t = threashold_file_size;
                    tempFile.delete();
                    throw new IOException("downloaded file is corrupted. e=" + t + ", a=" + file_size2);
                }
            }
            
            Logger.checkLevel(LogLevel.VERBOSE);
            
        } finally {
            // 接続を閉じる。
            closeStreamAndResponse(responseInput, null);
            // The call above closes only the body stream, deferring the close if cancelled, and
            // clears httpClient; the response stays open for the caller.
            IOUtils.closeQuietly(os);
        }
        
    }

    /** リクエストを実行して、結果を InputStream で返す。 */
    public final InputStream openStream() throws CancelException, IOException {
        
        if (this.httpClient == null) {
            throw new IllegalStateException("HttpClient isn't initialized.");
        }
        
        try {
            checkCancelled();
            
            Logger.checkLevel(LogLevel.VERBOSE);
            
            HttpUriRequest request = createRequest(null);
            // Stored in the field rather than returned, so getContentLength2 and release can reach
            // it after the body stream is handed out.
            this.response = executeWithRedirects(request, null);
            
            // A cancel during the request still releases the response through the catch below.
            checkCancelled();
            
            return response.getEntity().getContent();

        } catch (CancelException e) {
            // release closes the stored response and clears both fields; no stream was handed out,
            // so null is passed.
            release(null);
            throw e;
        } catch (IOException e) {
            release(null);
            throw e;
        }
    }
}
