package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A history row: the keyword text, the remove icon and the row container, which is the root.
 */
public abstract class SearchHistoryItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView remove;
    @NonNull
    public final RelativeLayout itemLayout;

    public SearchHistoryItemBinding(Object _bindingComponent, View _root, TextView name, ImageView remove, RelativeLayout itemLayout) {
        // Zero observed local fields; nothing here feeds changes back into the binding.
        super(_bindingComponent, _root, 0);
        this.name = name;
        this.remove = remove;
        this.itemLayout = itemLayout;
    }
}
