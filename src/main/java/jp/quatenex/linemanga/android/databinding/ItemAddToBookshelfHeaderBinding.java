/*
 * Declares the typed handle for the add-to-bookshelf header item: two TextViews, the bindable
 * header value and an abstract setter. Callers set header through setHeader.
 * ItemAddToBookshelfHeaderBindingImpl stores the value, marks itself dirty and reads it back when
 * it fills the two texts. The static inflate and bind overloads build instances from the header
 * layout, supplying the default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.bookshelf.add.data.AddToBookshelfHeader;

public abstract class ItemAddToBookshelfHeaderBinding extends ViewDataBinding {
    /**
     * Set to 0, matching the local field count passed to the superclass.
     */
    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final TextView orderingText;

    @NonNull
    public final TextView titleText;

    /**
     * Holds the value passed to setHeader; it stays null until the first call.
     */
    @Bindable
    public AddToBookshelfHeader header;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ItemAddToBookshelfHeaderBinding(Object _bindingComponent, View _root, TextView titleText,
            TextView orderingText) {
        // The 0 is the number of observed local fields; this layout has none.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.orderingText = orderingText;
    }

    /**
     * The implementing class stores the value, raises its dirty bit and requests a rebind.
     */
    public abstract void setHeader(@Nullable AddToBookshelfHeader header);

  @androidx.annotation.NonNull
  public static ItemAddToBookshelfHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemAddToBookshelfHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is false, root is used only to supply layout params.
    return ViewDataBinding.<ItemAddToBookshelfHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_add_to_bookshelf_header, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemAddToBookshelfHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemAddToBookshelfHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and false return a detached view.
    return ViewDataBinding.<ItemAddToBookshelfHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_add_to_bookshelf_header, null, false, component);
  }

  public static ItemAddToBookshelfHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemAddToBookshelfHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast here.
    return (ItemAddToBookshelfHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_add_to_bookshelf_header);
  }
}
