package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;

import jp.quatenex.toybox.downloader.basic.BasicDownloaderFactory;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;

/** The image downloader factory: shares one cache, task manager, HTTP client and decoder. */
public class BasicImageDownloaderFactory<P> extends BasicDownloaderFactory<P, Bitmap> implements ImageDownloaderFactory<P> {
}
