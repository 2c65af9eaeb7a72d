/*
 * Declares typed handles for one cell of the purchased bookshelf grid: a thumbnail inside an
 * AspectRatioLayout, title and status texts, a circular sector progress view, and icons for
 * delete, finish, series and up. The constructor stores ten views and observes no fields. The
 * static inflate overloads build purchased_bookshelf_gridview_item, and the bind overloads wrap a
 * view already inflated from it. The shorter overloads supply DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.bookshelf.CircularSectorProgressView;
import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout;

public abstract class PurchasedBookshelfGridviewItemBinding extends ViewDataBinding {

    public static final int noIncludeIndex = 0;
    @NonNull
    public final ImageView deleteButton;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View expireBackground;
    @NonNull
    public final ImageView finishMark;
    /**
     * A CircularSectorProgressView from the bookshelf UI package, unlike the SectorProgressBar
     * used in the download list row.
     */
    @NonNull
    public final CircularSectorProgressView progress;
    @NonNull
    public final ImageView seriesIcon;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView thumbnail;
    /**
     * Typed as the ui_core AspectRatioLayout; the subclass takes it from slot 1, thumbnail_layout.
     */
    @NonNull
    public final AspectRatioLayout thumbnailLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView upIcon;

    public PurchasedBookshelfGridviewItemBinding(java.lang.Object _bindingComponent, View _root
        , ImageView deleteButton
        , View expireBackground
        , ImageView finishMark
        , CircularSectorProgressView progress
        , ImageView seriesIcon
        , TextView statusText
        , ImageView thumbnail
        , AspectRatioLayout thumbnailLayout
        , TextView title
        , ImageView upIcon
        ) {
        // No observed local fields.
        super(_bindingComponent, _root, 0);
        this.deleteButton = deleteButton;
        this.expireBackground = expireBackground;
        this.finishMark = finishMark;
        this.progress = progress;
        this.seriesIcon = seriesIcon;
        this.statusText = statusText;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
        this.title = title;
        this.upIcon = upIcon;
    }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfGridviewItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. For grid cells, pass the grid as root with
    // attachToRoot false: root then supplies layout params without the view being added.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfGridviewItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates purchased_bookshelf_gridview_item and returns its binding typed as this class.
    return ViewDataBinding.<PurchasedBookshelfGridviewItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_gridview_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfGridviewItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfGridviewItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated with no parent, so the cell's root layout_ attributes have no parent params to
    // apply to.
    return ViewDataBinding.<PurchasedBookshelfGridviewItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_gridview_item, null, false, component);
  }

  public static PurchasedBookshelfGridviewItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchasedBookshelfGridviewItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view inflated from purchased_bookshelf_gridview_item.
    return (PurchasedBookshelfGridviewItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_gridview_item);
  }
}
