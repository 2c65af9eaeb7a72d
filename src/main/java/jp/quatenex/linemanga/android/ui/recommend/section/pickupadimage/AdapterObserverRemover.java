/*
 * Kotlin no-argument callback that detaches a PagerDotIndicatorView listener from the adapter it
 * was watching.
 */
package jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdapterObserverRemover implements Function0 {
    public final RecyclerView.Adapter adapter;
    public final PagerDotIndicatorView.AdapterChangedListener listener;

    public AdapterObserverRemover(RecyclerView.Adapter adapter, PagerDotIndicatorView.AdapterChangedListener adapterChangedListener) {
        this.adapter = adapter;
        this.listener = adapterChangedListener;
    }

    @Override
    public final Object invoke() {
        // This works once per registration. Calling it again asks the adapter to drop an observer
        // it no longer holds, which its observable rejects with an exception.
        this.adapter.unregisterAdapterDataObserver(this.listener);
        return Unit.INSTANCE;
    }
}
