/*
 * Declares typed handles for one row of the purchased book download list: thumbnail, title, total
 * number, status text with its divider, a download button and a sector progress bar. The
 * constructor stores the views it is given and observes no local fields. The static inflate and
 * bind overloads create or wrap the row layout. The shorter forms delegate to the ones that take
 * an explicit component, passing DataBindingUtil's default.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;
import jp.quatenex.linemanga.android.ui_core.widget.SectorProgressBar;

public abstract class PurchasedBookDownloadListItemBinding extends ViewDataBinding {

    public static final int noIncludeIndex = 0;
    /**
     * The concrete subclass fills this from the view with id book_download_btn, so the field name
     * differs from the id.
     */
    @NonNull
    public final ImageView bookDownloadButton;
    @NonNull
    public final TextView bookDownloadStatus;
    /**
     * Typed as the app's ImageMaskedImageView, so callers need no cast to use it.
     */
    @NonNull
    public final ImageMaskedImageView bookThumbnail;
    @NonNull
    public final TextView bookTitle;
    /**
     * A SectorProgressBar from the ui_core widgets; the subclass takes it from the view with id
     * progress.
     */
    @NonNull
    public final SectorProgressBar progress;
    @NonNull
    public final ImageView statusDivider;
    @NonNull
    public final TextView totalNumber;

    public PurchasedBookDownloadListItemBinding(java.lang.Object _bindingComponent, View _root
        , ImageView bookDownloadButton
        , TextView bookDownloadStatus
        , ImageMaskedImageView bookThumbnail
        , TextView bookTitle
        , SectorProgressBar progress
        , ImageView statusDivider
        , TextView totalNumber
        ) {
        // Zero local fields: no observable is tracked, so no field change can trigger a rebind of
        // this row.
        super(_bindingComponent, _root, 0);
        this.bookDownloadButton = bookDownloadButton;
        this.bookDownloadStatus = bookDownloadStatus;
        this.bookThumbnail = bookThumbnail;
        this.bookTitle = bookTitle;
        this.progress = progress;
        this.statusDivider = statusDivider;
        this.totalNumber = totalNumber;
    }

  @androidx.annotation.NonNull
  public static PurchasedBookDownloadListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. For a list row, pass the list as root with
    // attachToRoot false: root then supplies layout params without the view being added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookDownloadListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates purchased_book_download_list_item and returns its binding typed as this class.
    return ViewDataBinding.<PurchasedBookDownloadListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_book_download_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchasedBookDownloadListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookDownloadListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // There is no parent, so the row's root layout_ attributes have no parent params to apply to.
    return ViewDataBinding.<PurchasedBookDownloadListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_book_download_list_item, null, false, component);
  }

  public static PurchasedBookDownloadListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchasedBookDownloadListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view inflated from purchased_book_download_list_item.
    return (PurchasedBookDownloadListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchased_book_download_list_item);
  }
}
