package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout whose root view is itself the RecyclerView.
 */
public abstract class RecommendGridTypeListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    public RecommendGridTypeListLayoutBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        // Zero observable local fields.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
}
