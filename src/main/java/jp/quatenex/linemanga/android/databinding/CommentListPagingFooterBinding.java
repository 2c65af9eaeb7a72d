/*
 * Abstract binding for the comment list paging footer. It exposes two bindable inputs, a SortType
 * and a CommentListViewModel, plus the inflate and bind factories for the
 * comment_list_paging_footer layout. The setters are abstract. CommentListPagingFooterBindingImpl
 * stores each value, flags it dirty and requests a rebind, and the two values together pick which
 * loading state the footer reflects.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.SortType;
import jp.quatenex.linemanga.android.ui.comment.CommentListViewModel;

public abstract class CommentListPagingFooterBinding extends ViewDataBinding {
    /**
     * Blank final, set to 0 once in the static block.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * The local field count is forwarded as given. The Impl passes 1, the slot it uses to watch
     * the loading LiveData.
     */
    public CommentListPagingFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Selects the key looked up in the view model's per-type loading map. Null is accepted.
     */
    public abstract void setSortType(@Nullable SortType sortType);

    /**
     * Source of the per-type loading map. With null, the footer's loading value falls back to
     * false in the Impl.
     */
    public abstract void setViewModel(@Nullable CommentListViewModel viewModel);

    @Bindable
    public SortType mSortType;
    @Bindable
    public CommentListViewModel mViewModel;

  @androidx.annotation.NonNull
  public static CommentListPagingFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload converges here or on the detached variant, and both use the fixed
   * comment_list_paging_footer id.
   */
  @androidx.annotation.NonNull
  public static CommentListPagingFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommentListPagingFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.comment_list_paging_footer, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CommentListPagingFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommentListPagingFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommentListPagingFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.comment_list_paging_footer, null, false, component);
  }

  public static CommentListPagingFooterBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result for this layout id to this type.
   */
  public static CommentListPagingFooterBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CommentListPagingFooterBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.comment_list_paging_footer);
  }
}
