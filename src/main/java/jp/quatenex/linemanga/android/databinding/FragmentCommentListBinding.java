package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the comment list view of its layout. Nothing in this layout is observed, so no view model
 * is bound.
 */
public abstract class FragmentCommentListBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final RecyclerView commentList;

    static {
        NONE = 0;
    }

    public FragmentCommentListBinding(DataBindingComponent bindingComponent, View root, RecyclerView commentList) {
        // Zero local fields: no LiveData or observable is ever registered by this binding.
        super((Object) bindingComponent, root, 0);
        this.commentList = commentList;
    }
}
