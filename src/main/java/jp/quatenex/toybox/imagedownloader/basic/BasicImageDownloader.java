/*
 * A BasicDownloader whose result is a Bitmap, carrying the BitmapFactory options to decode with.
 * The URL and CircleType go unchanged to the BasicDownloader constructor, and options are kept as
 * given, including null.
 */
package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable.CircleType;

import jp.quatenex.toybox.downloader.basic.BasicDownloader;
import jp.quatenex.toybox.imagedownloader.ImageDownloader;

/** Downloads (through the cache) and decodes one image; options may be null. */
public class BasicImageDownloader<P> extends BasicDownloader<P, Bitmap> implements ImageDownloader {

    public final BitmapFactory.Options options;

    public BasicImageDownloader(String url, CircleType circleType, BitmapFactory.Options options) {
        super(url, circleType);
        this.options = options;
    }
}
