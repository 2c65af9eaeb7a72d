/*
 * Maps a type fixed at construction onto one of twenty-nine static ExpandVideoPlusV2View handlers
 * spread over its nested animator groups. Each handler receives only the view and the animator
 * that fired, so any per-animation state has to live in the view.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2;

import android.animation.ValueAnimator;

public final class ExpandVideoPlusV2AnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandVideoPlusV2View view;
    public final int type;

    public ExpandVideoPlusV2AnimatorListener(ExpandVideoPlusV2View view, int type) {
        this.type = type;
        this.view = view;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Types are grouped by handler class: 0 and 1 go to AffordanceAnimator, 2 to 10 to
        // CloseAnimators and 11 to DisappearThumbnailAnimators. Types 12 to 16 go to
        // ExpandAnimators, 17 to 21 to SwipeAction and 22 to 27 to CoverCloseAnim or its
        // ResizeAnim.
        switch (type) {
        // Types 0 and 1 cover the first two affordance steps. Steps 4 and 5 are dispatched by
        // AffordanceAnimatorListener, which holds an AffordanceAnimator instead of the view.
        case 0:
                ExpandVideoPlusV2View.AffordanceAnimator.updateAffordanceStep1(view, animator);
            break;
        case 1:
                ExpandVideoPlusV2View.AffordanceAnimator.updateAffordanceStep2(view, animator);
            break;
        // Types 2 through 10 all dispatch into CloseAnimators, so renumbering them changes which
        // close step a running animator drives.
        case 2:
                ExpandVideoPlusV2View.CloseAnimators.updateHideVideo(view, animator);
            break;
        case 3:
                ExpandVideoPlusV2View.CloseAnimators.updateHideCtaContent(view, animator);
            break;
        case 4:
                ExpandVideoPlusV2View.CloseAnimators.updateCollapseFraction(view, animator);
            break;
        case 5:
                ExpandVideoPlusV2View.CloseAnimators.updateCollapseBackgroundAlpha(view, animator);
            break;
        case 6:
                ExpandVideoPlusV2View.CloseAnimators.updateCollapseBackgroundAlphaFill(view, animator);
            break;
        case 7:
                ExpandVideoPlusV2View.CloseAnimators.updateCoverAlpha(view, animator);
            break;
        case 8:
                ExpandVideoPlusV2View.CloseAnimators.updateMoveObject(view, animator);
            break;
        case 9:
                ExpandVideoPlusV2View.CloseAnimators.updateHideAddBg(view, animator);
            break;
        case 10:
                ExpandVideoPlusV2View.CloseAnimators.updateShowArrow(view, animator);
            break;
        // Type 11 is the only entry into DisappearThumbnailAnimators.
        case 11:
                ExpandVideoPlusV2View.DisappearThumbnailAnimators.updateDisappearThumbnail(view, animator);
            break;
        // Types 12 to 16 call ExpandAnimators directly, while 17 to 21 call its nested SwipeAction
        // group.
        case 12:
            ExpandVideoPlusV2View.ExpandAnimators.updateVideoExpandFraction(view, animator);
            break;
        case 13:
            ExpandVideoPlusV2View.ExpandAnimators.updateVideoExpandBackgroundAlpha(view, animator);
            break;
        case 14:
            ExpandVideoPlusV2View.ExpandAnimators.updateVideoExpandBackground(view, animator);
            break;
        case 15:
            ExpandVideoPlusV2View.ExpandAnimators.updateVideoExpandCtaContent(view, animator);
            break;
        case 16:
            ExpandVideoPlusV2View.ExpandAnimators.updateVideoExpandObjectAlpha(view, animator);
            break;
        case 17:
            ExpandVideoPlusV2View.ExpandAnimators.SwipeAction.updateBrandPopUpShowUp(view, animator);
            break;
        case 18:
            ExpandVideoPlusV2View.ExpandAnimators.SwipeAction.updateBrandPopUpBackground(view, animator);
            break;
        case 19:
            ExpandVideoPlusV2View.ExpandAnimators.SwipeAction.updateHideCover(view, animator);
            break;
        case 20:
            ExpandVideoPlusV2View.ExpandAnimators.SwipeAction.updateObjectMoveBoard(view, animator);
            break;
        case 21:
            ExpandVideoPlusV2View.ExpandAnimators.SwipeAction.updateObjectMoveLeft(view, animator);
            break;
        // Type 22 runs the cover-close appear update, while 23 through 27 and the default go to
        // the nested ResizeAnim group.
        case 22:
            ExpandVideoPlusV2View.InitialAnimators.CoverCloseAnim.updateAppear(view, animator);
            break;
        case 23:
            ExpandVideoPlusV2View.InitialAnimators.CoverCloseAnim.ResizeAnim.updateResizeHeight(view, animator);
            break;
        case 24:
            ExpandVideoPlusV2View.InitialAnimators.CoverCloseAnim.ResizeAnim.updateShapeBoardCornerLayer(view, animator);
            break;
        case 25:
            ExpandVideoPlusV2View.InitialAnimators.CoverCloseAnim.ResizeAnim.updateShapeBoardCorner(view, animator);
            break;
        case 26:
            ExpandVideoPlusV2View.InitialAnimators.CoverCloseAnim.ResizeAnim.updateGuideBoardTop(view, animator);
            break;
        case 27:
            ExpandVideoPlusV2View.InitialAnimators.CoverCloseAnim.ResizeAnim.updateGuideBoardRight(view, animator);
            break;
        // Because this is the default, a type above 27 or a negative one still runs an update, the
        // guide-object one, instead of failing.
        default:
                ExpandVideoPlusV2View.InitialAnimators.CoverCloseAnim.ResizeAnim.updateGuideObject(view, animator);
                break;
        }
    }
}
