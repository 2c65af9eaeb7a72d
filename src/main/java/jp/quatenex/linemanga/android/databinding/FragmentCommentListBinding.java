/*
 * Gives typed access to the fragment_comment_list layout, exposing its RecyclerView as
 * commentList. The static inflate overloads build the views from the layout, and the bind
 * overloads wrap a root view that was already inflated. Overloads without a component argument
 * pass DataBindingUtil's default component on to the full form. The class declares no bindable
 * variables and observes no fields, so the concrete subclass only tracks whether a rebind was
 * requested.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCommentListBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final RecyclerView commentList;

    static {
        NONE = 0;
    }

    public FragmentCommentListBinding(DataBindingComponent bindingComponent, View root, RecyclerView commentList) {
        // The trailing 0 is the number of observable local fields, so no observers are ever
        // registered for this binding.
        super((Object) bindingComponent, root, 0);
        this.commentList = commentList;
    }

  @androidx.annotation.NonNull
  public static FragmentCommentListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentCommentListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<FragmentCommentListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_comment_list, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentCommentListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentCommentListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the root view comes back detached and the caller must add it.
    return ViewDataBinding.<FragmentCommentListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_comment_list, null, false, component);
  }

  public static FragmentCommentListBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCommentListBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of an inflated fragment_comment_list layout for the cast to this type
    // to succeed.
    return (FragmentCommentListBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_comment_list);
  }
}
