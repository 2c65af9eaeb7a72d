/*
 * Callbacks for a periodic list fragment, chosen by kind. Kind 0 watches image load results; on
 * success, with an adapter in place, it posts a DispatchRunnable with code 15 for the fragment.
 * Other kinds ignore the argument and scroll the grid to the top.
 */
package app.callbacks3;

import android.os.Handler;

import jp.quatenex.linemanga.android.databinding.CommonPeriodicGridLayoutBinding;
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment;
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.DispatchRunnable;

public final class PeriodicFragmentLambda implements Function1 {
    public final int kind;
    public final BasePeriodicListFragment fragment;

    public PeriodicFragmentLambda(BasePeriodicListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    ImageLoadState state = (ImageLoadState) o;
                    BasePeriodicListFragment fragment = this.fragment;
                    // Loading or failure states, or a missing adapter, do nothing.
                    if (state instanceof ImageLoadState.Success && fragment.periodicAdapter != null) {
                        // new Handler() binds to the calling thread's Looper, so the runnable runs
                        // later on that thread, after the current work finishes.
                        new Handler().post(new DispatchRunnable(fragment, 15));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Scrolls the grid back to the top.
                    CommonPeriodicGridLayoutBinding binding = fragment.getGridBinding();
                    if (binding != null) {
                        binding.gridView.smoothScrollToPositionFromTop(0, 0, 200);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
