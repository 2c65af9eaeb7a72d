/*
 * Maps download keys to file names under an external cache directory and creates that directory on
 * demand. makeCacheName turns a key into a short name. getCacheDirectory and getCacheFilePath
 * build the full path from the IOUtils cache root and the optional subdirectory. getTempFile makes
 * sure the directory exists and returns a .tmp file beside the cache file. checkStorageSpace reads
 * the storage state through Android's Environment and StatFs, and it dereferences Wrappers first,
 * so those holders must be set.
 */
package jp.quatenex.toybox.downloader.basic;

import android.os.Environment;
import android.os.StatFs;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable.CircleType;

import java.io.File;
import java.io.IOException;

import jp.quatenex.toybox.ToyboxContext;
import jp.quatenex.toybox.common.io.IOUtils;
import jp.quatenex.toybox.common.lang.StringBuilderPool;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Wrappers;

public class BasicCacheFileManager<P> implements CacheFileManager<P> {
    public final String subDirectory;

    public BasicCacheFileManager(String subDirectory) {
        this.subDirectory = subDirectory;
    }

    public static String makeCacheName(String key) {
        char indicator = key.charAt(4);
        if (indicator == 's' || indicator == 'S') {
            key = key.substring(8);
        } else {
            key = key.substring(7);
        }
        int codeSum = 0;
        int n = key.length();
        // The name is the sum of the char codes, an underscore and String.hashCode. For "ab" that
        // is 97+98=195 and 97*31+98=3105, giving "195_3105". hashCode can be negative, which adds
        // a minus sign.
        for (int i = 0; i < n; ++i) {
            codeSum += key.charAt(i);
        }
        final StringBuilder sb = StringBuilderPool.getInstance().obtain();
        sb.append(codeSum).append('_').append(key.hashCode());
        key = sb.toString();
        StringBuilderPool.getInstance().recycle(sb);
        return key;
    }

    // 0: 空き容量あり、1: 未マウント、2: 空き容量不足
    public static int checkStorageSpace() {
        // Throws NullPointerException if Wrappers.environment is still null; the statFs check
        // below does the same for Wrappers.statFs.
        Wrappers.environment.getClass();
        final String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return 1;
        }
        Wrappers.environment.getClass();
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Wrappers.statFs.getClass();
        final StatFs sfs = new StatFs(path);
        // Casting the block count to long makes the product a long, so large volumes don't
        // overflow int. The threshold 5242880 bytes is 5 MiB.
        final long space = sfs.getBlockSize() * (long) sfs.getFreeBlocks();
        if (5242880L <= space) {
            return 0;
        } else {
            return 2;
        }
    }

    public String getCacheDirectory() {
        String childDir = IOUtils.getCacheRootPath();
        // A null or empty subdirectory leaves the cache root itself as the directory.
        if (subDirectory != null) {
            if (0 < subDirectory.length()) {
                StringBuilder sb = StringBuilderPool.getInstance().obtain();
                sb.append(childDir);
                sb.append(File.separatorChar);
                sb.append(subDirectory);
                childDir = sb.toString();
                StringBuilderPool.getInstance().recycle(sb);
            }
        }
        return childDir;
    }

    public final String getCacheFilePath(String key, CircleType resizeTo) {
        final StringBuilder sb = StringBuilderPool.getInstance().obtain();
        sb.append(getCacheDirectory());
        sb.append(File.separatorChar);
        sb.append(makeCacheName(key));
        final String path = sb.toString();
        StringBuilderPool.getInstance().recycle(sb);
        return path;
    }

    public final File getTempFile(String key, CircleType resizeTo) throws IOException {
    	
        final String childDir = subDirectory;
           
        String pathCacheDir = IOUtils.getCacheRootPath();

        File dir;
        // Resolves the same directory as getCacheDirectory, but builds it with File instead of
        // joining strings.
        final boolean validChildDir = childDir != null && 0 < childDir.length();
        final boolean createdDir;
        if (validChildDir) {
            dir = new File(pathCacheDir, childDir);
        } else {
            dir = new File(pathCacheDir);
        }
        createdDir = dir.isDirectory();

        if (!createdDir){
	        // Checked again under the IOUtils.class lock, so concurrent callers create the
	        // directory and its .nomedia file only once.
	        synchronized (IOUtils.class) {
	            if (!dir.isDirectory()) {
	                dir.mkdirs();
	                LogLevel logLevelVerbose = LogLevel.VERBOSE;
	                ToyboxContext.logger.getClass();
	                logLevelVerbose.ordinal();

	                // An empty .nomedia file keeps Android's media scanner from indexing the
	                // cached files. If it can't be created, the new directory is deleted again, so
	                // the check below treats it as missing.
	                final File nomediaFile = new File(dir, ".nomedia");
	                try {
	                    nomediaFile.createNewFile();
	                    ToyboxContext.logger.getClass();
	                } catch (IOException e) {
	                    LogLevel logLevelInfo = LogLevel.INFO;
	                    nomediaFile.getAbsolutePath();
	                    ToyboxContext.logger.getClass();
	                    logLevelInfo.ordinal();
	                    dir.delete();
	                }
	            }
	        }
        }

        // Only when no subdirectory is configured does a failed creation fall back to the app's
        // internal cache directory from Wrappers.application; with a subdirectory it throws.
        if (!dir.isDirectory()) {
            if (validChildDir) {
                throw new IOException("mkdirs was failed. (childDir=" + childDir + ')');
            } else {
                // デフォルトはコンテキストのキャッシュディレクトリ使う
                dir = Wrappers.application.context.getCacheDir();
            }
        }

        if (!dir.isDirectory()) {
            throw new IOException("Cache directory(" + subDirectory + ") isn't found.");
        }

        final StringBuilder sb = StringBuilderPool.getInstance().obtain();
        sb.append(makeCacheName(key));

        sb.append(".tmp");

        final String fileName = sb.toString();
        StringBuilderPool.getInstance().recycle(sb);

        // The File is returned without being created. Its name is the cache name plus .tmp, for
        // example "195_3105.tmp" next to "195_3105".
        return new File(dir, fileName);
    }
}
