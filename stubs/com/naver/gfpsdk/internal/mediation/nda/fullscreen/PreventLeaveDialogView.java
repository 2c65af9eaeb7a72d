// Stand-in for an internal view of the NAVER GFP SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing (the app's own leave dialog is PreventLeaveDialog).
package com.naver.gfpsdk.internal.mediation.nda.fullscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;

public abstract class PreventLeaveDialogView extends ViewGroup {

    public PreventLeaveDialogView(Context context) {
        super(context);
    }

    public static void updatePreventLeaveAlpha(PreventLeaveDialogView view, ValueAnimator animator, ValueAnimator updated) {
    }
}
