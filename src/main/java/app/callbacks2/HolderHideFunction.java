/*
 * A Kotlin Function0 that, when invoked, stops the given ScreenTrace and hides the progress view
 * of a SimpleViewHolder, returning Unit.
 */
package app.callbacks2;

import android.view.View;

import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder;
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HolderHideFunction implements Function0 {

    public final int type;

    public final SimpleViewHolder holder;

    public final ScreenTrace screenTrace;

    /**
     * The type is stored, but every value leads to the same two steps, so either code gives the
     * same result.
     */
    public HolderHideFunction(SimpleViewHolder simpleViewHolder, ScreenTrace screenTrace, int type) {
        this.type = type;
        this.holder = simpleViewHolder;
        this.screenTrace = screenTrace;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        ScreenTrace screenTrace = this.screenTrace;
        SimpleViewHolder simpleViewHolder = this.holder;
        switch (type) {
            case 0: {
                // The trace is stopped before the view is hidden; invoking twice calls stop twice,
                // and what a second stop does is up to ScreenTrace.
                screenTrace.stop();
                // Gone, so the progress view also stops taking layout space.
                simpleViewHolder.getProgressView().setVisibility(View.GONE);
                break;
            }
            default: {
                screenTrace.stop();
                simpleViewHolder.getProgressView().setVisibility(View.GONE);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
