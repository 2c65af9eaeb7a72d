/*
 * Resolves a download task to either a cached file or a live stream. download first looks up the
 * cache file. On a miss it retries up to three times, each time starting the garbage collector
 * when the cache is full or storage is abnormal. It then either takes a per-path lock and calls
 * downloadToCache, or, after a cache error or an abnormal storage result, opens an uncached stream
 * through a fresh downloader. downloadToCache writes to a temp file, renames it to the cache path
 * and bumps the collector's file count, while getCachedFile refreshes the timestamp of each hit.
 */
package jp.quatenex.toybox.downloader.basic;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import jp.quatenex.toybox.ToyboxContext;
import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.io.NotAvailableExternalStorageException;
import jp.quatenex.toybox.common.net.HttpClientWrapperImpl;
import jp.quatenex.toybox.common.util.LockPool;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Logger;
import jp.quatenex.toybox.downloader.io.CancelException;
import jp.quatenex.toybox.imagedownloader.basic.BasicImageDownloaderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * BasicFileDownloadTask を管理する。
 */
public class BasicFileDownloadTaskManager<P> {
    
    /**
     * When true, cache lookup failures and abnormal storage results fall back to streaming instead
     * of throwing; the constructor sets it to true.
     */
    public final boolean fallbackOnCacheError;
    
    /**
     * Cast to BasicCacheFileManager and BasicCacheFileManagerWithGC throughout, so an instance of
     * the GC subclass must be assigned before download runs; createTask only checks that it is
     * non-null.
     */
    public CacheFileManager<P> cacheFileManager;
    public BasicImageDownloaderFactory downloaderFactory;
    
    public final Logger logger = ToyboxDownloaderContext.logger;
    
    public BasicFileDownloadTaskManager() {
        fallbackOnCacheError = true;
    }
    
    public final void download(BasicFileDownloadTask task) throws CancelException, IOException {
        
    	// Set when the cache lookup threw and fallback is on; it forces the streaming branch on
    	// every pass of the retry loop below.
    	boolean cacheError = false;
    	
    	try {
	        File cachedFile = getCachedFile(task);
	        // A cache hit returns at once, without taking the lock or contacting the network.
	        if (cachedFile != null) {
	        	task.file = cachedFile;
		        
	            if (cachedFile.isFile()) {
	                cachedFile.length();
	            }
	            
	            return;
	        }
    	} catch (IOException e) {
            if (this.fallbackOnCacheError) {
                cacheError = true;
            } else {
                throw e;
            }
        }
    	
    	LockPool<String> lockPool = ToyboxContext.lockPool;
        // The key is the cache file path, so tasks for the same key and circle type serialize on
        // one lock while different files proceed in parallel.
        final String lockKey = ((BasicCacheFileManager) cacheFileManager).getCacheFilePath(task.key, task.circleType);
        
    	// Up to three bursts of up to 20 one-second lock attempts, so a caller spends at most
    	// about 60 seconds waiting on the lock before the timeout IOException at the end.
    	for (int burstRetry = 0; burstRetry < 3; ++burstRetry) {
    	
	        // Cancellation is checked once per burst, not during the one-second lock waits.
	        if (task.cancelled) {
	           throw new CancelException();
	        }
	        
	        final BasicCacheFileManagerWithGC manager = (BasicCacheFileManagerWithGC) cacheFileManager;
	        final int res = BasicCacheFileManager.checkStorageSpace();
	        
	        //ファイル数や空き容量に応じてガベージコレクションを開始
	        {
		        final GarbageCollector garbageCollector = manager.garbageCollector;
		        
		        // With storage result 0 the collector starts only once the file count reaches
		        // GC_FILE_COUNT_LIMIT (450), so 449 files starts nothing; any other result starts
		        // it right away.
		        if (res == 0) {
		        	if (garbageCollector.option.GC_FILE_COUNT_LIMIT <= 
		        			garbageCollector.getFileCount()) {
		        		garbageCollector.ensureStarted();
		        	}
		        }
		        else  {
		        	garbageCollector.ensureStarted();
		        }
	        }
            if( ! cacheError && res == 0) {
                // ----------------------------------------------------------
                // キャッシュを使う方式
                // ロックが取れないまま 20 回待ったら次の試行へ
                // ----------------------------------------------------------
            	
            	final ReentrantLock lock = lockPool.lock(lockKey);
            	try {
	            	for (int i = 0 ; i < 20 ; ++i) {
	                    boolean locked;
	                    try {
	                    	locked = lock.tryLock(1000, TimeUnit.MILLISECONDS);
	                    } catch (InterruptedException e) {
	                    	// An interrupt ends this burst; the finally block still runs, and the
	                    	// outer loop moves on to the next burst.
	                    	break;
	                    }
	                    if (locked) {
	                    	// downloadToCache runs while the lock is held, so its own cache
	                    	// re-check sees a file that an earlier holder of the same lock
	                    	// finished.
	                    	downloadToCache(task);
	                    	return;
	                    }
	                }
            	} finally {
            		// Every tryLock may have failed, so unlock only when this thread holds the
            		// lock; lockPool.unlock is paired with the lockPool.lock above on every exit
            		// path.
            		if (lock.isHeldByCurrentThread()) {
            			lock.unlock();
            		}
            		lockPool.unlock(lockKey);
            	}
            	
            } else {
                // ----------------------------------------------------------
                // 容量不足などの異常時の処理
                // フォールバックしない場合は例外を投げ、する場合はキャッシュを使わずにストリームを開く。
                // ----------------------------------------------------------
                
                if (!this.fallbackOnCacheError) {
                	NotAvailableExternalStorageException storageException = new NotAvailableExternalStorageException("can't write file.");
                	// This branch is reached without fallback only when the storage result is
                	// nonzero: 1 and 2 become a storage exception, and any other value becomes
                	// IllegalArgumentException carrying that value.
                	if (res == 1 || res == 2) {
                			throw storageException;
                	}
                	else {
                		throw new IllegalArgumentException(String.valueOf(res));
                	}
                }

                {
                    // The stream path bypasses the cache entirely; the downloader and its open
                    // stream are stored on the task for the caller to consume.
                    task.downloader = downloaderFactory.createDownloader(task.key, task.circleType);
                    task.inputStream = task.downloader.openStream();
                }
                if (task.downloader != null) {
                    task.downloader.getContentLength2();
                }
                return;
            }
        }
    	
    	// burst retryに失敗したとき
        throw new IOException("timeout");
    }

    /**
     * loading したくなったとき、task を返す。
     */
    public final BasicFileDownloadTask createTask(String key, final CircleBitmapHolderDrawable.CircleType circleType) {
        // Both collaborators are checked here, so a missing setup fails when the task is created
        // rather than partway through a download.
        if (cacheFileManager == null) {
            throw new IllegalStateException("CacheFileManager isn't initialized.");
        }
        if (downloaderFactory == null) {
            throw new IllegalStateException("FileDownloaderFactory isn't initialized.");
        }
        
        return new BasicFileDownloadTask<>(key, circleType);
    }
    
    /**
     * Downloader を通じてファイルをキャッシュフォルダに保存する。
     */
    public final void downloadToCache(BasicFileDownloadTask task) throws CancelException, IOException {

        final String key = task.key;
        final CircleBitmapHolderDrawable.CircleType circleType = task.circleType;
        
        BasicFileDownloader downloader = null;
        // Checked again because another task holding the same path lock may have finished this
        // file while this one waited.
        File cachedFile = getCachedFile(task);
        if (cachedFile == null) {
            // キャッシュファイルがまだない場合は、ダウンロードしてみる。
            downloader = downloaderFactory.createDownloader(key, circleType);
            // Stored on the task during the transfer and cleared only after it succeeds.
            task.downloader = downloader;
            
            // ダウンロード先ファイル名
            final File tempFile = ((BasicCacheFileManager) cacheFileManager).getTempFile(key, circleType);
            
            if (downloader.httpClient == null) {
                throw new IllegalStateException("HttpClient isn't initialized.");
            }
            
            HttpResponse response = null;
            try {
                downloader.checkCancelled();
                HttpUriRequest request = downloader.createRequest(tempFile);
                Logger.checkLevel(LogLevel.VERBOSE);
                response = downloader.executeWithRedirects(request, tempFile);
                downloader.writeResponseToFile(response, tempFile);
            } catch (IOException e) {
                Logger.checkLevel(LogLevel.VERBOSE);
                // A SocketException drops idle pooled connections so the next attempt opens a
                // fresh one. Reset or broken-pipe messages are rethrown as
                // StaleConnectionException with the original as cause, and other IOExceptions
                // propagate unchanged.
                if (e instanceof SocketException) {
                    final HttpClientWrapperImpl httpClient = downloader.httpClient;
                    if (httpClient != null) {
                        if (httpClient.pool != null && httpClient.pool.client != null) {
                            httpClient.pool.client.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
                        }
                    }
                    final String message = e.getMessage();
                    if (message != null
                            && (message.indexOf("Connection reset") >= 0 || message.indexOf("Broken pipe") >= 0)) {
                        throw new StaleConnectionException(e);
                    }
                }
                throw e;
            } finally {
                // Only the response is closed here, since writeResponseToFile already closes its
                // own input stream.
                downloader.closeStreamAndResponse(null, response);
            }
            task.downloader = null;
            
            // ダウンロード完了したファイル名はテンポラリファイル名から、正式なキャッシュ用ファイル名になおされる。
            final BasicCacheFileManagerWithGC manager = (BasicCacheFileManagerWithGC) cacheFileManager;
            final File downloadedFile = manager.getTempFile(key, circleType);
            cachedFile = new File(manager.getCacheFilePath(key, circleType));
            // The rename moves the finished temp file into place; on failure the temp file is
            // deleted so no partial file remains, and the IOException reports both paths.
            if (!downloadedFile.renameTo(cachedFile)) {
                try {
                    downloadedFile.delete();
                } catch (Exception e) {
                    // 削除できなくても rename 失敗として扱う
                }
                throw new IOException("rename failed. (from : " + downloadedFile.getAbsolutePath() + " , to : "
                        + cachedFile.getAbsolutePath() + ")");
            }
            final GarbageCollector garbageCollector = manager.garbageCollector;
            synchronized (garbageCollector) {
                // A negative count means not yet counted, so it is left for getFileCount to
                // compute; once counted, each new cache file adds one under the collector's
                // monitor.
                if (garbageCollector.fileCount >= 0) {
                    garbageCollector.fileCount++;
                }
            }
        }
        
        // Set on both the hit and the miss path.
        task.file = cachedFile;
        
        if (cachedFile.isFile()) {
            cachedFile.length();
        }
    }
    
    /**
     * キャッシュファイルオブジェクトを得る。なければ null。
     */
    public final File getCachedFile(BasicFileDownloadTask task) throws IOException {
        
        // The path comes from the same getCacheFilePath used for the lock key and the rename
        // target, so all three refer to one file.
        File file = new File(((BasicCacheFileManagerWithGC)cacheFileManager).getCacheFilePath(task.key, task.circleType));
        // Only a regular file counts as a hit; a missing path or a directory yields null.
        if (!file.isFile()) {
            file = null;
        }
        
        if (file != null) {
            file.setLastModified(System.currentTimeMillis()); // 使ったという意味でタイムスタンプを更新
        }
        return file;
    }
    
}
