/*
 * Declares the typed handle for the empty bookshelf row, which exposes a single message TextView.
 * The static inflate overloads supply the default component, or a null unattached parent, and
 * inflate the empty-row layout through inflateInternal. The bind overloads cast the binding that
 * ViewDataBinding.bind returns for an existing view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBookshelfEmptyBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final TextView messageText;

    static {
        // Set to 0, matching the local field count passed to the superclass.
        LOCAL_FIELD_COUNT = 0;
    }

    public ItemBookshelfEmptyBinding(Object _bindingComponent, View _root, TextView messageText) {
        // The 0 is the number of observed local fields; this layout has none.
        super(_bindingComponent, _root, 0);
        this.messageText = messageText;
    }

  @androidx.annotation.NonNull
  public static ItemBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is false, root is used only to supply layout params.
    return ViewDataBinding.<ItemBookshelfEmptyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_bookshelf_empty, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and false return a detached view.
    return ViewDataBinding.<ItemBookshelfEmptyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_bookshelf_empty, null, false, component);
  }

  public static ItemBookshelfEmptyBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookshelfEmptyBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast here.
    return (ItemBookshelfEmptyBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_bookshelf_empty);
  }
}
