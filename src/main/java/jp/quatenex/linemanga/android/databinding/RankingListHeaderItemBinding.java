package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.ranking.HeaderFilterView;

/**
 * Header row holding the ranking filter control and the last-update text. It has no bindable
 * variables.
 */
public abstract class RankingListHeaderItemBinding extends ViewDataBinding {
    public static final int rootIndex = 0;

    @NonNull
    public final HeaderFilterView headerFilterView;
    @NonNull
    public final TextView lastUpdateTime;
    public RankingListHeaderItemBinding(Object _bindingComponent, View _root, HeaderFilterView headerFilterView, TextView lastUpdateTime) {
        // Zero observable local fields, so onFieldChange has nothing to receive.
        super(_bindingComponent, _root, 0);
        this.headerFilterView = headerFilterView;
        this.lastUpdateTime = lastUpdateTime;
    }
}
