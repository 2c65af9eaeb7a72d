package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Header showing an author name. It has no bindable variables.
 */
public abstract class RecommendNewArrivalHeaderAuthorBinding extends ViewDataBinding {
    public static final int rootIndex = 0;

    @NonNull
    public final TextView authorName;
    public RecommendNewArrivalHeaderAuthorBinding(Object _bindingComponent, View _root, TextView authorName) {
        // Zero observable local fields.
        super(_bindingComponent, _root, 0);
        this.authorName = authorName;
    }
}
