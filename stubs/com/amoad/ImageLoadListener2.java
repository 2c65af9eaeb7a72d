// Stand-in for an internal interface of the AMoAd SDK, which is not in this tree: only the member the app's SDK code
// implements.
package com.amoad;

import android.graphics.Bitmap;

interface ImageLoadListener2 {
    void onLoaded(Bitmap[] bitmaps);
}
