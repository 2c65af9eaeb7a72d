/*
 * Forwards frames to step 4 or step 5 of ExpandVideoPlusV2View's affordance animation, chosen by a
 * type fixed at construction. It keeps no animator of its own, so it passes on only the
 * AffordanceAnimator and the animator that ticked.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2;

import android.animation.ValueAnimator;

public final class AffordanceAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
    public final ExpandVideoPlusV2View.AffordanceAnimator affordanceAnimator;
    public final int type;

    public AffordanceAnimatorListener(ExpandVideoPlusV2View.AffordanceAnimator affordanceAnimator, int type) {
        this.type = type;
        this.affordanceAnimator = affordanceAnimator;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Type 0 runs step 4; every other value runs step 5.
        switch (type) {
            case 0:
                ExpandVideoPlusV2View.AffordanceAnimator.updateAffordanceStep4(affordanceAnimator, animation);
            break;
            default:
                ExpandVideoPlusV2View.AffordanceAnimator.updateAffordanceStep5(affordanceAnimator, animation);
            break;
        }
    }
}
