/*
 * Base for the related book component view, holding the view title, book title, rating bar,
 * thumbnail, thumbnail frame and genre views, with no bindable state. Static inflate and bind
 * overloads target related_book_component_view. Each overload without a component argument
 * supplies DataBindingUtil's default and delegates to one that calls ViewDataBinding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RelatedBookComponentViewBinding extends ViewDataBinding{
    @NonNull
    public final TextView viewTitle;
    @NonNull
    public final TextView bookTitle;
    public static final int defaultMode = 0;
    @NonNull
    public final AppCompatRatingBar ratingBar;
    @NonNull
    public final AppCompatImageView thumbnail;
    @NonNull
    public final FrameLayout thumbnailLayout;
    @NonNull
    public final TextView genreText;

    /**
     * Stores the six views as passed, with rating going to ratingBar and genre to genreText.
     * Arguments must follow this order, as the Impl constructor does; no local fields are
     * observed.
     */
    public RelatedBookComponentViewBinding(DataBindingComponent _bindingComponent, View _root, TextView view_title, TextView book_title, AppCompatRatingBar rating, AppCompatImageView thumbnail, FrameLayout thumbnail_layout, TextView genre) {
        super((Object) _bindingComponent, _root, 0);
        this.viewTitle = view_title;
        this.bookTitle = book_title;
        this.ratingBar = rating;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnail_layout;
        this.genreText = genre;
    }

  @androidx.annotation.NonNull
  public static RelatedBookComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true.
   */
  @androidx.annotation.NonNull
  public static RelatedBookComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RelatedBookComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.related_book_component_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RelatedBookComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @androidx.annotation.NonNull
  public static RelatedBookComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RelatedBookComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.related_book_component_view, null, false, component);
  }

  public static RelatedBookComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an already inflated view of this layout and casts the result.
   */
  public static RelatedBookComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (RelatedBookComponentViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.related_book_component_view);
  }
}
