/*
 * Animator update listener that forwards each frame's ValueAnimator, with a stored q7_2 owner and
 * a view, to one of two static methods of L0.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.L0;
import com.inmobi.media.q7_2;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int branch;
    public final q7_2 owner;
    public final View view;

    public AnimationUpdateListener(q7_2 owner, View view, int i) {
        this.branch = i;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // This runs on every animation update, so the branch check repeats each frame; 0 picks
        // L0.a and any other value picks L0.b.
        switch (this.branch) {
            case 0:
                L0.a(this.owner, this.view, valueAnimator);
                return;
            default:
                L0.b(this.owner, this.view, valueAnimator);
                return;
        }
    }
}
