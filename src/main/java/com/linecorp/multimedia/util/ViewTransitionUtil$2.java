/*
 * Wraps a caller's optional animator listener for the rect transition. Start and end are passed on
 * only when a listener exists. Cancel is not passed on: it instead posts ViewTransitionUtil$2$1 to
 * the view, which resets the view's translation on a later pass.
 */
package com.linecorp.multimedia.util;

import android.animation.Animator;
import android.view.View;

final class ViewTransitionUtil$2 implements Animator.AnimatorListener {
    public final Animator.AnimatorListener listener;
    public final View view;

    public ViewTransitionUtil$2(Animator.AnimatorListener animatorListener, View view) {
        this.listener = animatorListener;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Animator.AnimatorListener animatorListener = this.listener;
        if (animatorListener != null) {
            animatorListener.onAnimationStart(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Animator.AnimatorListener animatorListener = this.listener;
        if (animatorListener != null) {
            animatorListener.onAnimationEnd(animator);
        }
    }

    // On cancel, the translation is reset on the next loop pass.
    @Override
    public final void onAnimationCancel(Animator animator) {
        this.view.post(new ViewTransitionUtil$2$1(this));
    }

    /**
     * Repeat is ignored, so the caller's listener never receives it.
     */
    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
