/*
 * Holds process-wide media settings in static fields and builds the objects a player needs. The
 * file cache and the user-agent string are created on first request and reused afterwards.
 * createPlayer picks an MMPlayer implementation from the URI scheme, and createDataSource chains
 * an HTTP source, an optional cache layer and a DefaultUriDataSource. The lazy getters lock on the
 * class, so simultaneous first calls still build only one instance.
 */
package com.linecorp.multimedia;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.TransferListener;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.linecorp.multimedia.exocomponents.MMCacheDataSource;
import com.linecorp.multimedia.exocomponents.MMFileCache;
import com.linecorp.multimedia.exocomponents.MMHttpDataSource;
import com.linecorp.multimedia.exocomponents.MMHttpDataUsageLogTransferListener;

import java.io.File;

public class MMConfig {
    public static MMFileCache fileCache = null;

    public static String userAgent = null;

    public static ThreadPoolSupplier threadPool;

    /**
     * Returns null for null or empty input; otherwise returns the decimal sum of the char codes
     * followed directly by String.hashCode. For "ab", 97 + 98 = 195 and the hash is 97 * 31 + 98 =
     * 3105, giving "1953105"; a negative hash puts a minus sign in the middle of the key.
     */
    public static String makeCacheKey(String str) {
        int sum = 0;
        if (str == null || str.length() <= 0) {
            return null;
        }
        int length = str.length();
        // Sum of all character codes, followed by the string's hash code
        for (int index = 0; index < length; index++) {
            sum += str.charAt(index);
        }
        return new StringBuilder().append("" + sum).append(str.hashCode()).toString();
    }

    public static synchronized MMFileCache getFileCache(Context context) {
        MMFileCache cache;
        synchronized (MMConfig.class) {
            if (fileCache == null) {
                File externalCacheDir = context.getExternalCacheDir();
                // Without an external cache directory the field stays null, so a later call tries
                // again rather than remembering the failure.
                if (externalCacheDir == null) {
                    cache = null;
                } else {
                    File file = new File(externalCacheDir.getAbsolutePath() + "/mm");
                    // Built once per process under the "/mm" subdirectory; later calls return it
                    // whatever Context they pass.
                    fileCache = new MMFileCache(file);
                }
            }
            cache = fileCache;
        }
        return cache;
    }

    /**
     * Path of the directory that getFileCache uses, or null when there is no external cache dir.
     */
    public static String getCacheDirectory(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        return externalCacheDir == null ? null : externalCacheDir.getAbsolutePath() + "/mm";
    }

    public static synchronized String getUserAgent(Context context) {
        String result;
        synchronized (MMConfig.class) {
            if (userAgent == null) {
                StringBuilder builder = new StringBuilder().append("Android/");
                try {
                    userAgent = builder.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 128).versionName).toString();
                } catch (Exception e) {
                    // Any failure while reading the version name leaves the bare "Android" cached
                    // for the rest of the process.
                    userAgent = "Android";
                }
            }
            result = userAgent;
        }
        return result;
    }

    public static MMPlayer createPlayer(Uri uri, MMFileCache cache, Looper looper) {
        Looper targetLooper;
        // A null Looper falls back to the calling thread's Looper, then to the main Looper, the
        // same choice LineMediaPlayer's constructor makes.
        if (looper == null) {
            if (Looper.myLooper() != null) {
                targetLooper = Looper.myLooper();
            } else {
                targetLooper = Looper.getMainLooper();
            }
        } else {
            targetLooper = looper;
        }
        String scheme = uri.getScheme();
        // Scheme matching is exact and case-sensitive; a file URI or one with no scheme always
        // gets an MMPlayerMediaPlayerImpl.
        if ("file".equals(scheme) || TextUtils.isEmpty(scheme)) {
            return uri.getPath().startsWith("/android_asset/") ? new MMPlayerMediaPlayerImpl(targetLooper) : new MMPlayerMediaPlayerImpl(targetLooper);
        }
        if ("asset".equals(scheme)) {
            return new MMPlayerMediaPlayerImpl(targetLooper);
        }
        if ("content".equals(scheme)) {
            return new MMPlayerMediaPlayerImpl(targetLooper);
        }
        if ("rtsp".equals(scheme)) {
            return new MMPlayerMangoPlayerImpl(targetLooper);
        }
        // Every other scheme, for example http or https, goes to the ExoPlayer-based player, the
        // only implementation here that receives the cache.
        return new MMPlayerExoPlayerImpl(cache, targetLooper);
    }

    public static DefaultUriDataSource createDataSource(Context context, MMFileCache cache, String customUserAgent, boolean blockOnCache, TransferListener transferListener, MMHttpDataSource.OnMMHttpDataSourceConnectionListener connectionListener) {
        UriDataSource uriDataSource;
        // A null customUserAgent falls back to the shared value from getUserAgent.
        String resolvedUserAgent = customUserAgent == null ? getUserAgent(context) : customUserAgent;
        MMHttpDataUsageLogTransferListener usageLogListener = new MMHttpDataUsageLogTransferListener(transferListener);
        MMHttpDataSource httpDataSource = new MMHttpDataSource(resolvedUserAgent, usageLogListener);
        httpDataSource.connectionListener = connectionListener;
        // The logging listener and the HTTP source refer to each other, so this back link can be
        // set only after both exist.
        usageLogListener.dataSource = httpDataSource;
        // A null cache leaves the HTTP source unwrapped; otherwise blockOnCache is handed to the
        // cache layer.
        if (cache != null) {
            uriDataSource = new MMCacheDataSource(cache, httpDataSource, blockOnCache);
        } else {
            uriDataSource = httpDataSource;
        }
        return new DefaultUriDataSource(context, uriDataSource);
    }

    /**
     * Synchronized so concurrent callers create at most one supplier.
     */
    public static synchronized void initThreadPool() {
        if (threadPool == null) {
            threadPool = new ThreadPoolSupplier();
        }
    }

    public static class ThreadPoolSupplier {

    }
}
