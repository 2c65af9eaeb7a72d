/*
 * Background deleter for the cache directory, started through ensureStarted and running one pass
 * per thread. It keeps a lazily computed file count, where -1 means not counted. Download code
 * increments the count after each new cache file, and run resets and recounts it after deleting.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.util.Arrays;

import jp.quatenex.toybox.common.io.IOUtils;
import jp.quatenex.toybox.common.io.LastModifiedTimeComparator;

public final class GarbageCollector implements Runnable {

	public final LastModifiedTimeComparator lastModifiedComparator;
	
	public final File directory;

	public final GCOption option;
	
	public volatile int fileCount;
	
    public GarbageCollector(final String dir, GCOption option) {
		this.lastModifiedComparator = new LastModifiedTimeComparator();
		this.fileCount = -1;
        this.directory = new File(dir);
        this.option = option;
	}
    
    public volatile Thread thread;
    
    /**
     * Double-checked start: thread is volatile and is cleared by run under the same monitor, so
     * one pass runs at a time and a call after it ends starts a fresh one.
     */
    public final void ensureStarted() {
    	if (this.thread == null) {
    		synchronized (this) {
				if (this.thread == null) {
					(this.thread = new Thread(this)).start();
				}
			}
    	}
    }
    
    public final int getFileCount() {
    	if (this.fileCount < 0) {
	    	if (this.directory.isDirectory()) {
	    		try {
					// list() counts every entry; if it throws, the count stays -1 and the next
					// call tries again.
					this.fileCount = this.directory.list().length;
				} catch (Exception e) {
					// 数えられないときは未計測のままにする
				}
	    	}
	    	else {
	    		this.fileCount = 0;
	    	}
    	}
    	return this.fileCount;
    }
    
	@Override
	public final void run() {
		try {
	        if (this.directory.isDirectory()) {
	            
	            //ディレクトリ内のファイル一覧を取得
	            File[] files = this.directory.listFiles(new IOUtils.NoMediaFileFilter());
	            
	            int res = BasicCacheFileManager.checkStorageSpace();
	            // Skips when storage result is 0 and there are under 450 files or at most 20; for
	            // example, 500 files with result 0, or any count with a nonzero result, goes on to
	            // delete.
	            if (res == 0 && 
	            		(this.option.GC_FILE_COUNT_LIMIT > files.length || 
	            				this.option.GC_FILE_COUNT_LIMIT_MIN >= files.length)) {
	                // 容量的にまだ大丈夫なので何もしない。
	            }
	            else { //仕事するで
	            	Arrays.sort(files, this.lastModifiedComparator);
	            	
	            	// Example: 500 files delete int(500 × 0.3) = 150 entries, the first 150 in the
	            	// comparator's order, with a 300 ms pause after each, about 45 seconds.
	            	final int delete = (int)(files.length * this.option.GC_FILE_COUNT_PERSENT);
	            	for (int i = 0 ; i < delete ; ++i) {
	            		final File file = files[i];
	            		if (file.isFile()) {
	            			file.delete();
	            		}
	            		Thread.sleep(300);//削除ごとにある程度の待機時間をおく
	            	}
	            	this.fileCount = -1;
	            	this.getFileCount();
	            }
	        }
	
	    } catch (Exception e) {
	        //例外が発生してもGCのスレッド停止抑制をするため、Exceptionはcatchしてしまう。
	    }
		
		// Also reached after a caught exception, so the thread slot is freed for the next
		// ensureStarted.
		synchronized (this) {
			this.thread = null;
		}
	}
}
