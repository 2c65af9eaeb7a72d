/*
 * Implements BitmapDecoder by handing the stream and options straight to
 * BitmapFactory.decodeStream with no padding rectangle. It holds no resources, so release does
 * nothing.
 */
package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Decodes a bitmap with BitmapFactory. */
public class BasicBitmapDecoder<P> implements BitmapDecoder<P> {

    @Override
    public Bitmap decode(InputStream inputStream, BitmapFactory.Options options) throws OutOfMemoryError {
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    @Override
    public void release() {
    }
}
