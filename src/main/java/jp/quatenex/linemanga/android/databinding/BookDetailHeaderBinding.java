/*
 * Holds the header views of the book detail screen. The ConstraintLayout root, close button and
 * title text come from the subclass through the constructor, while the share and detail buttons
 * are looked up by id on the root inside the constructor itself. The static inflate and bind
 * helpers all target the book_detail_header layout and use DataBindingUtil's default component
 * when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BookDetailHeaderBinding extends ViewDataBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView closeButton;
    @NonNull public final TextView titleText;
    /** Found by id in the root. */
    public final View shareButton;
    public final View detailButton;
    public BookDetailHeaderBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, ImageView closeButton, TextView titleText) {
        // Zero observed fields. The super call must run first so that _root is set before the
        // lookups below.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.titleText = titleText;
        // The search covers the whole tree under _root and returns the first match found, even if
        // the id appears more than once.
        this.shareButton = _root.findViewById(jp.quatenex.linemanga.android.R.id.share_button);
        this.detailButton = _root.findViewById(jp.quatenex.linemanga.android.R.id.detail_button);
    }

  @androidx.annotation.NonNull
  public static BookDetailHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Every inflate path uses the book_detail_header resource, so the share and detail lookups
    // depend on that layout's ids.
    return ViewDataBinding.<BookDetailHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_header, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookDetailHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<BookDetailHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_header, null, false, component);
  }

  public static BookDetailHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookDetailHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (BookDetailHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.book_detail_header);
  }
}
