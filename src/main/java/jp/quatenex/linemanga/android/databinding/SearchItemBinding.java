package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A search result row: a divider, the name text and the row container, which is the root.
 */
public abstract class SearchItemBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final TextView name;
    @NonNull
    public final RelativeLayout itemLayout;

    public SearchItemBinding(Object _bindingComponent, View _root, View divider, TextView name, RelativeLayout itemLayout) {
        // Zero observed local fields; nothing here feeds changes back into the binding.
        super(_bindingComponent, _root, 0);
        this.divider = divider;
        this.name = name;
        this.itemLayout = itemLayout;
    }
}
