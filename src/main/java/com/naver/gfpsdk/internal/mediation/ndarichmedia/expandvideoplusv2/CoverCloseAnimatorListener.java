/*
 * Drives ExpandVideoPlusV2View's cover-close animation. Each frame goes to the background update
 * for type 0 or to the alpha update for any other type, together with the view, the stored
 * animator and the animator that fired.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2;

import android.animation.ValueAnimator;

public final class CoverCloseAnimatorListener  implements ValueAnimator.AnimatorUpdateListener{
    public final ExpandVideoPlusV2View view;
    public final ValueAnimator animator;
    public final int type;

    public CoverCloseAnimatorListener(ExpandVideoPlusV2View view, ValueAnimator animator, int type) {
        this.type = type;
        this.view = view;
        this.animator = animator;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (type) {
            case 0:
                ExpandVideoPlusV2View.InitialAnimators.CoverCloseAnim.updateBackgroundAnimation(view, animator, valueAnimator);
            break;
            // As the final label, the default case needs no break to end the switch.
            default:
                ExpandVideoPlusV2View.InitialAnimators.CoverCloseAnim.updateAlphaAnimation(view, animator, valueAnimator);
        }
    }
}
