package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A section heading: a top padding view and the title text.
 */
public abstract class SearchItemTitleBinding extends ViewDataBinding {

    @NonNull
    public final View paddingTop;
    @NonNull
    public final TextView title;

    public SearchItemTitleBinding(Object _bindingComponent, View _root, View paddingTop, TextView title) {
        // Zero observed local fields; nothing here feeds changes back into the binding.
        super(_bindingComponent, _root, 0);
        this.paddingTop = paddingTop;
        this.title = title;
    }
}
