/*
 * Wraps the views of the item_purchase_detail_book layout in typed final fields, among them a
 * CircularSectorProgressView and a ConstraintLayout Placeholder. It carries two bound variables, a
 * primitive flag for the top placeholder and a BookShelfData record, whose abstract setters a
 * concrete subclass implements. Instances come from the inflate overloads, which build the layout
 * from its resource id, or from bind, which wraps views already inflated. Overloads without a
 * component argument use DataBindingUtil's default.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Placeholder;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.ui.bookshelf.CircularSectorProgressView;

/**
 * Base of the binding for layout item_purchase_detail_book: the views the layout gives ids, and its variables.
 */
public abstract class ItemPurchaseDetailBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView topPlaceholderImage;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final CircularSectorProgressView downloadProgress;

  @NonNull
  public final View expiredCover;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final Placeholder topPlaceholder;

  /**
   * Primitive, so it starts false and can never be null, unlike the BookShelfData variable below.
   */
  @Bindable
  protected boolean mShowTopPlaceholder;

  @Bindable
  protected BookShelfData mBookShelfData;

  /**
   * Eight views come in this order; the ImageView and View parameters are easy to swap without a
   * compile error.
   */
  protected ItemPurchaseDetailBookBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView topPlaceholderImage
      , ImageView downloadedIcon
      , CircularSectorProgressView downloadProgress
      , View expiredCover
      , TextView statusText
      , View statusBackground
      , ImageView thumbnail
      , Placeholder topPlaceholder) {
    // Zero local fields, so changes inside a BookShelfData object trigger no rebind by themselves.
    super((Object) _bindingComponent, _root, 0);
    this.topPlaceholderImage = topPlaceholderImage;
    this.downloadedIcon = downloadedIcon;
    this.downloadProgress = downloadProgress;
    this.expiredCover = expiredCover;
    this.statusText = statusText;
    this.statusBackground = statusBackground;
    this.thumbnail = thumbnail;
    this.topPlaceholder = topPlaceholder;
  }

  public abstract void setShowTopPlaceholder(boolean showTopPlaceholder);

  public boolean getShowTopPlaceholder() {
    return mShowTopPlaceholder;
  }

  /**
   * Abstract; null is accepted.
   */
  public abstract void setBookShelfData(@Nullable BookShelfData bookShelfData);

  @Nullable
  public BookShelfData getBookShelfData() {
    return mBookShelfData;
  }

  @NonNull
  public static ItemPurchaseDetailBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates item_purchase_detail_book through DataBindingUtil and returns the
   * concrete binding cast to this class.
   */
  @NonNull
  public static ItemPurchaseDetailBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPurchaseDetailBookBinding>inflateInternal(inflater, R.layout.item_purchase_detail_book, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root has no container layout params until it is added to one.
   */
  @NonNull
  public static ItemPurchaseDetailBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPurchaseDetailBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemPurchaseDetailBookBinding>inflateInternal(inflater, R.layout.item_purchase_detail_book, null, false, component);
  }

  public static ItemPurchaseDetailBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view's binding came from item_purchase_detail_book.
   */
  public static ItemPurchaseDetailBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPurchaseDetailBookBinding) bind(component, view, R.layout.item_purchase_detail_book);
  }
}
