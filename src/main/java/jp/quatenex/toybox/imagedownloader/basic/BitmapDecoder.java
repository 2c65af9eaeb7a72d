/*
 * Decoder producing Bitmap, adding a decode method that reads an InputStream with BitmapFactory
 * options and may throw OutOfMemoryError.
 */
package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import jp.quatenex.toybox.downloader.basic.Decoder;

public interface BitmapDecoder<P> extends Decoder<P, Bitmap> {
    Bitmap decode(InputStream inputStream, BitmapFactory.Options options) throws OutOfMemoryError;
}
