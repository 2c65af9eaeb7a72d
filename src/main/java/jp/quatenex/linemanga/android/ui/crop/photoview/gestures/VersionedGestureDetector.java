/*
 * Picks a gesture detector implementation by the running Android API level: below Eclair, between
 * Eclair and Froyo, or Froyo and later.
 */
package jp.quatenex.linemanga.android.ui.crop.photoview.gestures;

import android.content.Context;
import android.os.Build;

public final class VersionedGestureDetector {

    public static GestureDetector newInstance(Context context,
            OnGestureListener listener) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        GestureDetector detector;

        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new CupcakeGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new EclairGestureDetector(context);
        } else {
            detector = new FroyoGestureDetector(context);
        }

        // The listener is attached here for every branch, so callers receive a detector that is
        // ready for touch events.
        detector.setOnGestureListener(listener);
        return detector;
    }

}
