/*
 * Static helpers that move a view between its own bounds and a screen rect. transitionFromRect
 * animates the view into the rect. transitionOnPreDraw waits for the next pre-draw, then animates
 * from the rect back to the view's bounds. Both measure scale and offset from the view's on-screen
 * top-left corner.
 */
package com.linecorp.multimedia.util;

import android.animation.Animator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewTransitionUtil {

    /**
     * Scratch buffer for getLocationOnScreen, shared by both helpers: index 0 holds x and index 1
     * holds y.
     */
    public static final int[] location = new int[2];

    public static void transitionOnPreDraw(@NonNull final View view, @Nullable final Rect rect) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTransitionUtil$1(view, rect));
    }

    public static void transitionFromRect(@NonNull final View view, @Nullable final Rect rect, final long durationMillis, final Animator.AnimatorListener listener) {
        // With no rect there is nothing to animate, so the listener gets onAnimationEnd at once,
        // with a null animator.
        if (rect == null) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }

        view.getLocationOnScreen(location);

        final float scaleX = ((float) rect.width()) / view.getWidth();
        final float scaleY = ((float) rect.height()) / view.getHeight();

        view.setPivotX(0);
        view.setPivotY(0);

        // Animates the view from its own bounds into the given rect.
        view.animate()
                .setDuration(durationMillis)
                .scaleX(scaleX)
                .scaleY(scaleY)
                .translationX(rect.left - location[0])
                .translationY(rect.top - location[1])
                .setListener(new ViewTransitionUtil$2(listener, view))
                .setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
