/*
 * Drives one of two alpha animations on the reward video view group from animator frames, choosing
 * by the mode set at construction.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen;

import android.animation.ValueAnimator;

public final class RewardVideoAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 0 updates the disappear alpha, and any other value updates the dimmed layer alpha.
     */
    public final int mode;

    public RewardVideoAnimatorUpdateListener(ValueAnimator valueAnimator,
                                             RewardVideoAdViewGroup rewardVideoAdViewGroup,
                                             int i) {
        this.mode = i;
        this.animator = valueAnimator;
        this.group = rewardVideoAdViewGroup;
    }
    public final ValueAnimator animator;
    public final RewardVideoAdViewGroup group;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Both the animator stored at construction and the one delivering this frame are
        // forwarded, together with the group.
        switch (this.mode) {
            case 0:
                RewardVideoAdViewGroup.updateDisappearAlpha(this.animator, this.group, valueAnimator);
                return;
            default:
                RewardVideoAdViewGroup.updateDimmedLayerAlpha(this.animator, this.group, valueAnimator);
                return;
        }
    }
}
