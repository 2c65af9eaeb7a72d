package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the tag list component: a divider and the RecyclerView, with no bindable variables.
 */
public abstract class TagListComponentViewBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView tagList;

    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }
    public TagListComponentViewBinding(DataBindingComponent bindingComponent, View root, View divider, RecyclerView tagList) {
        // Zero observable field slots, since nothing here is observed.
        super((Object) bindingComponent, root, 0);
        this.divider = divider;
        this.tagList = tagList;
    }
}
