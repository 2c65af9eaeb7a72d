/*
 * Acts as an animator update listener for two unrelated view groups: a dialog view whose alpha
 * follows an animator, and a pager whose scale follows an animated float. Each constructor fixes
 * the mode and stores a target and a payload. onAnimationUpdate reads the mode, casts the target
 * and payload back to the types that constructor stored, and applies the frame.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.ViewGroup;

import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class PreventLeaveAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    /**
     * Holds the dialog's own ValueAnimator in mode 0 and the triggering MotionEvent in mode 1, so
     * its type is known only through the mode.
     */
    public final Object payload;
    public final ViewGroup target;

    public PreventLeaveAnimatorUpdateListener(PreventLeaveDialogView preventLeaveDialogView,
                                              ValueAnimator valueAnimator) {
        this.mode = 0;
        this.target = preventLeaveDialogView;
        this.payload = valueAnimator;
    }
    public PreventLeaveAnimatorUpdateListener(RecyclerViewPager recyclerViewPager,
                                               float f, MotionEvent motionEvent) {
        this.mode = 1;
        this.target = recyclerViewPager;
        this.payload = motionEvent;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object obj = this.payload;
        ViewGroup viewGroup = this.target;
        switch (this.mode) {
            case 0:
                // Mode 0 hands both the stored animator and the animator reporting this frame to
                // the dialog's static alpha update.
                PreventLeaveDialogView.updatePreventLeaveAlpha((PreventLeaveDialogView) viewGroup, (ValueAnimator) obj, valueAnimator);
                return;
            default:
                RecyclerViewPager recyclerViewPager = (RecyclerViewPager) viewGroup;
                // getClass() dereferences the pager, so a null target fails with
                // NullPointerException before any field is written.
                recyclerViewPager.getClass();
                // The animator must produce Float values, and an animator of any other value type
                // fails this cast.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // scaleFocusY is set before the NaN check, so it changes even on frames that skip
                // scaling, pan and guide updates.
                recyclerViewPager.scaleFocusY = ((MotionEvent) obj).getRawY();
                // A NaN frame leaves scaleFactor at its previous value and skips applyScale.
                if (!Float.isNaN(floatValue)) {
                    recyclerViewPager.scaleFactor = floatValue;
                    // applyScale also moves the pager's drade-dex views along.
                    recyclerViewPager.applyScale();
                    return;
                }
                return;
        }
    }
}
