/*
 * Gives typed access to the empty-text label and the list view of the
 * fragment_book_navigation_list layout. The binding is created either by inflating that layout or
 * by wrapping a view that was already inflated from it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this one layout id, so the data
 * binding runtime picks the concrete subclass. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBookNavigationListBinding extends ViewDataBinding {
    /**
     * Final constant, set to 0 once in the static block and never changed.
     */
    public static final int noneId;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ListView list;

    /**
     * Passes 0 as the count of observed local fields, so this binding has no onFieldChange ids.
     * The two views are stored as the subclass supplies them.
     */
    public FragmentBookNavigationListBinding(Object obj, View view2, TextView textView, ListView listView) {
        super(obj, view2, 0);
        this.emptyText = textView;
        this.list = listView;
    }

    static {
        noneId = 0;
    }

  @androidx.annotation.NonNull
  public static FragmentBookNavigationListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentBookNavigationListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Returns the binding whose root is the newly inflated layout. The root argument supplies
    // layout params, and when attachToRoot is true it also becomes the parent.
    return ViewDataBinding.<FragmentBookNavigationListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_book_navigation_list, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentBookNavigationListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentBookNavigationListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same layout with no parent and no attaching, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentBookNavigationListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_book_navigation_list, null, false, component);
  }

  public static FragmentBookNavigationListBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBookNavigationListBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from this same layout, because the runtime resolves
    // the binding by the layout id given here.
    return (FragmentBookNavigationListBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_book_navigation_list);
  }
}
