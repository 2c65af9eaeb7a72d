package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The search history header: a clear button and the container, which is the root.
 */
public abstract class SearchHistoryTitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView clearSearchHistory;
    @NonNull
    public final RelativeLayout historyLayout;

    public SearchHistoryTitleBinding(Object _bindingComponent, View _root, TextView clearSearchHistory, RelativeLayout historyLayout) {
        // Zero observed local fields; nothing here feeds changes back into the binding.
        super(_bindingComponent, _root, 0);
        this.clearSearchHistory = clearSearchHistory;
        this.historyLayout = historyLayout;
    }
}
