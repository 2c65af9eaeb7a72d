/*
 * Declares typed handles for the purchased bookshelf search bar. searchIcon and searchInput arrive
 * as constructor arguments, while searchEditText and searchClearButton are looked up by id under
 * the root during construction. The static inflate overloads build
 * purchased_bookshelf_search_layout, and the bind overloads wrap a view inflated from it. Each
 * short form falls back to DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PurchasedBookshelfSearchLayoutBinding extends ViewDataBinding {

    public static final int noIncludeIndex = 0;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final EditText searchInput;
    /**
     * Set by id lookup, not by argument. findViewById gives null if no view under the root has the
     * search_clear_button id.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView searchClearButton;
    /**
     * Found by the search_edit_text id in a lookup separate from searchInput, which arrives as an
     * argument.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText searchEditText;

    public PurchasedBookshelfSearchLayoutBinding(java.lang.Object _bindingComponent, View _root
        , ImageView searchIcon
        , EditText searchInput
        ) {
        // Zero local fields: nothing here is observed.
        super(_bindingComponent, _root, 0);
        // findViewById searches _root and its descendants once, here; later changes to the tree do
        // not update these two fields.
        this.searchEditText = _root.findViewById(jp.quatenex.linemanga.android.R.id.search_edit_text);
        this.searchClearButton = _root.findViewById(jp.quatenex.linemanga.android.R.id.search_clear_button);
        // The two argument views are stored as given. Java requires every final field to be set
        // once before the constructor returns.
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
    }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfSearchLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the view is added to root
    // or only takes layout params from it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfSearchLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates purchased_bookshelf_search_layout and returns its binding typed as this class.
    return ViewDataBinding.<PurchasedBookshelfSearchLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_search_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfSearchLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfSearchLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // The view is built detached; the caller must attach getRoot() itself.
    return ViewDataBinding.<PurchasedBookshelfSearchLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_search_layout, null, false, component);
  }

  public static PurchasedBookshelfSearchLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchasedBookshelfSearchLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view inflated from purchased_bookshelf_search_layout.
    return (PurchasedBookshelfSearchLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_search_layout);
  }
}
