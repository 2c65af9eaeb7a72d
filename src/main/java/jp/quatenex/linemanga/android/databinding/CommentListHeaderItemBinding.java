/*
 * Abstract binding for the comment list header item. It declares no views or variables beyond the
 * root and only supplies the inflate and bind factories for the comment_list_header_item layout.
 * When no DataBindingComponent is given, these factories fill in the default one; otherwise they
 * pass the given one through unchanged.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CommentListHeaderItemBinding extends ViewDataBinding {
    /**
     * Blank final, assigned 0 exactly once in the static block below.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Forwards the local field count unchanged. CommentListHeaderItemBindingImpl passes 0, so
     * nothing is observed.
     */
    public CommentListHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

  @androidx.annotation.NonNull
  public static CommentListHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fixed layout id. root and attachToRoot keep their LayoutInflater meaning.
   */
  @androidx.annotation.NonNull
  public static CommentListHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommentListHeaderItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.comment_list_header_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CommentListHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attach, so the returned root stands alone until the caller adds it somewhere.
   */
  @androidx.annotation.NonNull
  public static CommentListHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommentListHeaderItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.comment_list_header_item, null, false, component);
  }

  public static CommentListHeaderItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever ViewDataBinding.bind returns for this layout id to this type.
   */
  public static CommentListHeaderItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CommentListHeaderItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.comment_list_header_item);
  }
}
