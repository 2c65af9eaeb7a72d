/*
 * Typed handle on the book_detail_thumbnail_item layout. It exposes the thumbnail image, the frame
 * that contains it and a shadow view as final fields, which the base class sets once through the
 * constructor. The static inflate overloads create that layout; the bind overloads wrap a view
 * tree that already exists. Each overload without a component argument passes the default
 * component from DataBindingUtil and otherwise behaves the same as its four-argument or
 * two-argument form.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public abstract class BookDetailThumbnailItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final ThumbnailImageView bookThumbnail;

    @NonNull
    public final FrameLayout bookThumbnailContainer;

    @NonNull
    public final View bookThumbnailShadow;

    static {
        DEFAULT_VALUE = 0;
    }

    public BookDetailThumbnailItemBinding(Object _bindingComponent, View _root, ThumbnailImageView bookThumbnail, FrameLayout bookThumbnailContainer, View bookThumbnailShadow) {
        // Zero observable fields: the layout holds no data expressions, so the base class
        // registers no change listeners.
        super(_bindingComponent, _root, 0);
        this.bookThumbnail = bookThumbnail;
        this.bookThumbnailContainer = bookThumbnailContainer;
        this.bookThumbnailShadow = bookThumbnailShadow;
    }

  @androidx.annotation.NonNull
  public static BookDetailThumbnailItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailThumbnailItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates book_detail_thumbnail_item and attaches the result to root only
    // when attachToRoot is true; the returned binding's root is the inflated view either way.
    return ViewDataBinding.<BookDetailThumbnailItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_thumbnail_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookDetailThumbnailItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Ends in the overload below with a null parent, so layout parameters from a parent are not
    // applied.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailThumbnailItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates detached: with a null parent and attachToRoot false, the caller must place the
    // returned root view itself.
    return ViewDataBinding.<BookDetailThumbnailItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_thumbnail_item, null, false, component);
  }

  public static BookDetailThumbnailItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookDetailThumbnailItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The layout id tells the base which binding to create for the view; the cast narrows the
    // result to this type.
    return (BookDetailThumbnailItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.book_detail_thumbnail_item);
  }
}
