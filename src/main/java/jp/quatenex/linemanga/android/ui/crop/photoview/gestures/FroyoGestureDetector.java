/*
 * Adds pinch zoom to the detector chain: a ScaleGestureDetector built in the constructor reports
 * each scale step. Each step is applied to the attacher's scale matrix around the pinch focus
 * point, unless the view is already at its maximum scale and the step would zoom further in.
 */
package jp.quatenex.linemanga.android.ui.crop.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.ScaleGestureDetector;

import jp.quatenex.linemanga.android.ui.crop.photoview.PhotoViewAttacher;

import timber.log.Timber;

@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoGestureDetector extends EclairGestureDetector {

    public final ScaleGestureDetector mDetector;

    public FroyoGestureDetector(Context context) {
        super(context);
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public final boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // NaN or infinite factors are dropped and reported as unhandled, leaving the
                // matrix untouched.
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                    OnGestureListener gestureListener = listener;
                    float focusX = detector.getFocusX();
                    float focusY = detector.getFocusY();
                    // The listener must be a PhotoViewAttacher; any other implementation fails
                    // here with ClassCastException.
                    PhotoViewAttacher attacher = (PhotoViewAttacher) gestureListener;
                    Timber.tag("PhotoViewAttacher")
                            .a(" : onScale: scale: %.2f. fX: %.2f. fY: %.2f", scaleFactor, focusX, focusY);
                    // Only zoom in below the maximum scale; zooming out is always allowed
                    if (attacher.getScale() < attacher.maxScale || scaleFactor < 1.0F) {
                        // Scaling about the focus keeps the point under the fingers fixed: factor
                        // 1.1 at focus (100, 200) moves (200, 200) to (210, 200).
                        attacher.scaleMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                        attacher.applyMatrix();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public final boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public final void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        mDetector = new ScaleGestureDetector(context, scaleListener);
    }
}
