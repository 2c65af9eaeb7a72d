// Stand-in for an internal class of the AMoAd SDK, which is not in this tree: only the members the app's SDK code
// calls; it downloads nothing, so no image is ever loaded.
package com.amoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

abstract class ImageDownloadView extends ImageView {

    ImageDownloadView(Context context, int width, int height) {
        super(context);
    }

    public abstract void load();

    public void load(String url, ImageLoadListener2 listener) {
    }

    public Bitmap getBitmap() {
        return null;
    }
}
