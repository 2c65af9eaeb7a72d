package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding whose only view is a ListView; it has no variables.
 */
public abstract class SearchSuggestLayoutBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final ListView listView;

    static {
        NONE = 0;
    }

    public SearchSuggestLayoutBinding(Object _bindingComponent, View _root
        , ListView listView
    ) {
        // Zero observed fields.
        super(_bindingComponent, _root, 0);
        this.listView = listView;
    }
}
