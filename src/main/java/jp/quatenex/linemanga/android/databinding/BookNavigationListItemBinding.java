/*
 * Typed handle on the book_navigation_list_item layout. It offers a top separator view, a
 * middle-ellipsizing primary text and a plain secondary text as final fields, which the base class
 * sets through the constructor. inflate creates the layout, either attached under a parent or
 * detached. bind wraps an already inflated tree. Overloads without a component fall back to the
 * default component from DataBindingUtil.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

public abstract class BookNavigationListItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final View sepTop;

    @NonNull
    public final MiddleEllipsizeTextView text1;

    @NonNull
    public final TextView text2;

    static {
        DEFAULT_VALUE = 0;
    }

    public BookNavigationListItemBinding(Object _bindingComponent, View _root, View sepTop, MiddleEllipsizeTextView text1, TextView text2) {
        // Passing 0 tells the base class to track no observable fields, since the layout binds no
        // data.
        super(_bindingComponent, _root, 0);
        this.sepTop = sepTop;
        this.text1 = text1;
        this.text2 = text2;
    }

  @androidx.annotation.NonNull
  public static BookNavigationListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; the parent and attach flag pass through unchanged.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookNavigationListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates book_navigation_list_item; with attachToRoot true, root must be a
    // non-null parent to attach to.
    return ViewDataBinding.<BookNavigationListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_navigation_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookNavigationListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Ends in the overload below, which inflates without a parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookNavigationListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with a null parent and false attach, so the returned root is not in any hierarchy
    // yet.
    return ViewDataBinding.<BookNavigationListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_navigation_list_item, null, false, component);
  }

  public static BookNavigationListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookNavigationListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Hands the layout id to the base so it builds the matching binding for the view, then narrows
    // it to this type.
    return (BookNavigationListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.book_navigation_list_item);
  }
}
