/*
 * Declares typed handles for the purchased bookshelf screen: a RelativeLayout root, an
 * EditableGridView of books and two notice texts about adding to the bookshelf. The constructor
 * stores them without observing any fields. The static inflate overloads build
 * purchased_bookshelf_fragment, and the bind overloads wrap a view inflated from it. Each short
 * form falls back to DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.EditableGridView;

public abstract class PurchasedBookshelfFragmentBinding extends ViewDataBinding {

    public static final int noIncludeIndex = 0;
    @NonNull
    public final TextView addBookshelfFromHereNotice;
    @NonNull
    public final TextView addBookshelfNotice;
    /**
     * An EditableGridView from ui_core; the subclass takes it from slot 4, the grid id.
     */
    @NonNull
    public final EditableGridView grid;
    /**
     * In the concrete subclass this is slot 0, the layout's root view itself.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    public PurchasedBookshelfFragmentBinding(java.lang.Object _bindingComponent, View _root
        , TextView addBookshelfFromHereNotice
        , TextView addBookshelfNotice
        , EditableGridView grid
        , RelativeLayout rootLayout
        ) {
        // Zero local fields: nothing on this binding is observed.
        super(_bindingComponent, _root, 0);
        this.addBookshelfFromHereNotice = addBookshelfFromHereNotice;
        this.addBookshelfNotice = addBookshelfNotice;
        this.grid = grid;
        this.rootLayout = rootLayout;
    }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the view is added to root
    // or only takes layout params from it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates purchased_bookshelf_fragment and returns its binding typed as this class.
    return ViewDataBinding.<PurchasedBookshelfFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // The view is built detached; the caller adds getRoot() to a container.
    return ViewDataBinding.<PurchasedBookshelfFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_fragment, null, false, component);
  }

  public static PurchasedBookshelfFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchasedBookshelfFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view inflated from purchased_bookshelf_fragment.
    return (PurchasedBookshelfFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_fragment);
  }
}
