/*
 * Wraps a page holder and its ScreenTrace in a no-argument Kotlin callback. The two objects are
 * held until invoke runs. invoke returns Unit so Kotlin code can treat it as a function returning
 * Unit.
 */
package app.callbacks2;

import android.view.View;

import jp.quatenex.linemanga.android.BaseLineMangaViewActivity;
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both modes do the same thing: stop the screen trace, then hide the holder's progress view.
 * View.GONE also removes the view from layout.
 */
public final class HolderHideAction implements Function0 {
    public final int mode;
    public final BaseLineMangaViewActivity.LayoutAdapter.SimpleViewHolder holder;
    public final ScreenTrace trace;

    /**
     * The mode is the last argument and does not change what invoke does.
     */
    public HolderHideAction(BaseLineMangaViewActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder, ScreenTrace screenTrace, int i) {
        this.mode = i;
        this.holder = simpleViewHolder;
        this.trace = screenTrace;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ScreenTrace screenTrace = this.trace;
        BaseLineMangaViewActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder = this.holder;
        switch (this.mode) {
            case 0:
                int i = BaseLineMangaViewActivity.LayoutAdapter.SimpleViewHolder.DEFAULT_HOLDER_TYPE;
                simpleViewHolder.getClass();
                // The trace is stopped before the progress view is hidden. A null trace throws
                // NullPointerException here, and the view is then left unchanged.
                screenTrace.stop();
                simpleViewHolder.progressView.setVisibility(View.GONE);
                break;
            default:
                int i2 = BaseLineMangaViewActivity.LayoutAdapter.SimpleViewHolder.DEFAULT_HOLDER_TYPE;
                simpleViewHolder.getClass();
                screenTrace.stop();
                simpleViewHolder.progressView.setVisibility(View.GONE);
                break;
        }
        return Unit.INSTANCE;
    }
}
