package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.SortType;
import jp.quatenex.linemanga.android.ui.comment.CommentListViewModel;

/**
 * Base for the paging footer. The implementation reads mSortType and mViewModel together to find
 * which loading state to show.
 */
public abstract class CommentListPagingFooterBinding extends ViewDataBinding {
    /**
     * Always 0. It is set in a static block, so it is read at run time rather than inlined.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    public CommentListPagingFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSortType(@Nullable SortType sortType);

    public abstract void setViewModel(@Nullable CommentListViewModel viewModel);

    @Bindable
    public SortType mSortType;
    @Bindable
    public CommentListViewModel mViewModel;
}
