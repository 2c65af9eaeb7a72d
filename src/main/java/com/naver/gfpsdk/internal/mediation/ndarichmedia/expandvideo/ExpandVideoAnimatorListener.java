/*
 * Relays each frame of a ValueAnimator to one of six static update handlers on ExpandVideoView,
 * picked by an integer type fixed at construction. The stored animator, the view and the animator
 * handed to the callback are all passed on, so a handler can read both the animator it was built
 * with and the one that ticked.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideo;

import android.animation.ValueAnimator;

public final class ExpandVideoAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final ExpandVideoView view;
    public final int type;

    public ExpandVideoAnimatorListener(ExpandVideoView expandView, ValueAnimator animator, int type) {
        this.type = type;
        view = expandView;
        this.animator = animator;
    }

    /**
     * With two arguments the type is fixed at 0, so every frame goes to the tooltip-appear
     * handler.
     */
    public ExpandVideoAnimatorListener(ExpandVideoView view, ValueAnimator animator) {
        type = 0;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Types 0 to 4 each have a named handler; any other value, such as 5 or -1, runs the
        // expand-fraction handler.
        switch (type) {
            case 0:
                ExpandVideoView.forwardAppearTooltipUpdate(this.animator, view, animator);
                break;
            case 1:
                ExpandVideoView.forwardDisappearThumbnailUpdate(this.animator, view, animator);
                break;
            case 2:
                ExpandVideoView.forwardCloseFadeUpdate(this.animator, view, animator);
                break;
            case 3:
                ExpandVideoView.forwardCloseContainerUpdate(this.animator, view, animator);
                break;
            case 4:
                ExpandVideoView.forwardExpandBoardTopUpdate(this.animator, view, animator);
                break;
            default:
                ExpandVideoView.forwardExpandFractionUpdate(this.animator, view, animator);
                break;
        }
    }

}
