/*
 * A pre-draw listener that runs its setup once, when the view has been laid out and has a size and
 * a screen position. It moves the view onto the given screen rect and then animates it back to its
 * own bounds over 200 ms.
 */
package com.linecorp.multimedia.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

// Places the view over the given rect and animates it back to its own bounds.
final class ViewTransitionUtil$1 implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final Rect rect;

    public ViewTransitionUtil$1(View view, Rect rect) {
        this.view = view;
        this.rect = rect;
    }

    @Override
    public final boolean onPreDraw() {
        final View view = this.view;
        // Removing the listener first makes the setup run only on the first draw after
        // registration. Returning true below lets that frame draw.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        Rect rect = this.rect;
        if (rect != null) {
            // This writes into the static array shared with ViewTransitionUtil, so the two must
            // not run at the same time.
            view.getLocationOnScreen(ViewTransitionUtil.location);
            // Example: a 100 px wide rect over a 400 px wide view gives scaleX 0.25. A view with
            // zero width gives an infinite or NaN float here.
            float scaleX = ((float) rect.width()) / view.getWidth();
            float scaleY = ((float) rect.height()) / view.getHeight();
            // The pivot is the top-left corner, so the translation lines that corner up with
            // rect.left and rect.top, and scaling grows right and down from it.
            view.setPivotX(0.0f);
            view.setPivotY(0.0f);
            view.setTranslationX((float) (rect.left - ViewTransitionUtil.location[0]));
            view.setTranslationY((float) (rect.top - ViewTransitionUtil.location[1]));
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
            view.animate().setDuration(200).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setListener(null).setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return true;
    }
}
