/*
 * Declares typed handles for the purchased book download screen: a download-all button, a list,
 * and the binding of an included header layout. The static inflate overloads build the layout
 * through ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from
 * it. Each overload without a component argument fills in DataBindingUtil's default component and
 * delegates to the fuller form.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PurchasedBookDownloadFragmentBinding extends ViewDataBinding {

    public static final int noIncludeIndex = 0;
    @NonNull
    public final Button allDownloadButton;
    /**
     * This is a child binding, not a view; the header's views are reached through its own fields.
     */
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final ListView list;

    public PurchasedBookDownloadFragmentBinding(java.lang.Object _bindingComponent, View _root
        , Button allDownloadButton
        , HeaderLayoutBinding headerLayout
        , ListView list
        ) {
        // one observed local field: the included header layout
        super(_bindingComponent, _root, 1);
        // Java requires each final field to be set once before the constructor returns. The
        // concrete subclass supplies each value from its mapped bindings array.
        this.allDownloadButton = allDownloadButton;
        this.headerLayout = headerLayout;
        this.list = list;
    }

  @androidx.annotation.NonNull
  public static PurchasedBookDownloadFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true, the new view is added to root;
    // with false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookDownloadFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the purchased_book_download_fragment layout and returns the binding
    // created for it, typed here as this class.
    return ViewDataBinding.<PurchasedBookDownloadFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_book_download_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchasedBookDownloadFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookDownloadFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // There is no parent, so the view is built detached and the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<PurchasedBookDownloadFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_book_download_fragment, null, false, component);
  }

  public static PurchasedBookDownloadFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchasedBookDownloadFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Builds a binding for a view inflated from purchased_book_download_fragment; the cast fails
    // for a view of another layout.
    return (PurchasedBookDownloadFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchased_book_download_fragment);
  }
}
