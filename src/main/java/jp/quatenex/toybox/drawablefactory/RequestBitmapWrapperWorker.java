/*
 * Worker contract to cancel a request or fetch its bitmap wrapper and size, where both fetches may
 * throw.
 */
package jp.quatenex.toybox.drawablefactory;

import jp.quatenex.toybox.drawablefactory.util.Size;

public interface RequestBitmapWrapperWorker {
    void cancel();

    BitmapWrapper getBitmap() throws Exception;

    Size getBitmapSize() throws Exception;
}
