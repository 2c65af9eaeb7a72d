/*
 * Collapses target's layout height linearly from startHeight to 0, requesting a layout on every
 * frame. For example, startHeight 200 at interpolated time 0.25 gives 150. Both fields must be set
 * before the animation starts.
 */
package jp.quatenex.linemanga.android.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FadeUpAnimation extends Animation {
    public View target;
    public int startHeight;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        int height = (int) (startHeight * (1 - interpolatedTime));
        if (height <= 0) {
            height = 0;
        }
        target.getLayoutParams().height = height;
        target.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
