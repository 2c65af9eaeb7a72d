/*
 * A callback that is handed each newly created bitmap, never null.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

interface BitmapReceiver {
    void onBitmapCreated(@NonNull Bitmap bitmap);
}
