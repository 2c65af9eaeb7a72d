/*
 * Forwards animation frames for ExpandVideoPlusView to one of fourteen static update handlers,
 * chosen by a type fixed at construction. Types 0 to 3 go to handlers on
 * ExpandVideoPlusView$affordanceAnimator$2 and the rest go to ExpandVideoPlusView. Each handler
 * receives the view, the stored animator and the animator whose frame fired.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus;

import android.animation.ValueAnimator;

public final class ExpandVideoPlusAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandVideoPlusView view;
    public final ValueAnimator animator;
    public final int type;

    /**
     * The type is stored as given, with no range check, and that value alone decides which handler
     * runs on every frame.
     */
    public ExpandVideoPlusAnimatorListener(ExpandVideoPlusView view, ValueAnimator animator, int type) {
        this.type = type;
        this.view = view;
        this.animator = animator;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The default label sits before cases 0 to 3, but Java matches labels by value, not
        // position. Types 0 to 3 therefore still reach their own cases, and only values outside 0
        // to 12, such as 13 or -1, reach the initial-guides handler.
        switch (type) {
            case 4:
                ExpandVideoPlusView.updateExpandBackgroundAlpha(view, animator, animation);
                break;
            case 5:
                ExpandVideoPlusView.updateExpandImageAlpha(view, animator, animation);
                break;
            case 6:
                ExpandVideoPlusView.updateExpandFraction(view, animator, animation);
                break;
            case 7:
                ExpandVideoPlusView.updateExpandObjectAlpha(view, animator, animation);
                break;
            case 8:
                ExpandVideoPlusView.updateDisappearThumbnailAlpha(view, animator, animation);
                break;
            case 9:
                ExpandVideoPlusView.updateCloseBackgroundAlpha(view, animator, animation);
                break;
            case 10:
                ExpandVideoPlusView.updateCloseBoardAlpha(view, animator, animation);
                break;
            case 11:
                ExpandVideoPlusView.updateInitialFadeIn(view, animator, animation);
                break;
            case 12:
                ExpandVideoPlusView.updateInitialBackgroundAlpha(view, animator, animation);
                break;
            default:
                ExpandVideoPlusView.updateInitialGuides(view, animator, animation);
                break;
            // Cases 0 to 3 drive the affordance animation through static handlers on a separate
            // class rather than on the view itself.
            case 0:
                ExpandVideoPlusView$affordanceAnimator$2.updateAffordanceWidth(view, animator, animation);
                break;
            case 1:
                ExpandVideoPlusView$affordanceAnimator$2.updateAffordanceArrowFade(view, animator, animation);
                break;
            case 2:
                ExpandVideoPlusView$affordanceAnimator$2.updateAffordanceTextFade(view, animator, animation);
                break;
            case 3:
                ExpandVideoPlusView$affordanceAnimator$2.updateAffordanceScale(view, animator, animation);
                break;
        }
    }
}
