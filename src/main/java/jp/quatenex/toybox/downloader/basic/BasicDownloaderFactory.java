/*
 * Builds BasicFileDownloader instances for a key and circle type and hands each the factory's HTTP
 * client, creating that client on first use. The cache subpath is fixed once in the constructor.
 */
package jp.quatenex.toybox.downloader.basic;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable.CircleType;

import java.io.File;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.lang.StringBuilderPool;
import jp.quatenex.toybox.common.net.HostnameKeptResolver;
import jp.quatenex.toybox.common.net.HttpClientPool;
import jp.quatenex.toybox.common.net.HttpClientWrapperImpl;
import jp.quatenex.toybox.common.util.Logger;
import jp.quatenex.toybox.imagedownloader.basic.BasicBitmapDecoder;

public abstract class BasicDownloaderFactory<P, R> {

    public volatile BasicFileDownloadTaskManager fileDownloadTaskManager;

    public volatile BasicCacheFileManagerWithGC cacheFileManager;

    public volatile HttpClientWrapperImpl httpClient;

    public volatile BasicBitmapDecoder bitmapDecoder;

    public final String cacheSubPath;

    /**
     * コンストラクタ
     * キャッシュパスは "toyboximg/com.example.advertise" が設定される。
     */
    public BasicDownloaderFactory() {
        final Logger logger = ToyboxDownloaderContext.logger;
        final StringBuilder sb = StringBuilderPool.getInstance().obtain();
        // Joined with the platform separator, which gives "toyboximg/com.example.advertise" on
        // Android.
        sb.append("toyboximg").append(File.separatorChar).append("com.example.advertise");
        final String path = sb.toString();
        StringBuilderPool.getInstance().recycle(sb);
        this.cacheSubPath = path;
    }

    public final BasicFileDownloader createDownloader(String key, CircleType circleType) {
        BasicFileDownloader result = new BasicFileDownloader<>(key, circleType);

        // http クライアントが用意されていなければ、生成しセットする
        if (httpClient == null) {
            HttpClientWrapperImpl c = new HttpClientWrapperImpl();
            // The pool is built with null. The client is stored in the field and reused by later
            // calls for as long as the field stays set.
            c.pool = new HttpClientPool(null);
            httpClient = c;
        }

        // Of the factory's fields, this method passes only the HTTP client to the downloader.
        result.httpClient = this.httpClient;
        final ThreadLocal<String> tl = HostnameKeptResolver.hostnameHolder;

        return result;
    }

}
