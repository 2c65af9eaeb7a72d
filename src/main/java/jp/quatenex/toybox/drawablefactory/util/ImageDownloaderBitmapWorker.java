/*
 * Downloads and decodes images for URLs through BasicImageDownloader objects built from a shared
 * factory, and chooses subsampling factors that keep decoded bitmaps within fixed limits.
 * createDownloader fills the factory's cache file manager, download task manager and bitmap
 * decoder the first time they are needed, then wires them into each new downloader. decode
 * registers the downloader under its URL in runningTasks while the download runs. calculateSize
 * runs a decode with the caller's options, reads the reported dimensions, and writes an
 * inSampleSize back so that both the pixel count and each side fit the limits.
 */
package jp.quatenex.toybox.drawablefactory.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable;

import java.util.concurrent.ConcurrentHashMap;

import jp.quatenex.toybox.downloader.basic.BasicCacheFileManagerWithGC;
import jp.quatenex.toybox.downloader.basic.BasicFileDownloadTaskManager;
import jp.quatenex.toybox.downloader.basic.DecodingFailException;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;
import jp.quatenex.toybox.imagedownloader.basic.BasicBitmapDecoder;
import jp.quatenex.toybox.imagedownloader.basic.BasicImageDownloader;
import jp.quatenex.toybox.imagedownloader.basic.BasicImageDownloaderFactory;

/**
 * decode bitmap
 *
 */
public class ImageDownloaderBitmapWorker<P> {

    /**
     * Pixel budget of 4,000,000 (2 × 2000 × 1000) that the chosen sample size keeps the area
     * under.
     */
    public final long maxPixels;
    /**
     * Largest allowed width and height in pixels after subsampling; both are set to 4096.
     */
    public final int maxWidth;
    public final int maxHeight;

    /**
     * Maps each URL to the downloader currently working on it. Entries exist only while decode is
     * inside its try block.
     */
    public final ConcurrentHashMap<String, BasicImageDownloader> runningTasks = new ConcurrentHashMap<String, BasicImageDownloader>();

    public final ImageDownloaderFactory<P> factory;

    public ImageDownloaderBitmapWorker(ImageDownloaderFactory<P> imageDownloaderFactory) {
        factory = imageDownloaderFactory;
        maxWidth = 4096;
        maxHeight = 4096;
        maxPixels = 2 * 2000L * 1000L;

    }

    /**
     * Static and synchronized on the class, so the shared factory members below are created once
     * even when several threads decode at the same time.
     */
    public static synchronized BasicImageDownloader createDownloader(
            ImageDownloaderFactory downloaderFactory, String url,
            CircleBitmapHolderDrawable.CircleType circleType, BitmapFactory.Options options) {
        // The factory must be a BasicImageDownloaderFactory; otherwise the cast throws
        // ClassCastException.
        BasicImageDownloaderFactory imageDownloaderFactory = (BasicImageDownloaderFactory) downloaderFactory;
        BasicImageDownloader imageDownloader = new BasicImageDownloader(
                url, circleType, options);
        // Created once and shared by every downloader and by the task manager.
        if (imageDownloaderFactory.cacheFileManager == null) {
            imageDownloaderFactory.cacheFileManager = new BasicCacheFileManagerWithGC(imageDownloaderFactory.cacheSubPath);    
        }
        imageDownloader.cacheFileManager = imageDownloaderFactory.cacheFileManager;
        // A task manager created here gets the same cache file manager and a back reference to the
        // factory.
        if (imageDownloaderFactory.fileDownloadTaskManager == null) {
            BasicFileDownloadTaskManager taskManager = new BasicFileDownloadTaskManager();
            if (imageDownloaderFactory.cacheFileManager == null) {
                imageDownloaderFactory.cacheFileManager = new BasicCacheFileManagerWithGC(imageDownloaderFactory.cacheSubPath);
            }
            taskManager.cacheFileManager = imageDownloaderFactory.cacheFileManager;
            taskManager.downloaderFactory = imageDownloaderFactory;
            imageDownloaderFactory.fileDownloadTaskManager = taskManager;
        }
        imageDownloader.taskManager = imageDownloaderFactory.fileDownloadTaskManager;

        if (imageDownloaderFactory.bitmapDecoder == null) {
            imageDownloaderFactory.bitmapDecoder = new BasicBitmapDecoder();
        }
        BasicBitmapDecoder decoder = imageDownloaderFactory.bitmapDecoder;
        if (decoder != null) {
            imageDownloader.bitmapDecoder = decoder;
        } else {
            throw new IllegalArgumentException(
                    "decoder must be an instance of BitmapDecoder");
        }
        return imageDownloader;
    }

    public final Bitmap decode(String url, CircleBitmapHolderDrawable.CircleType circleType, BitmapFactory.Options options)
            throws Exception {

        ConcurrentHashMap<String, BasicImageDownloader> localRunningTasks = runningTasks;
        BasicImageDownloader downloader = null;
        try {
            downloader = createDownloader(factory, url, circleType, options);
            localRunningTasks.put(url, downloader);
            return (Bitmap) downloader.download();
        } finally {
            // The two-argument remove deletes the entry only if it still maps to this downloader,
            // so a newer decode of the same URL keeps its entry.
            localRunningTasks.remove(url, downloader);
        }
    }
    
    public final Size calculateSize(String url, CircleBitmapHolderDrawable.CircleType circleType, BitmapFactory.Options options) throws Exception {
        
        try {
            // The decode is run for its effect on options. A DecodingFailException is swallowed so
            // that any dimensions it left in options can still be used.
            decode(url, circleType, options);
        } catch (DecodingFailException e) {
            /* continue */
        }
        
        int inSampleSize = 1;        
        int width = options.outWidth;
        int height = options.outHeight;
        
        // 尺寸未知时不缩放
        if (!(width > 0 && height > 0)) {
            options.inSampleSize = inSampleSize;    
            Size result = new Size();
            result.width = width / inSampleSize;
            result.height = height / inSampleSize;

            return result;
        }
        
        
        int dx = 0;
        { // 对面积计算向上取整。
            int area = width * height;
            // The square root of area over maxPixels, rounded up, gives a factor whose square
            // brings the area within the budget. For example, 4000 × 3000 is 12,000,000 pixels, 3
            // times maxPixels; the square root is about 1.73, so the factor is 2.
            dx = (int) Math.ceil(Math.sqrt((double) area / maxPixels));
        }
        inSampleSize = width > 0 && height > 0 ? dx : 1;
        
        if (((width > 0) && (height > 0))) {
            int maxW = maxWidth;
            int maxH = maxHeight;
            if (maxW < 0) {
                maxW = 0;
            }
            if (maxH < 0) {
                maxH = 0;
            }
            
            int tmp = inSampleSize;
            // Keeps the divisor in the loops below at least 1.
            if (tmp <= 0) {
                tmp = 1;
            }
            // Each pass raises the factor by one and passes it through
            // SampleSizeUtil.adjustSampleSize until the side fits. For example, 10000 × 500 starts
            // at 2, and 10000 / 2 = 5000 exceeds 4096, so the factor keeps growing.
            while (width / tmp > maxW) {
                tmp += 1;
                tmp = SampleSizeUtil.adjustSampleSize(tmp);
            }
            while (height / tmp > maxH) {
                tmp += 1;
                tmp = SampleSizeUtil.adjustSampleSize(tmp);
            }
            
            inSampleSize = tmp;
        }
        
        // Stored in options so that a later decode with the same options subsamples by this
        // factor.
        options.inSampleSize = inSampleSize;    
        
        // Uses integer division, so 4000 × 3000 at factor 2 gives 2000 × 1500, and odd quotients
        // round down.
        int result_width = options.outWidth / inSampleSize;
        int result_height = options.outHeight / inSampleSize;
        
        Size result = new Size();
        result.width = result_width;
        result.height = result_height;        
        return result;        
    }

}
