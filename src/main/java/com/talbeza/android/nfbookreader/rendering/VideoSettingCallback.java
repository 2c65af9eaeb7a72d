package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Supplies what a video in the content shows before it plays and while it loads.
 */
public interface VideoSettingCallback {
    Bitmap getDefaultVideoPoster();

    View getVideoLoadingProgressView();
}
