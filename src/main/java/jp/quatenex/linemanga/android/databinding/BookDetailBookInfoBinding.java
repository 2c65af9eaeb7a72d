/*
 * Exposes the main and sub information text views of the book detail information block, with
 * static helpers that inflate the book_detail_book_info layout or bind an already inflated view.
 * Overloads that omit a component pass DataBindingUtil's default one. Every path ends in
 * inflateInternal or ViewDataBinding.bind with the same layout resource, so a change to that
 * resource id must be made in all four places.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BookDetailBookInfoBinding extends ViewDataBinding {
    @NonNull public final TextView mainInfo;
    @NonNull public final TextView subInfo;
    public BookDetailBookInfoBinding(Object _bindingComponent, View _root, TextView mainInfo, TextView subInfo) {
        // Passes zero observed fields to the base class. The two views are plain references
        // supplied by the subclass constructor.
        super(_bindingComponent, _root, 0);
        this.mainInfo = mainInfo;
        this.subInfo = subInfo;
    }

  @androidx.annotation.NonNull
  public static BookDetailBookInfoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailBookInfoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true, the inflated layout is also added to root. With false, root only
    // supplies layout params.
    return ViewDataBinding.<BookDetailBookInfoBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_book_info, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookDetailBookInfoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailBookInfoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<BookDetailBookInfoBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_book_info, null, false, component);
  }

  public static BookDetailBookInfoBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookDetailBookInfoBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (BookDetailBookInfoBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.book_detail_book_info);
  }
}
