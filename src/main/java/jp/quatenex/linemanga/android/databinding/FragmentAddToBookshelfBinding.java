package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the add-to-bookshelf screen plus the binding of its included empty view.
 */
public abstract class FragmentAddToBookshelfBinding extends ViewDataBinding {
    @NonNull
    public final Group countGroup;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ViewAddToBookshelfEmptyBinding emptyView;
    @NonNull
    public final ListView bookList;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentAddToBookshelfBinding(Object _bindingComponent, View _root,
        ConstraintLayout rootLayout, Group countGroup,
        TextView countText, ViewAddToBookshelfEmptyBinding emptyView, ListView bookList,
        FrameLayout progressContainer, TextView statusText
    ) {
        // One local field id, used to watch the included emptyView binding. This count must match
        // the cases handled in onFieldChange.
        super(_bindingComponent, _root, 1);
        this.countGroup = countGroup;
        this.countText = countText;
        this.emptyView = emptyView;
        this.bookList = bookList;
        this.progressContainer = progressContainer;
        this.statusText = statusText;
        this.rootLayout = rootLayout;
    }
}
