/*
 * Lets a single listener class drive seven drag-expand image animations. Each instance captures
 * the view, its own animator and a mode. On every frame it calls the matching static update on
 * DragExpandImageView.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.dragexpandimage;

import android.animation.ValueAnimator;

public final class DragExpandImageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 is the board, 1 the close icon, 2 the offset, 3 the image, 4 the background and 5 the
     * image scale; any other value updates the dimmer.
     */
    public final int mode;

    public DragExpandImageAnimatorListener(DragExpandImageView dragExpandImageView,
                                           ValueAnimator valueAnimator, int i) {
        this.mode = i;
        this.view = dragExpandImageView;
        this.animator = valueAnimator;
    }
    public final DragExpandImageView view;
    /**
     * Passed to every update method alongside the animator that reports the frame.
     */
    public final ValueAnimator animator;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Unknown modes fall through to the dimmer update, so a new animation needs its own case
        // placed before default.
        switch (this.mode) {
            case 0:
                DragExpandImageView.updateDragExpandBoard(this.view, this.animator, valueAnimator);
                return;
            case 1:
                DragExpandImageView.updateDragCloseIcon(this.view, this.animator, valueAnimator);
                return;
            case 2:
                DragExpandImageView.updateDragOffset(this.view, this.animator, valueAnimator);
                return;
            case 3:
                DragExpandImageView.updateDragImage(this.view, this.animator, valueAnimator);
                return;
            case 4:
                DragExpandImageView.updateDragBackground(this.view, this.animator, valueAnimator);
                return;
            case 5:
                DragExpandImageView.updateDragImageScale(this.view, this.animator, valueAnimator);
                return;
            default:
                DragExpandImageView.updateDragDimmer(this.view, this.animator, valueAnimator);
                return;
        }
    }
}
