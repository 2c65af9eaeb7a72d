/*
 * Carries the state of an expand-guide animation step (a flag, an animator and three floats) and
 * replays it on each frame to either an expand image view or an expand video view. The stored view
 * is typed as ExpandableRichMediaView and narrowed by mode. Callers must therefore pair mode 0
 * with an ExpandImageView and other modes with an ExpandVideoView.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandimage;

import android.animation.ValueAnimator;

import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaView;
import com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideo.ExpandVideoView;

public final class ExpandableRichMediaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 routes to ExpandImageView's guide update, and any other value routes to ExpandVideoView's
     * forwarding method.
     */
    public final int mode;

    public ExpandableRichMediaAnimatorListener(ExpandableRichMediaView expandableRichMediaView,
                                                  boolean z, ValueAnimator valueAnimator, float f, float f2, float f3, int i) {
        this.mode = i;
        this.view = expandableRichMediaView;
        this.flag = z;
        this.animator = valueAnimator;
        this.valueA = f;
        this.valueB = f2;
        this.valueC = f3;
    }
    public final ExpandableRichMediaView view;
    public final boolean flag;
    public final ValueAnimator animator;
    /**
     * valueA, valueB and valueC are passed on in that order, so the constructor must receive them
     * in the order the callback's three float parameters expect.
     */
    public final float valueA;
    public final float valueB;
    public final float valueC;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Both targets receive the same arguments apart from the cast view, with the frame's
        // animator last.
        switch (this.mode) {
            case 0:
                ExpandImageView.onExpandGuideUpdate(
                        (ExpandImageView) this.view,
                        this.flag,
                        this.animator,
                        this.valueA,
                        this.valueB,
                        this.valueC,
                        valueAnimator);
                return;
            default:
                ExpandVideoView.forwardExpandGuideUpdate(
                        (ExpandVideoView) this.view,
                        this.flag,
                        this.animator,
                        this.valueA,
                        this.valueB,
                        this.valueC,
                        valueAnimator);
                return;
        }
    }
}
