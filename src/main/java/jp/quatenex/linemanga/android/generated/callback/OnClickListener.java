/*
 * Passes a view click to the listener's onItemClick with the sourceId fixed at construction, no
 * matter which view was clicked. The listener is stored as a ViewDataBinding, so it must be one or
 * the cast in the constructor throws ClassCastException.
 */
package jp.quatenex.linemanga.android.generated.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class OnClickListener implements View.OnClickListener {
    public final ViewDataBinding binding;
    public final int sourceId;

    public OnClickListener(Listener listener, int i) {
        this.binding = (ViewDataBinding) listener;
        this.sourceId = i;
    }

    @Override
    public final void onClick(View view) {
        ((Listener) this.binding).onItemClick(this.sourceId);
    }

    public interface Listener {
        void onItemClick(int i);
    }
}
